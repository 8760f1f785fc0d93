package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.Robolectric;

/**
 * Stands in for the phone's telephony SMS store (the platform's SmsProvider and MmsSmsProvider),
 * which these machines do not have. One SQLite database serves both authorities:
 * <ul>
 * <li>{@code content://sms}, {@code content://sms/<id>}, {@code content://sms/inbox[/<id>]},
 * {@code content://sms/sent[/<id>]}: the messages (query, insert, update, delete);</li>
 * <li>{@code content://mms-sms/conversations} (also with {@code ?simple=true}): the threads, with
 * {@code _id, date, message_count, recipient_ids, snippet, read};</li>
 * <li>{@code content://mms-sms/conversations/<id>}: the messages of one thread, oldest first unless a
 * sort order is given;</li>
 * <li>{@code content://mms-sms/canonical-addresses}: {@code _id, address};</li>
 * <li>{@code content://mms-sms/threadID?recipient=...}: the thread of the recipients, created when
 * missing (what {@code Telephony.Threads.getOrCreateThreadId} asks).</li>
 * </ul>
 * As on a phone, an inserted message without a thread id goes to the thread of its address, a thread
 * keeps its date, snippet, count and read state up to date from its messages and goes when its last
 * message goes, folder URIs filter queries by type while updates and deletes apply the selection to
 * every message, and the sort argument may carry a LIMIT. Register it with {@link #register()}.
 */
public class SmsStoreProvider extends ContentProvider {
    public static final String AUTHORITIES = "sms;mms-sms";

    private static final Uri SMS_URI = Uri.parse("content://sms");
    private static final Uri MMS_SMS_URI = Uri.parse("content://mms-sms/");

    private SQLiteOpenHelper helper;

    /**
     * Creates the stand-in and makes the resolver of the running Robolectric application answer
     * both authorities with it.
     */
    public static SmsStoreProvider register() {
        return Robolectric.setupContentProvider(SmsStoreProvider.class, AUTHORITIES);
    }

