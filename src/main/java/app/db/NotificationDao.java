/*
 * Reads and writes per-address notification settings through Room. findByAddress binds the address
 * into a one-parameter query and maps the first row to a NotificationModel, while
 * updateNotification inserts or updates depending on the model's id. The database and both
 * adapters are plain public fields, so they must be set before either method runs.
 */
package app.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.eldebex.smsparser.cleversms.model.NotificationModel;

/**
 * The Notifications table: the per-address notification settings. DbRegister_Impl sets the fields.
 */
public final class NotificationDao {
    public RoomDatabase db;
    public EntityInsertionAdapter<Object> insertionAdapter;
    public EntityDeletionOrUpdateAdapter<NotificationModel> updateAdapter;

    /**
     * Returns null when no row matches. When several rows match, only the first row the cursor
     * yields is used.
     */
    public final NotificationModel findByAddress(String address) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Notifications WHERE address == ?", 1);
        query.bindString(1, address);
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        NotificationModel model;
        try {
            // Each column index is looked up by name and throws if the column is absent, so a
            // renamed column fails here instead of reading the wrong value.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Address");
            int showNotificationNPIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showNotificationNP");
            int showNotificationPIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showNotificationP");
            int autoCloseNPIndex = CursorUtil.getColumnIndexOrThrow(cursor, "autoCloseNP");
            int autoClosePIndex = CursorUtil.getColumnIndexOrThrow(cursor, "autoCloseP");
            int markAsReadNPIndex = CursorUtil.getColumnIndexOrThrow(cursor, "markAsReadNP");
            int markAsReadPIndex = CursorUtil.getColumnIndexOrThrow(cursor, "markAsReadP");
            if (cursor.moveToFirst()) {
                model = new NotificationModel();
                model.setId(cursor.getLong(idIndex));
                model.setAddress(cursor.getString(addressIndex));
                // The flags are stored as integers, and any nonzero value reads as true.
                model.setShowNotificationNP(cursor.getInt(showNotificationNPIndex) != 0);
                model.setShowNotificationP(cursor.getInt(showNotificationPIndex) != 0);
                model.setAutoCloseNP(cursor.getInt(autoCloseNPIndex) != 0);
                model.setAutoCloseP(cursor.getInt(autoClosePIndex) != 0);
                model.setMarkAsReadNP(cursor.getInt(markAsReadNPIndex) != 0);
                model.setMarkAsReadP(cursor.getInt(markAsReadPIndex) != 0);
            } else {
                model = null;
            }
        } finally {
            // The finally block closes the cursor and releases the pooled query even when mapping
            // throws.
            cursor.close();
            query.release();
        }
        return model;
    }

    /**
     * Saves the settings; the caller holds the transaction. A model not stored yet (id 0) is
     * inserted and takes the new row's id, so saving it again updates that row.
     */
    public final void updateNotification(NotificationModel model) {
        if (model.getId() == 0) {
            // For example, a new model with id 0 gets id 12 back from the insert, so a second call
            // takes the update branch for row 12.
            model.setId(insertionAdapter.insertAndReturnId(model));
        } else {
            updateAdapter.handle(model);
        }
    }
}
