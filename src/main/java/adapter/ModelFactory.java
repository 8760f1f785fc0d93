/*
 * Turns a blacklist entry or a per-address notification setting into a new table row. Room's
 * insertion adapter takes the SQL from createQuery and then calls bind for each entity before
 * running the statement. Both methods switch on the same kind, so the placeholders and the bound
 * values line up column for column.
 */
package adapter;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.eldebex.smsparser.cleversms.model.BlackListModel;
import com.eldebex.smsparser.cleversms.model.NotificationModel;

/**
 * Insert statement for one table: kind 7 inserts into BlackLists, kind 8 into Notifications. An id
 * of 0 is bound as NULL, so SQLite gives the new row its id.
 */
public final class ModelFactory extends EntityInsertionAdapter<Object> {
    /**
     * Only 7 selects the BlackLists table; any other value takes the Notifications branch in both
     * methods.
     */
    public final int kind;

    public ModelFactory(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected final String createQuery() {
        switch (kind) {
            case 7:
                // INSERT OR ABORT makes a clashing _id fail the statement instead of replacing the
                // existing row.
                return "INSERT OR ABORT INTO `BlackLists` (`_id`,`Value`,`Type`,`IsExpression`) VALUES (nullif(?, 0),?,?,?)";
            default:
                return "INSERT OR ABORT INTO `Notifications` (`_id`,`Address`,`showNotificationNP`,`showNotificationP`,`autoCloseNP`,`autoCloseP`,`markAsReadNP`,`markAsReadP`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
        }
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (kind) {
            case 7:
                BlackListModel blackList = (BlackListModel) entity;
                statement.bindLong(1, blackList.getId());
                statement.bindString(2, blackList.getValue());
                statement.bindLong(3, blackList.getType());
                // Booleans go in as 1 or 0; for example a new expression entry with value spam and
                // type 2 binds 0, spam, 2, 1, and the 0 becomes NULL.
                statement.bindLong(4, blackList.isExpression() ? 1 : 0);
                return;
            default:
                NotificationModel notification = (NotificationModel) entity;
                statement.bindLong(1, notification.getId());
                statement.bindString(2, notification.getAddress());
                statement.bindLong(3, notification.getShowNotificationNP() ? 1 : 0);
                statement.bindLong(4, notification.getShowNotificationP() ? 1 : 0);
                statement.bindLong(5, notification.getAutoCloseNP() ? 1 : 0);
                statement.bindLong(6, notification.getAutoCloseP() ? 1 : 0);
                statement.bindLong(7, notification.getMarkAsReadNP() ? 1 : 0);
                statement.bindLong(8, notification.getMarkAsReadP() ? 1 : 0);
                return;
        }
    }
}