    @Override
    public boolean onCreate() {
        // No name: the store lives in memory for as long as this stand-in does.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT,"
                        + " date INTEGER, date_sent INTEGER DEFAULT 0, read INTEGER DEFAULT 0, status INTEGER DEFAULT -1,"
                        + " type INTEGER, body TEXT, sub_id INTEGER DEFAULT -1)");
                db.execSQL("CREATE TABLE canonical_addresses (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT)");
                db.execSQL("CREATE TABLE threads (_id INTEGER PRIMARY KEY AUTOINCREMENT, date INTEGER DEFAULT 0,"
                        + " message_count INTEGER DEFAULT 0, recipient_ids TEXT, snippet TEXT, read INTEGER DEFAULT 1)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    // The message type a folder name stands for.
    private static int folderType(String folder) {
        switch (folder) {
            case "inbox":
                return 1;
            case "sent":
                return 2;
            default:
                throw new IllegalArgumentException("Unknown URI " + SMS_URI + "/" + folder);
        }
    }

    private static String and(String where, String selection) {
        return TextUtils.isEmpty(selection) ? where : where + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = helper.getReadableDatabase();
        List<String> segments = uri.getPathSegments();
        Cursor cursor;
        if ("sms".equals(uri.getAuthority())) {
            String where = selection;
            if (segments.size() == 1 && TextUtils.isDigitsOnly(segments.get(0))) {
                where = and("_id = " + segments.get(0), selection);
            } else if (segments.size() >= 1) {
                where = and("type = " + folderType(segments.get(0)), selection);
                if (segments.size() == 2) {
                    where = and("_id = " + Long.parseLong(segments.get(1)), where);
                }
            }
            cursor = db.query("sms", projection, where, selectionArgs, null, null, sortOrder == null ? "date DESC" : sortOrder);
            cursor.setNotificationUri(getContext().getContentResolver(), SMS_URI);
            return cursor;
        }
        String path = segments.isEmpty() ? "" : segments.get(0);
        if ("conversations".equals(path) && segments.size() == 1) {
            cursor = db.query("threads", projection, selection, selectionArgs, null, null, sortOrder == null ? "date DESC" : sortOrder);
        } else if ("conversations".equals(path) && segments.size() == 2) {
            cursor = db.query("sms", projection, and("thread_id = " + Long.parseLong(segments.get(1)), selection),
                    selectionArgs, null, null, sortOrder == null ? "date ASC" : sortOrder);
        } else if ("canonical-addresses".equals(path)) {
            cursor = db.query("canonical_addresses", projection, selection, selectionArgs, null, null, sortOrder);
        } else if ("threadID".equals(path)) {
            MatrixCursor threadCursor = new MatrixCursor(new String[]{"_id"});
            threadCursor.addRow(new Object[]{threadIdFor(helper.getWritableDatabase(), uri.getQueryParameters("recipient"))});
            return threadCursor;
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        cursor.setNotificationUri(getContext().getContentResolver(), MMS_SMS_URI);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        List<String> segments = uri.getPathSegments();
        if (!"sms".equals(uri.getAuthority()) || segments.size() > 1) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues(initialValues);
        // A folder gives the type unless the values carry one; a message without either is incoming.
        if (!values.containsKey("type")) {
            values.put("type", segments.isEmpty() ? 1 : folderType(segments.get(0)));
        }
        if (!values.containsKey("date")) {
            values.put("date", System.currentTimeMillis());
        }
        // Only incoming messages start unread.
        if (!values.containsKey("read")) {
            values.put("read", values.getAsInteger("type") == 1 ? 0 : 1);
        }
        Long threadId = values.getAsLong("thread_id");
        if (threadId == null || threadId <= 0) {
            List<String> recipients = new ArrayList<>();
            recipients.add(values.getAsString("address"));
            threadId = threadIdFor(db, recipients);
            values.put("thread_id", threadId);
        }
        long id = db.insert("sms", null, values);
        if (id < 0) {
            return null;
        }
        updateThread(db, threadId);
        notifyChange();
        return Uri.withAppendedPath(SMS_URI, String.valueOf(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (!"sms".equals(uri.getAuthority())) {
            throw new UnsupportedOperationException("Cannot update " + uri);
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = messageWhere(uri, selection);
        Set<Long> threads = threadsOf(db, where, selectionArgs);
        int count = db.update("sms", values, where, selectionArgs);
        threads.addAll(threadsOf(db, where, selectionArgs));
        for (long threadId : threads) {
            updateThread(db, threadId);
        }
        if (count > 0) {
            notifyChange();
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        List<String> segments = uri.getPathSegments();
        int count;
        if ("sms".equals(uri.getAuthority())) {
            String where = messageWhere(uri, selection);
            Set<Long> threads = threadsOf(db, where, selectionArgs);
            count = db.delete("sms", where, selectionArgs);
            for (long threadId : threads) {
                updateThread(db, threadId);
            }
        } else if (segments.size() == 1 && "conversations".equals(segments.get(0))) {
            // Whole threads, chosen by the selection on the threads, go with their messages.
            count = 0;
            Cursor cursor = db.query("threads", new String[]{"_id"}, selection, selectionArgs, null, null, null);
            try {
                while (cursor.moveToNext()) {
                    long threadId = cursor.getLong(0);
                    count += db.delete("sms", "thread_id = " + threadId, null);
                    db.delete("threads", "_id = " + threadId, null);
                }
            } finally {
                cursor.close();
            }
        } else if (segments.size() == 2 && "conversations".equals(segments.get(0))) {
            long threadId = Long.parseLong(segments.get(1));
            count = db.delete("sms", and("thread_id = " + threadId, selection), selectionArgs);
            updateThread(db, threadId);
        } else {
            throw new UnsupportedOperationException("Cannot delete " + uri);
        }
        if (count > 0) {
            notifyChange();
        }
        return count;
    }

    // A row URI picks its message; a folder URI does not narrow updates and deletes.
    private static String messageWhere(Uri uri, String selection) {
        List<String> segments = uri.getPathSegments();
        String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        return TextUtils.isDigitsOnly(last) && !last.isEmpty() ? and("_id = " + last, selection) : selection;
    }

    private static Set<Long> threadsOf(SQLiteDatabase db, String where, String[] whereArgs) {
        Set<Long> threads = new HashSet<>();
        Cursor cursor = db.query(true, "sms", new String[]{"thread_id"}, where, whereArgs, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                threads.add(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        return threads;
    }

    // The thread whose recipients are these addresses, created with them when missing. As on a phone,
    // one number written in two ways ("+1 5550001", "+15550001") is one recipient.
    private static long threadIdFor(SQLiteDatabase db, List<String> recipients) {
        List<Long> ids = new ArrayList<>();
        for (String address : recipients) {
            long id = -1;
            try (Cursor known = db.query("canonical_addresses", new String[]{"_id", "address"}, null, null, null, null, null)) {
                while (id < 0 && known.moveToNext()) {
                    if (address.equals(known.getString(1)) || PhoneNumberUtils.compare(address, known.getString(1))) {
                        id = known.getLong(0);
                    }
                }
            }
            if (id < 0) {
                ContentValues values = new ContentValues();
                values.put("address", address);
                id = db.insert("canonical_addresses", null, values);
            }
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        Collections.sort(ids);
        String recipientIds = TextUtils.join(" ", ids);
        long threadId = DatabaseUtils.longForQuery(db, "SELECT IFNULL((SELECT _id FROM threads WHERE recipient_ids = ?), -1)",
                new String[]{recipientIds});
        if (threadId < 0) {
            ContentValues values = new ContentValues();
            values.put("recipient_ids", recipientIds);
            values.put("date", System.currentTimeMillis());
            threadId = db.insert("threads", null, values);
        }
        return threadId;
    }

    // Brings count, date, snippet and read state of a thread in line with its messages.
    private static void updateThread(SQLiteDatabase db, long threadId) {
        String[] args = {String.valueOf(threadId)};
        long count = DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM sms WHERE thread_id = ?", args);
        if (count == 0) {
            db.delete("threads", "_id = ?", args);
            return;
        }
        long unread = DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM sms WHERE thread_id = ? AND read = 0", args);
        ContentValues values = new ContentValues();
        Cursor latest = db.query("sms", new String[]{"date", "body"}, "thread_id = ?", args, null, null, "date DESC", "1");
        try {
            latest.moveToFirst();
            values.put("date", latest.getLong(0));
            values.put("snippet", latest.getString(1));
        } finally {
            latest.close();
        }
        values.put("message_count", count);
        values.put("read", unread == 0 ? 1 : 0);
        db.update("threads", values, "_id = ?", args);
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(SMS_URI, null);
        getContext().getContentResolver().notifyChange(MMS_SMS_URI, null);
    }
}
