package app.blacklist;

import android.database.Cursor;
import android.util.SparseArray;

import com.eldebex.smsparser.cleversms.model.BlackListModel;

import e0.e_2;

import g0.t_2;

import h0.RoomDatabase;
import h0.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.HashSet;

import app.viewmodel.ResourceHelper;

import app.viewmodel.StatementAdapter;

import q.a_2;
import q.d_2;
import q.j_2;

import t.f_2;

/**
 * The four Object fields mean different things depending on the constructor and are cast where
 * used. Methods only work on an instance built for them: visit needs the int constructor with a
 * variant other than 2, and getByType and insert need the RoomDatabase one.
 */
public final class BlackListDao {

    public final Object database;

    public final Object dependencies;

    public final Object sorted;

    public final Object visiting;

    public BlackListDao(int variant) {
        // visit casts dependencies to j_2, so only variants other than 2 can use it.
        if (variant != 2) {
            database = new f_2(10, 1);
            dependencies = new j_2();
            sorted = new ArrayList();
            visiting = new HashSet();
        } else {
            database = new a_2();
            dependencies = new SparseArray();
            sorted = new d_2();
            visiting = new a_2();
        }
    }

    // Depth-first topological sort; the set holds nodes on the current path to detect cycles.
    public final void visit(Object obj, ArrayList arrayList, HashSet hashSet) {
        // Already placed, so a dependency shared by several nodes is emitted once.
        if (arrayList.contains(obj)) {
            return;
        }

        // Reaching a node that is still on the current path means a cycle.
        if (hashSet.contains(obj)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }

        hashSet.add(obj);
        int size;
        j_2 graph = (j_2) dependencies;
        ArrayList arrayList2 = (ArrayList) graph.getOrDefault(obj, null);
        if (arrayList2 != null) {
            size = arrayList2.size();

            for (int i = 0; i < size; i++) {
                visit(arrayList2.get(i), arrayList, hashSet);
            }
        }

        // The node leaves the path and is appended only after all its dependencies, so each node
        // follows what it depends on. If a depends on b and b depends on c, the order is c, b, a.
        hashSet.remove(obj);
        arrayList.add(obj);
    }

    public final ArrayList getByType(int type) {
        // SQLite matches column names case-insensitively, so `type` refers to the Type column.
        RoomSQLiteQuery query = RoomSQLiteQuery.e(1, "SELECT * FROM BlackLists WHERE type == ?");
        query.x(((long) type), 1);
        RoomDatabase database = (RoomDatabase) this.database;
        database.b();
        Cursor cursor = t_2.m(database, query);
        try {
            int idIndex = e_2.i(cursor, "_id");
            int valueIndex = e_2.i(cursor, "Value");
            int typeIndex = e_2.i(cursor, "Type");
            int expressionIndex = e_2.i(cursor, "IsExpression");
            ArrayList list = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                BlackListModel model = new BlackListModel();
                model.setId(cursor.getLong(idIndex));
                model.setValue(cursor.getString(valueIndex));
                model.setType(cursor.getInt(typeIndex));
                model.setExpression(cursor.getInt(expressionIndex) != 0);
                list.add(model);
            }

            return list;
        }
        finally {
            cursor.close();
            query.f();
        }
    }

    public final void insert(final BlackListModel model) {
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        // insertBlackList runs between c() and n(), and j() runs in finally even if the insert
        // throws.
        roomDatabase.c();
        try {
            ResourceHelper.insertBlackList(this, model);
            ((RoomDatabase) this.database).n();
        } finally {
            ((RoomDatabase) this.database).j();
        }
    }

    public BlackListDao(RoomDatabase database) {
        this.database = database;
        dependencies = new StatementAdapter(this, database, 7);
        // Kind 0 is the DELETE statement and kind 1 the UPDATE, as chosen in BlackListWriter.
        sorted = new BlackListWriter(database, 0);
        visiting = new BlackListWriter(database, 1);
    }
}
