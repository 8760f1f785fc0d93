package app.blacklist;

import android.database.Cursor;

import com.eldebex.smsparser.cleversms.model.BlackListModel;

import e0.e_2;

import g0.t_2;

import h0.RoomDatabase;
import h0.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class BlackListLoader implements Callable {

    public final BlackListDao owner;
    public final RoomSQLiteQuery query;

    public BlackListLoader(BlackListDao owner, RoomSQLiteQuery query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() {
        int typeIndex;
        int idIndex;
        BlackListModel model;
        // The cursor is closed in the finally block even if reading a row throws.
        Cursor cursor = t_2.m(((RoomDatabase) owner.database), query);
        try {
            idIndex = e_2.i(cursor, "_id");
            int valueIndex = e_2.i(cursor, "Value");
            typeIndex = e_2.i(cursor, "Type");
            int expressionIndex = e_2.i(cursor, "IsExpression");
            // Sized to the row count; a query with no rows yields an empty list, never null.
            ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                model = new BlackListModel();
                model.setId(cursor.getLong(idIndex));
                model.setValue(cursor.getString(valueIndex));
                model.setType(cursor.getInt(typeIndex));
                boolean isExpression = true;
                // Any nonzero stored value counts as an expression, not only 1.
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
     * call() never invokes query.f(), unlike getByType in BlackListDao; that is left to
     * finalization, so the same loader can be called again.
     */
    @Override
    public final void finalize() {
        query.f();
    }
}
