/*
 * Writes a changed notification setting back over its existing row, matched by id; Room calls bind
 * for each model before running the update.
 */
package adapter;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.eldebex.smsparser.cleversms.model.NotificationModel;

/**
 * Update statement for the Notifications table: every column of the row with the model's id.
 */
public final class ModelRefresher extends EntityDeletionOrUpdateAdapter<NotificationModel> {

    public ModelRefresher(RoomDatabase database) {
        super(database);
    }

    @Override
    protected final String createQuery() {
        return "UPDATE OR ABORT `Notifications` SET `_id` = ?,`Address` = ?,`showNotificationNP` = ?,`showNotificationP` = ?,`autoCloseNP` = ?,`autoCloseP` = ?,`markAsReadNP` = ?,`markAsReadP` = ? WHERE `_id` = ?";
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, NotificationModel model) {
        // The id is bound twice, at 1 for the SET of _id and at 9 for the WHERE, so the row keeps
        // its id: id 42 gives SET _id = 42 ... WHERE _id = 42. With no row of that id, nothing is
        // changed.
        statement.bindLong(1, model.getId());
        statement.bindString(2, model.getAddress());
        statement.bindLong(3, model.getShowNotificationNP() ? 1 : 0);
        statement.bindLong(4, model.getShowNotificationP() ? 1 : 0);
        statement.bindLong(5, model.getAutoCloseNP() ? 1 : 0);
        statement.bindLong(6, model.getAutoCloseP() ? 1 : 0);
        statement.bindLong(7, model.getMarkAsReadNP() ? 1 : 0);
        statement.bindLong(8, model.getMarkAsReadP() ? 1 : 0);
        statement.bindLong(9, model.getId());
    }
}
