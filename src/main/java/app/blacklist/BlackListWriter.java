/*
 * Gives Room's EntityDeletionOrUpdateAdapter the SQL text and the argument bindings for one
 * BlackLists statement, chosen by kind. BlackListDao builds kind 0 for delete and kind 1 for
 * update.
 */
package app.blacklist;

import com.eldebex.smsparser.cleversms.model.BlackListModel;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Statement for the BlackLists table: kind 0 deletes a row by id, any other kind updates all columns.
 */
public final class BlackListWriter extends EntityDeletionOrUpdateAdapter<Object> {
    public final int kind;

    public BlackListWriter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected final String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM `BlackLists` WHERE `_id` = ?";
            default:
                // OR ABORT stops this statement and undoes its changes on a constraint conflict,
                // such as setting _id to an id that another row already has.
                return "UPDATE OR ABORT `BlackLists` SET `_id` = ?,`Value` = ?,`Type` = ?,`IsExpression` = ? WHERE `_id` = ?";
        }
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (kind) {
            case 0:
                // Both branches call bindValues, which switches on kind again to choose the
                // bindings.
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
                statement.bindLong(1, model.getId());
                return;
            default:
                // The id is bound twice, as the new _id and in the WHERE clause, so the row keeps
                // its id. Example: id 7, value x, type 2 and expression true bind 7, x, 2, 1, 7.
                statement.bindLong(1, model.getId());
                statement.bindString(2, model.getValue());
                statement.bindLong(3, model.getType());
                statement.bindLong(4, (long) (model.isExpression() ? 1 : 0));
                statement.bindLong(5, model.getId());
                return;
        }
    }
}
