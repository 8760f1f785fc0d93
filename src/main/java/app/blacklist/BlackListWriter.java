package app.blacklist;

import com.eldebex.smsparser.cleversms.model.BlackListModel;

import h0.RoomDatabase;
import h0.f_2;

import l0.SupportSQLiteStatement;

/**
 * Statement for the BlackLists table: kind 0 deletes a row by id, any other kind updates all columns.
 */
public final class BlackListWriter extends f_2 {
    public final int kind;

    public BlackListWriter(RoomDatabase database, int kind) {
        super(database, 0);
        this.kind = kind;
    }

    @Override
    public final String n() {
        switch (kind) {
            case 0:
                return "DELETE FROM `BlackLists` WHERE `_id` = ?";
            default:
                return "UPDATE OR ABORT `BlackLists` SET `_id` = ?,`Value` = ?,`Type` = ?,`IsExpression` = ? WHERE `_id` = ?";
        }
    }

    @Override
    public final void t(SupportSQLiteStatement statement, Object entity) {
        switch (kind) {
            case 0:
                bindValues(statement, (BlackListModel) entity);
                return;
            default:
                bindValues(statement, (BlackListModel) entity);
                return;
        }
    }

    public final void bindValues(SupportSQLiteStatement statement, BlackListModel model) {
        switch (kind) {
            case 0:
                // The DELETE has a single placeholder, so only the id is bound.
                statement.x(model.getId(), 1);
                return;
            default:
                statement.x(model.getId(), 1);
                statement.k(2, model.getValue());
                statement.x(model.getType(), 3);
                // IsExpression is written as 1 or 0; the loaders read any nonzero value as true.
                statement.x((long) (model.isExpression() ? 1 : 0), 4);
                // The id fills both the first placeholder (the new `_id`) and the last (the WHERE
                // key), so an update never changes a row's id.
                statement.x(model.getId(), 5);
                return;
        }
    }
}
