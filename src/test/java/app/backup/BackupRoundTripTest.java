/*
 * Runs the backup view model's jobs under Robolectric, with the sms authority registered by
 * SmsStoreProvider and a documents authority whose streams are files in a temporary folder. Each
 * test seeds rows with sms, keeps a LiveData result stream with record, launches a job on the view
 * model's scope, and turns the main looper with await until a result leaves state 1. The store is
 * compared before and after through messages, which flattens every listed column of every row into
 * one string. A restore must therefore bring back ids, SIM id, both dates and status, not only the
 * text.
 */
package app.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import backup.BackupFragment;

import com.eldebex.smsparser.cleversms.R;
import com.eldebex.smsparser.cleversms.activity.MainActivity;
import com.eldebex.smsparser.cleversms.model.BackupModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowRoleManager;

import standin.ContactsStoreProvider;

import standin.SmsStoreProvider;

/**
 * Backup jobs on the stand-in SMS store: an export written to a picked document and imported back
 * gives the same messages, also from the drawer's backup screen; an export that cannot read the store
 * fails; a backup in the backup folder is listed, restored and deleted; a file that is not a backup is
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupRoundTripTest {
    /**
     * Sorting by _id fixes the order of rows in messages, so two snapshots are equal only when the
     * same rows come back in the same order.
     */
    private static final String COLUMNS_ORDER = "_id";
    /**
     * Columns a restore must reproduce, read by index in this order by messages; sub_id and
     * date_sent are included so that the values sms sets are checked as well.
     */
    private static final String[] COLUMNS = {"_id", "sub_id", "address", "body", "type", "read", "date", "date_sent", "status"};

    /**
     * The documents a picker hands back: their display names. Their content is a file of a
     * temporary folder, registered with the resolver as the document's streams.
     */
    public static class Documents extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Answers any URI with one row whose _display_name is the last path segment, so the
         * document made by document("SMS_backup.json") reports the name SMS_backup.json.
         */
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

        /**
         * Insert, delete and update change nothing and report null or 0; content goes through the
         * stream suppliers registered in document.
         */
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

    /** An SMS store that gives no cursor. */
    public static class NoCursor extends Documents {
        /**
         * Set up under sms in one test, it replaces the store after setUp, so a query on the SMS
         * URI gets null instead of a cursor.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }
    }

    /**
     * A new temporary folder for each test, holding one file per document, so files from one test
     * never show up in another.
     */
    private File folder;
    private Application application;
    private ContentResolver resolver;
    /**
     * Created after both authorities are set up; every test launches its jobs on this view model's
     * scope.
     */
    private BackupViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        application = RuntimeEnvironment.getApplication();
        resolver = application.getContentResolver();
        SmsStoreProvider.register();
        folder = Files.createTempDirectory("documents").toFile();
        Robolectric.setupContentProvider(Documents.class, "documents");
        viewModel = new BackupViewModel(application);
    }

    /**
     * Inserts one row with date_sent 1000 ms before date and sub_id 1, so each seeded row has
     * values other than the defaults; date 1_700_000_000_000 gives date_sent 1_699_999_999_000.
     */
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

    private Uri document(String name) {
        File file = new File(folder, name);
        Uri uri = Uri.parse("content://documents/" + name);
        // A new FileOutputStream truncates, so each write replaces what the file held.
        shadowOf(resolver).registerOutputStreamSupplier(uri, () -> {
            try {
                return new FileOutputStream(file);
            } catch (IOException e) {
                // The suppliers cannot throw a checked exception, so the IOException is wrapped.
                throw new UncheckedIOException(e);
            }
        });
        shadowOf(resolver).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        return uri;
    }

    /**
     * Each row becomes its values joined with | in COLUMNS order, a null value giving the text
     * null, so rows that differ in any listed column give different strings.
     */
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

    /**
     * observeForever has no lifecycle to end, so every value posted for the rest of the test is
     * kept in order; a LiveData that already holds a value hands it over at once. Each value is
     * cast to BackupRestoreResult.
     */
    private static List<BackupRestoreResult> record(MutableLiveData<?> stream) {
        List<BackupRestoreResult> results = new ArrayList<>();
        ((MutableLiveData<Object>) stream).observeForever((Observer<Object>) value -> results.add((BackupRestoreResult) value));
        return results;
    }

    // The jobs hop between Main and IO, so the main looper is run until the last result is there.
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Allows ten seconds in total. The loop stops as soon as done holds, and the assertTrue
        // fails the test if the time ran out first.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Runs the tasks posted to Main, such as LiveData updates, while the sleep gives the
            // IO threads time to move on.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("job finished", done.getAsBoolean());
    }

    /**
     * Throws on an empty list, so each caller checks isEmpty before calling it.
     */
    private static BackupRestoreResult last(List<BackupRestoreResult> results) {
        return results.get(results.size() - 1);
    }

    @Test
    public void exportThenImportGivesBackTheSameMessages() throws Exception {
        // Three rows, two of them from one address, and the middle body holds quotes that must
        // survive the JSON and come back unchanged.
        sms("+15550001", "Hi", 1, 1_700_000_000_000L);
        sms("+15550001", "Hello \"you\"", 2, 1_700_000_060_000L);
        sms("+15550002", "Lunch?", 1, 1_700_000_120_000L);
        List<String> before = messages();
        assertEquals(3, before.size());

        Uri document = document("SMS_backup.json");
        List<BackupRestoreResult> exported = record(viewModel.exportResult);
        // The export is launched on Dispatchers.IO and given the picked document.
        BuildersKt.launch(viewModel.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new BackupExportJob(viewModel, document, null));
        // A result still in state 1 does not end the wait; state 2 is what a finished export is
        // expected to report, along with the display name and a total of 3.
        await(() -> !exported.isEmpty() && last(exported).state != 1);
        assertEquals(2, last(exported).state);
        assertEquals("SMS_backup.json", last(exported).fileName);
        assertEquals(Integer.valueOf(3), last(exported).total);
        // Reads the file straight from folder, which shows that the export wrote through the
        // registered output stream.
        String json = new String(Files.readAllBytes(new File(folder, "SMS_backup.json").toPath()), "UTF-8");
        assertTrue(json, json.contains("\"messages\""));

        // The store changes after the export; the import puts it back as it was.
        resolver.delete(Telephony.Sms.CONTENT_URI, "body = ?", new String[]{"Hi"});
        // Three rows before and three now, but not the same rows: Hi is gone and a new one is
        // there. Only the row strings tell them apart, and the import must also drop the new one
        // to match before.
        sms("+15550003", "Not in the backup", 1, 1_700_000_180_000L);
        assertNotEquals(before, messages());

        List<BackupRestoreResult> imported = record(viewModel.importResult);
        // Launched with EmptyCoroutineContext, so the import starts on the scope's own dispatcher
        // rather than IO.
        BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackupImportJob(document, null, viewModel, null));
        await(() -> !imported.isEmpty() && last(imported).state != 1);
        assertEquals(2, last(imported).state);
        assertEquals(Integer.valueOf(3), last(imported).total);
        assertEquals(before, messages());
    }

    @Test
    public void theBackupScreenExportsToThePickedDocument() throws Exception {
        // The SMS role and the three permissions are in place before buildActivity, so
        // MainActivity's setup already sees them.
        ContactsStoreProvider.register();
        ShadowRoleManager roleManager = Shadow.extract(application.getSystemService(RoleManager.class));
        roleManager.addHeldRole(RoleManager.ROLE_SMS);
        shadowOf(application).grantPermissions(
                Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS);
        sms("+15550001", "Hi", 1, 1_700_000_000_000L);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the work posted during setup run before the drawer is used.
        shadowOf(Looper.getMainLooper()).idle();
        // Picks the backup entry as a tap on the drawer would, which leaves the backup screen as
        // currentFragment.
        activity.onDrawerItemSelected(activity.navigationView.getMenu().findItem(R.id.backup_option));
        shadowOf(Looper.getMainLooper()).idle();
        BackupFragment screen = (BackupFragment) activity.currentFragment;

        screen.binding.backupButton.performClick();
        // The button starts the document picker for a result; the reply hands back a document URI
        // as if the user had picked SMS_backup.json.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(document("SMS_backup.json")));
        // The finished export shows its result and reloads the backup list.
        TextView message = screen.progressHolder.messageView;
        // One row was seeded, so the text reads 1 messages.
        await(() -> message.getText().toString().equals("1 messages saved to SMS_backup.json"));
        await(() -> screen.listLoadingView.getVisibility() == View.INVISIBLE);
        assertTrue(new File(folder, "SMS_backup.json").exists());
    }

    @Test
    public void anExportThatCannotReadTheStoreFails() throws Exception {
        // Replaces the store that setUp registered under sms, so the export's query gets no
        // cursor.
        Robolectric.setupContentProvider(NoCursor.class, "sms");
        List<BackupRestoreResult> exported = record(viewModel.exportResult);
        BuildersKt.launch(viewModel.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new BackupExportJob(viewModel, document("SMS_backup.json"), null));
        await(() -> !exported.isEmpty() && last(exported).state != 1);
        // A failed export is expected to end in state 5, and since no file exists, the document's
        // output stream was never opened.
        assertEquals(5, last(exported).state);
        assertFalse(new File(folder, "SMS_backup.json").exists());
    }

    @Test
    public void aBackupInTheFolderIsListedRestoredAndDeleted() throws Exception {
        // The same two permissions that PermissionSet kind 1 asks for.
        shadowOf(application).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        sms("+15550001", "Hi", 1, 1_700_000_000_000L);
        sms("+15550002", "Lunch?", 2, 1_700_000_120_000L);
        List<String> before = messages();

        // Without a picked document the backup goes to the backup folder.
        List<BackupRestoreResult> exported = record(viewModel.exportResult);
        BuildersKt.launch(viewModel.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new BackupExportJob(viewModel, null, null));
        await(() -> !exported.isEmpty() && last(exported).state != 1);
        assertEquals(2, last(exported).state);
        // With no document, fileName holds the backup folder path, not a display name.
        assertTrue(last(exported).fileName, last(exported).fileName.startsWith("CleverSms/Backup/SMS_"));

        // Every list that LoadBackupsJob posts is kept, so lists.get(1) is the list loaded after
        // the delete.
        List<Object> lists = new ArrayList<>();
        ((MutableLiveData<Object>) viewModel.backups).observeForever(lists::add);
        BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadBackupsJob(viewModel, null));
        await(() -> !lists.isEmpty());
        List<BackupModel> listed = (List<BackupModel>) lists.get(0);
        assertEquals(1, listed.size());
        BackupModel backup = listed.get(0);
        // The listed backup carries its messages, 2 for the 2 rows seeded.
        assertEquals(2, backup.getMessages().size());
        File file = new File(backup.getFilePath());
        assertTrue(file.exists());

        // A null selection deletes every row, so all of before must come back from the file.
        resolver.delete(Telephony.Sms.CONTENT_URI, null, null);
        List<BackupRestoreResult> imported = record(viewModel.importResult);
        // Restores from the listed BackupModel instead of a document URI.
        BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackupImportJob(null, backup, viewModel, null));
        await(() -> !imported.isEmpty() && last(imported).state != 1);
        assertEquals(2, last(imported).state);
        assertEquals(before, messages());

        // The delete is seen only through the file going away, since no result stream is recorded
        // for it.
        BuildersKt.launch(viewModel.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new DeleteFileJob(backup.getFilePath(), null));
        await(() -> !file.exists());
        BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadBackupsJob(viewModel, null));
        // A second list comes after the reload, and it is empty because the only backup file was
        // deleted.
        await(() -> lists.size() == 2);
        assertTrue(((List<?>) lists.get(1)).isEmpty());
    }

    @Test
    public void aFileThatIsNotABackupIsRefused() throws Exception {
        sms("+15550001", "Hi", 1, 1_700_000_000_000L);
        List<String> before = messages();
        // Valid JSON without the messages key that the export writes, put straight into folder so
        // that document("notes.json") serves it.
        try (FileWriter writer = new FileWriter(new File(folder, "notes.json"))) {
            writer.write("{\"title\": \"shopping\", \"items\": [\"milk\"]}");
        }

        List<BackupRestoreResult> imported = record(viewModel.importResult);
        BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new BackupImportJob(document("notes.json"), null, viewModel, null));
        // Waits for any result, not one past state 1, because the refusal is expected to be the
        // only result.
        await(() -> !imported.isEmpty());
        assertEquals(1, imported.size());
        // Exactly one result in state 3, with no state 1 before it, and the rows left as they
        // were.
        assertEquals(3, last(imported).state);
        assertEquals("The file is not a backup.", application.getString(2131820841));
        assertEquals(before, messages());
    }
}
