package com.eldebex.smsparser.cleversms.register;

import adapter.ModelFactory;
import adapter.ModelRefresher;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.blacklist.BlackListDao;
import app.blacklist.TypedArrayWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import x0.D_2;

public final class DbRegister_Impl extends DbRegister {
    public volatile BlackListDao _blackListDao;
    public volatile TypedArrayWrapper notificationDao;

    @Override // androidx.room.RoomDatabase
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Room compares these identity hashes with the ones stored in the database file when it
        // opens it. If the schema changes without updating them and without a migration path, the
        // open fails.
        return databaseConfiguration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(databaseConfiguration.context, databaseConfiguration.name, new RoomOpenHelper(databaseConfiguration, new D_2(this, 1, 1), "34f0f9538b84b5610f74d83399c404eb", "9e1952b4c27b60409318feea7b8eb489"), false, false));
    }

    @Override // androidx.room.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        // The table names listed here must match the tables cleared in clearAllTables. Observers
        // are notified only for tables listed here.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "Notifications", "BlackLists");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes run in one transaction, so either both tables are emptied or neither
            // is.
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
        // Each DAO class is registered with an empty list, meaning it needs no type converters.
        hashMap.put(TypedArrayWrapper.class, Collections.emptyList());
        hashMap.put(BlackListDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override // androidx.room.RoomDatabase
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public final List getAutoMigrations(Map map) {
        return new ArrayList();
    }

    @Override // com.eldebex.smsparser.cleversms.register.DbRegister
    public BlackListDao getBlackListDao() {
        BlackListDao blackListDao;
        // Double-checked locking. The volatile field makes this unlocked read see a fully built
        // DAO, and the lock ensures only one DAO is ever created per database instance.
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

    @Override // com.eldebex.smsparser.cleversms.register.DbRegister
    public TypedArrayWrapper getNotificationDao() {
        TypedArrayWrapper typedArrayWrapper;
        if (this.notificationDao != null) {
            return this.notificationDao;
        }
        synchronized (this) {
            if (this.notificationDao == null) {
                // The wrapper is fully wired before it is assigned to the volatile field. This way
                // no thread sees a partly built wrapper through the fast path.
                TypedArrayWrapper typedArrayWrapper2 = new TypedArrayWrapper();
                typedArrayWrapper2.context = this;
                typedArrayWrapper2.attributes = new ModelFactory(typedArrayWrapper2, this, 8);
                typedArrayWrapper2.cachedValue = new ModelRefresher(typedArrayWrapper2, this, 1);
                this.notificationDao = typedArrayWrapper2;
            }
            typedArrayWrapper = this.notificationDao;
        }
        return typedArrayWrapper;
    }
}
