package app.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.Telephony;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SmsStoreProvider;

/**
 * Backup jobs on the stand-in SMS store: an export written to a picked document and imported back
 * gives the same messages; a file that is not a backup is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupRoundTripTest {
    private static final String COLUMNS_ORDER = "_id";
    private static final String[] COLUMNS = {"_id", "sub_id", "address", "body", "type", "read", "date", "date_sent", "status"};

    /** The document a picker hands back: files of one folder, with their display names. */
    public static class Documents extends ContentProvider {
        static File folder;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                return ParcelFileDescriptor.open(new File(folder, uri.getLastPathSegment()), ParcelFileDescriptor.parseMode(mode));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name"});
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "application/json";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private Application application;
    private ContentResolver resolver;
    private BackupViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        application = RuntimeEnvironment.getApplication();
        resolver = application.getContentResolver();
        SmsStoreProvider.register();
        Documents.folder = Files.createTempDirectory("documents").toFile();
        Robolectric.setupContentProvider(Documents.class, "documents");
        viewModel = new BackupViewModel(application);
    }

    private void sms(String address, String body, int type, long date) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("type", type);
        values.put("date", date);
        values.put("date_sent", date - 1000);
        values.put("sub_id", 1);
        resolver.insert(Telephony.Sms.CONTENT_URI, values);
    }

    private List<String> messages() {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = resolver.query(Telephony.Sms.CONTENT_URI, COLUMNS, null, null, COLUMNS_ORDER)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < COLUMNS.length; i++) {
                    row.append(cursor.getString(i)).append('|');
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    private static List<BackupRestoreResult> record(MutableLiveData<?> stream) {
        List<BackupRestoreResult> results = new ArrayList<>();
        ((MutableLiveData<Object>) stream).observeForever((Observer<Object>) value -> results.add((BackupRestoreResult) value));
        return results;
    }

    // The jobs hop between Main and IO, so the main looper is run until the last result is there.
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("job finished", done.getAsBoolean());
    }

    private static BackupRestoreResult last(List<BackupRestoreResult> results) {
        return results.get(results.size() - 1);
    }

    @Test
    public void exportThenImportGivesBackTheSameMessages() throws Exception {
        sms("+15550001", "Hi", 1, 1_700_000_000_000L);
        sms("+15550001", "Hello \"you\"", 2, 1_700_000_060_000L);
        sms("+15550002", "Lunch?", 1, 1_700_000_120_000L);
        List<String> before = messages();
        assertEquals(3, before.size());

        Uri document = Uri.parse("content://documents/SMS_backup.json");
        List<BackupRestoreResult> exported = record(viewModel.exportResult);
        BuildersKt.launch(viewModel.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new BackupExportJob(viewModel, document, null));
        await(() -> !exported.isEmpty() && last(exported).state != 1);
        assertEquals(2, last(exported).state);
        assertEquals("SMS_backup.json", last(exported).fileName);
        assertEquals(Integer.valueOf(3), last(exported).total);
        String json = new String(Files.readAllBytes(new File(Documents.folder, "SMS_backup.json").toPath()), "UTF-8");
        assertTrue(json, json.contains("\"messages\""));

        // The store changes after the export; the import puts it back as it was.
        resolver.delete(Telephony.Sms.CONTENT_URI, "body = ?", new String[]{"Hi"});
        sms("+15550003", "Not in the backup", 1, 1_700_000_180_000L);
        assertNotEquals(before, messages());

        List<BackupRestoreResult> imported = record(viewModel.importResult);
        BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackupImportJob(document, null, viewModel, null));
        await(() -> !imported.isEmpty() && last(imported).state != 1);
        assertEquals(2, last(imported).state);
        assertEquals(Integer.valueOf(3), last(imported).total);
        assertEquals(before, messages());
    }

    @Test
    public void aFileThatIsNotABackupIsRefused() throws Exception {
        sms("+15550001", "Hi", 1, 1_700_000_000_000L);
        List<String> before = messages();
        try (FileWriter writer = new FileWriter(new File(Documents.folder, "notes.json"))) {
            writer.write("{\"title\": \"shopping\", \"items\": [\"milk\"]}");
        }

        List<BackupRestoreResult> imported = record(viewModel.importResult);
        BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new BackupImportJob(Uri.parse("content://documents/notes.json"), null, viewModel, null));
        await(() -> !imported.isEmpty());
        assertEquals(1, imported.size());
        assertEquals(3, last(imported).state);
        assertEquals("The file is not a backup.", application.getString(2131820841));
        assertEquals(before, messages());
    }
}
