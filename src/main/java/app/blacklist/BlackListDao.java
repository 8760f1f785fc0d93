/*
 * Reads and writes rows of the BlackLists table through Room, and separately orders the nodes of a
 * dependency graph held in a SimpleArrayMap. The RoomDatabase constructor fills the four fields
 * with the database, an insertion adapter and two BlackListWriter statements. insert, update and
 * delete each open a transaction and run one of those statements. findByType and
 * getBlackListByValue bind their arguments into a pooled RoomSQLiteQuery and share readList, which
 * maps each cursor row to a BlackListModel and then releases the query. visit recurses over the
 * graph and appends each node only after every node it points to.
 */
package app.blacklist;

import android.database.Cursor;
import android.util.SparseArray;

import com.eldebex.smsparser.cleversms.model.BlackListModel;

import adapter.ModelFactory;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The four Object fields mean different things depending on the constructor and are cast where
 * used. Methods only work on an instance built for them: visit needs the int constructor with a
 * variant other than 2, and findByType, getBlackListByValue and insert need the RoomDatabase one.
 */
public final class BlackListDao {

    public final Object database;

    public final Object insertionAdapter;

    public final Object sorted;

    public final Object visiting;

    public BlackListDao(int variant) {
        // visit casts insertionAdapter to SimpleArrayMap, so only variants other than 2 can use it.
        if (variant != 2) {
            // With any variant other than 2, the fields hold a pool of at most 10 objects, the
            // adjacency map that visit reads, a list and a set.
            database = new Pools.SimplePool(10);
            insertionAdapter = new SimpleArrayMap();
            sorted = new ArrayList();
            visiting = new HashSet();
        } else {
            database = new ArrayMap();
            insertionAdapter = new SparseArray();
            sorted = new LongSparseArray();
            visiting = new ArrayMap();
        }
    }

    // Depth-first topological sort; the set holds nodes on the current path to detect cycles.
    public final void visit(Object obj, ArrayList arrayList, HashSet hashSet) {
        // A node already in the output list is skipped, so a node shared by several parents is
        // emitted only once.
        if (arrayList.contains(obj)) {
            return;
        }

        if (hashSet.contains(obj)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }

        // Example with edges A→[B] and B→[C]: visit(A) marks A and recurses to B, then to C. C has
        // no list, so C is appended first, then B, then A, giving [C, B, A]. With edges A→[B] and
        // B→[A], the second visit of A finds A in the set and throws.
        hashSet.add(obj);
        int size;
        SimpleArrayMap graph = (SimpleArrayMap) insertionAdapter;
        // A node with no entry in the map has no outgoing edges, so it is appended right after the
        // cycle check.
        ArrayList arrayList2 = (ArrayList) graph.getOrDefault(obj, null);
        if (arrayList2 != null) {
            size = arrayList2.size();

            for (int i = 0; i < size; i++) {
                visit(arrayList2.get(i), arrayList, hashSet);
            }
        }

        // Removing the node before appending it takes it off the current path. Another branch that
        // reaches it later then hits the output-list check instead of the cycle error.
        hashSet.remove(obj);
        arrayList.add(obj);
    }

    public final List<BlackListModel> findByType(int type) {
        // Room hands out a pooled query sized for one argument, and readList returns it to the
        // pool when it is done.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM BlackLists WHERE type == ?", 1);
        query.bindLong(1, ((long) type));
        return readList(query);
    }

    public final List<BlackListModel> getBlackListByValue(String value, int type) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM BlackLists WHERE Value == ? AND Type == ?", 2);
        query.bindString(1, value);
        query.bindLong(2, ((long) type));
        return readList(query);
    }

    private List<BlackListModel> readList(RoomSQLiteQuery query) {
        RoomDatabase database = (RoomDatabase) this.database;
        // Room checks here that this blocking read is not made inside a suspending transaction,
        // and throws if it is.
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Column indexes are looked up once, before the loop. A missing column throws before
            // any row is read, and the finally block still closes the cursor and releases the
            // query.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Value");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Type");
            int expressionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IsExpression");
            // The list is presized to the row count and is empty, not null, when no row matches.
            ArrayList<BlackListModel> list = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                BlackListModel model = new BlackListModel();
                model.setId(cursor.getLong(idIndex));
                model.setValue(cursor.getString(valueIndex));
                model.setType(cursor.getInt(typeIndex));
                // IsExpression is stored as an integer: 0 maps to false, and any other value, such
                // as 1 or 2, maps to true.
                model.setExpression(cursor.getInt(expressionIndex) != 0);
                list.add(model);
            }

            return list;
        }
        finally {
            cursor.close();
            // Releasing returns the query to Room's pool, so the query must not be used after this
            // method returns.
            query.release();
        }
    }

    public final void insert(final BlackListModel model) {
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        // The insert runs between beginTransaction() and setTransactionSuccessful(), and
        // endTransaction() runs in finally even if the insert throws.
        roomDatabase.beginTransaction();
        try {
            ((EntityInsertionAdapter) insertionAdapter).insert(model);
            ((RoomDatabase) this.database).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) this.database).endTransaction();
        }
    }

    public final void update(final BlackListModel model) {
        // visiting holds the kind 1 BlackListWriter from the RoomDatabase constructor, which
        // updates every column of the row.
        handle((EntityDeletionOrUpdateAdapter) visiting, model);
    }

    public final void delete(final BlackListModel model) {
        // sorted holds the kind 0 writer, which deletes by _id alone, so only the model's id
        // affects which row goes.
        handle((EntityDeletionOrUpdateAdapter) sorted, model);
    }

    // Update and delete run like insert: one statement inside a transaction.
    private void handle(EntityDeletionOrUpdateAdapter adapter, BlackListModel model) {
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            adapter.handle(model);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    public BlackListDao(RoomDatabase database) {
        this.database = database;
        // insert casts this field to EntityInsertionAdapter.
        insertionAdapter = new ModelFactory(database, 7);
        // Kind 0 is the delete statement that delete uses, and kind 1 is the update statement that
        // update uses.
        sorted = new BlackListWriter(database, 0);
        visiting = new BlackListWriter(database, 1);
    }
}
