package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.Robolectric;

/**
 * Stands in for the phone's contacts store (the platform's ContactsProvider,
 * {@code content://com.android.contacts}), which these machines do not have. One SQLite table of data
 * rows ({@code _id, contact_id, mimetype, data1, display_name, photo_uri}) serves:
 * <ul>
 * <li>{@code ContactsContract.Data.CONTENT_URI} ({@code /data}): query, insert, update, delete;</li>
 * <li>{@code CommonDataKinds.Phone.CONTENT_URI} ({@code /data/phones}): the phone rows;</li>
 * <li>{@code PhoneLookup.CONTENT_FILTER_URI/<number>}: one row per contact with a number that matches
 * as phone numbers do, with {@code _id} (the contact id), {@code display_name}, {@code photo_uri} and
 * {@code number}.</li>
 * </ul>
 * An inserted row without a mimetype is a phone number; one without a contact id joins the contact of
 * the same display name, or starts a new one. Register it with {@link #register()}.
 */
public class ContactsStoreProvider extends ContentProvider {
    private static final String PHONE = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;

    private SQLiteOpenHelper helper;

    /**
     * Creates the stand-in and makes the resolver of the running Robolectric application answer
     * ContactsContract.AUTHORITY with it.
     */
    public static ContactsStoreProvider register() {
        return Robolectric.setupContentProvider(ContactsStoreProvider.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, mimetype TEXT,"
                        + " data1 TEXT, display_name TEXT, photo_uri TEXT)");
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

    // "data" or "data/phones"; anything else is not served.
    private static String where(Uri uri, String selection) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() == 1 && "data".equals(segments.get(0))) {
            return selection;
        }
        if (segments.size() == 2 && "data".equals(segments.get(0)) && "phones".equals(segments.get(1))) {
            String phones = "mimetype = '" + PHONE + "'";
            return TextUtils.isEmpty(selection) ? phones : phones + " AND (" + selection + ")";
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = helper.getReadableDatabase();
        List<String> segments = uri.getPathSegments();
        Cursor cursor;
        if (segments.size() == 2 && "phone_lookup".equals(segments.get(0))) {
            cursor = lookup(db, segments.get(1), projection);
        } else {
            cursor = db.query("data", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
        }
        cursor.setNotificationUri(getContext().getContentResolver(), ContactsContract.AUTHORITY_URI);
        return cursor;
    }

    private static boolean sameNumber(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        // Sender names such as "Bank" only match themselves.
        if (a.equals(b)) {
            return true;
        }
        return a.matches(".*\\d.*") && b.matches(".*\\d.*") && PhoneNumberUtils.compare(a, b);
    }

    private static Cursor lookup(SQLiteDatabase db, String number, String[] projection) {
        String[] columns = projection != null ? projection : new String[]{"_id", "display_name", "photo_uri", "number"};
        MatrixCursor result = new MatrixCursor(columns);
        Set<Long> contacts = new HashSet<>();
        Cursor rows = db.query("data", new String[]{"contact_id", "display_name", "photo_uri", "data1"}, "mimetype = ?",
                new String[]{PHONE}, null, null, "_id");
        try {
            while (rows.moveToNext()) {
                if (!sameNumber(number, rows.getString(3)) || !contacts.add(rows.getLong(0))) {
                    continue;
                }
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    switch (columns[i]) {
                        case "_id":
                        case "contact_id":
                            row[i] = rows.getLong(0);
                            break;
                        case "display_name":
                            row[i] = rows.getString(1);
                            break;
                        case "photo_uri":
                            row[i] = rows.getString(2);
                            break;
                        case "number":
                            row[i] = rows.getString(3);
                            break;
                        default:
                            row[i] = null;
                    }
                }
                result.addRow(row);
            }
        } finally {
            rows.close();
        }
        return result;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        where(uri, null);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues(initialValues);
        if (!values.containsKey("mimetype")) {
            values.put("mimetype", PHONE);
        }
        if (!values.containsKey("contact_id")) {
            String name = values.getAsString("display_name");
            long contactId = DatabaseUtils.longForQuery(db,
                    "SELECT IFNULL((SELECT contact_id FROM data WHERE display_name = ?), (SELECT IFNULL(MAX(contact_id), 0) + 1 FROM data))",
                    new String[]{name == null ? "" : name});
            values.put("contact_id", contactId);
        }
        long id = db.insert("data", null, values);
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
        return Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, String.valueOf(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update("data", values, where(uri, selection), selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete("data", where(uri, selection), selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
        }
        return count;
    }
}
