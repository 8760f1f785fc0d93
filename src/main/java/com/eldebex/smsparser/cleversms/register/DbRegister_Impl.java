/*
 * Room database implementation for a single-version schema with two tables, Notifications and
 * BlackLists. createOpenHelper gives Room a delegate that creates, drops and validates those
 * tables and starts change tracking when the file opens. clearAllTables empties both tables inside
 * one transaction. Each DAO is built on first request and then shared, guarded by double-checked
 * locking over a volatile field. Column definitions appear twice, in the CREATE statements and in
 * onValidateSchema, and the two must stay in step or validation fails on open.
 */
package com.eldebex.smsparser.cleversms.register;

import adapter.ModelFactory;
import adapter.ModelRefresher;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.blacklist.BlackListDao;
import app.db.NotificationDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DbRegister_Impl extends DbRegister {
    /**
     * Null until the matching accessor first runs; volatile so the unlocked fast-path read sees
     * either null or a fully published reference.
     */
    public volatile BlackListDao _blackListDao;
    public volatile NotificationDao _notificationDao;

    /**
     * Wraps the delegate in a RoomOpenHelper together with the two hash values, then lets the
     * configured factory create the real helper under the configured database name.
     */
    @Override // androidx.room.RoomDatabase
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Version 1 of the schema: the Notifications and BlackLists tables.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Every column is NOT NULL, so inserts must supply Address and all six flags; _id
                // is assigned by AUTOINCREMENT.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Notifications` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Address` TEXT NOT NULL, `showNotificationNP` INTEGER NOT NULL, `showNotificationP` INTEGER NOT NULL, `autoCloseNP` INTEGER NOT NULL, `autoCloseP` INTEGER NOT NULL, `markAsReadNP` INTEGER NOT NULL, `markAsReadP` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `BlackLists` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Value` TEXT NOT NULL, `Type` INTEGER NOT NULL, `IsExpression` INTEGER NOT NULL)");
                // Room keeps the schema identity here in one fixed row; the hash literal below
                // must equal the first hash passed to RoomOpenHelper, or Room refuses to open the
                // existing file.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '34f0f9538b84b5610f74d83399c404eb')");
            }

            // Only the two entity tables are dropped; room_master_table survives, and
            // createAllTables later rewrites its row with INSERT OR REPLACE.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `Notifications`");
                db.execSQL("DROP TABLE IF EXISTS `BlackLists`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            // Records the opened database on RoomDatabase, then starts change tracking for the
            // tables listed in createInvalidationTracker.
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            // Builds the expected TableInfo for each table and compares it with what
            // TableInfo.read finds in the file. Notifications is checked first, so when both
            // tables differ only the Notifications mismatch is reported, with expected and found
            // dumps in the message.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> notificationColumns = new HashMap<>(8);
                // Primary-key position 1 marks _id as the sole key column; 0 on the other columns
                // means they are not part of the key.
                notificationColumns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                notificationColumns.put("Address", new TableInfo.Column("Address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The six flag columns share one definition, giving 2 + 6 = 8 entries, which
                // matches the map's initial capacity.
                for (String flag : new String[]{"showNotificationNP", "showNotificationP", "autoCloseNP", "autoCloseP", "markAsReadNP", "markAsReadP"}) {
                    notificationColumns.put(flag, new TableInfo.Column(flag, "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                }
                // The empty sets mean no foreign keys and no indices are expected on this table.
                TableInfo notifications = new TableInfo("Notifications", notificationColumns, new HashSet<>(0), new HashSet<>(0));
                TableInfo existingNotifications = TableInfo.read(db, "Notifications");
                if (!notifications.equals(existingNotifications)) {
                    return new RoomOpenHelper.ValidationResult(false, "Notifications(com.eldebex.smsparser.cleversms.model.NotificationModel).\n Expected:\n" + notifications + "\n Found:\n" + existingNotifications);
                }
                HashMap<String, TableInfo.Column> blackListColumns = new HashMap<>(4);
                blackListColumns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                blackListColumns.put("Value", new TableInfo.Column("Value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                blackListColumns.put("Type", new TableInfo.Column("Type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                blackListColumns.put("IsExpression", new TableInfo.Column("IsExpression", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo blackLists = new TableInfo("BlackLists", blackListColumns, new HashSet<>(0), new HashSet<>(0));
                TableInfo existingBlackLists = TableInfo.read(db, "BlackLists");
                if (!blackLists.equals(existingBlackLists)) {
                    return new RoomOpenHelper.ValidationResult(false, "BlackLists(com.eldebex.smsparser.cleversms.model.BlackListModel).\n Expected:\n" + blackLists + "\n Found:\n" + existingBlackLists);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        return databaseConfiguration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(databaseConfiguration.context, databaseConfiguration.name, new RoomOpenHelper(databaseConfiguration, delegate, "34f0f9538b84b5610f74d83399c404eb", "9e1952b4c27b60409318feea7b8eb489"), false, false));
    }

    @Override // androidx.room.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        // Both tables are observed so that writes to them can invalidate dependent queries; the
        // empty maps declare no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "Notifications", "BlackLists");
    }

    /**
     * Deletes every row of both tables in one transaction; endTransaction runs in finally, so if
     * either DELETE throws, neither deletion is committed. DELETE leaves the AUTOINCREMENT
     * counters in sqlite_sequence, so new rows continue after the highest _id ever issued.
     */
    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            database.execSQL("DELETE FROM `Notifications`");
            database.execSQL("DELETE FROM `BlackLists`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override // androidx.room.RoomDatabase
    public final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(NotificationDao.class, Collections.emptyList());
        hashMap.put(BlackListDao.class, Collections.emptyList());
        return hashMap;
    }

    /**
     * The schema has one version, so there are no auto-migration specs and no auto-migrations.
     */
    @Override // androidx.room.RoomDatabase
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public final List getAutoMigrations(Map map) {
        return new ArrayList();
    }

    /**
     * Double-checked locking: after the first call the volatile read returns without locking.
     * Inside the lock the null check is repeated, so two threads racing here still create just one
     * DAO and both receive it.
     */
    @Override // com.eldebex.smsparser.cleversms.register.DbRegister
    public BlackListDao blackListDao() {
        BlackListDao blackListDao;
        if (this._blackListDao != null) {
            return this._blackListDao;
        }
        synchronized (this) {
            if (this._blackListDao == null) {
                this._blackListDao = new BlackListDao(this);
            }
            blackListDao = this._blackListDao;
        }
        return blackListDao;
    }

    /**
     * Same double-checked pattern as blackListDao, except the DAO is assembled field by field
     * before it is published.
     */
    @Override // com.eldebex.smsparser.cleversms.register.DbRegister
    public NotificationDao notificationDao() {
        NotificationDao dao;
        if (this._notificationDao != null) {
            return this._notificationDao;
        }
        synchronized (this) {
            if (this._notificationDao == null) {
                // The DAO is fully wired before it is assigned to the volatile field. This way
                // no thread sees a partly built DAO through the fast path.
                NotificationDao newDao = new NotificationDao();
                newDao.db = this;
                newDao.insertionAdapter = new ModelFactory(this, 8);
                newDao.updateAdapter = new ModelRefresher(this);
                this._notificationDao = newDao;
            }
            dao = this._notificationDao;
        }
        return dao;
    }
}
