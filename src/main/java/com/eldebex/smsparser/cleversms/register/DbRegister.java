/*
 * Abstract Room database declaring the blacklist and notification DAOs, plus a mutable static
 * field for holding one shared instance.
 */
package com.eldebex.smsparser.cleversms.register;

import androidx.room.RoomDatabase;

import app.blacklist.BlackListDao;
import app.db.NotificationDao;

public abstract class DbRegister extends RoomDatabase {
    public static DbRegister instance;

    public abstract BlackListDao blackListDao();

    public abstract NotificationDao notificationDao();
}
