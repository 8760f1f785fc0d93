/*
 * Runs a prepared query against the owning BlackListDao's database each time it is called, and
 * maps every BlackLists row to a BlackListModel the same way the DAO's readList does. The owner
 * must hold a RoomDatabase, or the cast in call() throws a ClassCastException. The cursor is
 * closed on every exit from call(), but the query itself stays bound until finalize releases it.
 */
package app.blacklist;

import android.database.Cursor;

import com.eldebex.smsparser.cleversms.model.BlackListModel;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class BlackListLoader implements Callable<List<BlackListModel>> {

    public final BlackListDao owner;
    public final RoomSQLiteQuery query;

    public BlackListLoader(BlackListDao owner, RoomSQLiteQuery query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final List<BlackListModel> call() {
        int typeIndex;
        int idIndex;
        BlackListModel model;
        Cursor cursor = DBUtil.query(((RoomDatabase) owner.database), query, false, null);
        try {
            // A missing column throws here, and the finally block still closes the cursor.
            idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Value");
            typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Type");
            int expressionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IsExpression");
            ArrayList<BlackListModel> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                model = new BlackListModel();
                model.setId(cursor.getLong(idIndex));
                model.setValue(cursor.getString(valueIndex));
                model.setType(cursor.getInt(typeIndex));
                // Any nonzero IsExpression value, for example 1, gives true, and only 0 gives
                // false.
                boolean isExpression = true;
                if (cursor.getInt(expressionIndex) == 0) {
                    isExpression = false;
                }
                model.setExpression(isExpression);
                list.add(model);
            }
            return list;
        } finally {
            cursor.close();
        }
    }

    /**
     * call() never invokes query.release(), unlike findByType in BlackListDao; that is left to
     * finalization, so the same loader can be called again.
     */
    @Override
    public final void finalize() {
        query.release();
    }
}
