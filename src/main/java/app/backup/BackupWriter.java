/*
 * Coroutine body that BackupViewModel.writeBackup runs on the IO dispatcher. It builds the name
 * SMS_<formatCompact(date)>.json and opens a UTF-8 writer on either the caller's document or a new
 * file. It then turns the BackupModel into JSON with Gson and writes it in one piece. Failures
 * while opening or writing surface as FileOperationException, except a missing storage permission,
 * which stays a PermissionDeniedException.
 */
package app.backup;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.eldebex.smsparser.cleversms.app.AppContext;
import app.notify.DateFormatter;
import app.notify.PermissionDeniedException;
import app.notify.PermissionHelper;
import app.notify.FileOperationException;
import app.notify.TextFileReader;

import com.eldebex.smsparser.cleversms.model.BackupModel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.GsonBuilder;

/**
 * Writes a backup as JSON to the given document Uri or, without one, to the
 * backup folder in external storage, and returns the name of the written file.
 */
public final class BackupWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BackupModel backupModel;
    /**
     * Optional destination; when null the file goes to the backup folder in external storage
     * instead.
     */
    public final Uri uri;

    public BackupWriter(BackupModel backupModel, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.backupModel = backupModel;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BackupWriter(this.backupModel, this.uri, continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((BackupWriter) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        BufferedWriter bufferedWriter = null;
        try {
            ResultKt.throwOnFailure(obj);
            // The reader is used only for its context, which supplies the ContentResolver and the
            // external files dir.
            TextFileReader reader = (TextFileReader) TextFileReader.HOLDER.getInstance(AppContext.context);
            StringBuilder sb = new StringBuilder("SMS_");
            DateFormatter.HOLDER.getInstance(AppContext.context);
            long date = this.backupModel.getDate();
            Long l = new Long(date);
            sb.append(DateFormatter.formatCompact(l));
            sb.append(".");
            sb.append("json");
            String fileName = sb.toString();
            String displayName = null;
            try {
                Uri uri = this.uri;
                if (uri != null) {
                    final ContentResolver contentResolver = reader.context.getContentResolver();
                    OutputStream openOutputStream = contentResolver.openOutputStream(uri);
                    // A null stream from the provider throws here, and the catch below turns it
                    // into FileOperationException.
                    Intrinsics.checkNotNull(openOutputStream);
                    bufferedWriter = new BufferedWriter(new OutputStreamWriter(openOutputStream, StandardCharsets.UTF_8));
                    // Queries the document itself for its display name; only the first row is
                    // read, and a null or empty cursor leaves displayName null.
                    final Cursor cursor = contentResolver.query(uri, null, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } else if (fileName != null && fileName.length() != 0) {
                    // fileName always starts with SMS_, so this branch runs whenever no Uri was
                    // given, and it first requires the write-storage permission.
                    if (!((PermissionHelper) PermissionHelper.HOLDER.getInstance(AppContext.context)).hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        throw new PermissionDeniedException("");
                    }
                    // Below API 29 the backup goes under the shared storage root, and from 29
                    // under the app's own external files dir, which is null when storage is
                    // unavailable.
                    File externalFilesDir = Build.VERSION.SDK_INT < 29 ? Environment.getExternalStorageDirectory() : reader.context.getExternalFilesDir(null);
                    if (externalFilesDir == null) {
                        throw new FileOperationException("");
                    }
                    // For a root of /storage/x the folder is /storage/x/CleverSms/Backup.
                    String backupPath = externalFilesDir.getAbsolutePath() + "/CleverSms/Backup";
                    File backupDir = new File(backupPath);
                    // mkdirs also creates any missing parent folders; if the folder neither exists
                    // nor can be created, the write is abandoned.
                    if (backupDir.exists() || backupDir.mkdirs()) {
                        File backupFile = new File(backupDir, fileName);
                        bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(backupFile), StandardCharsets.UTF_8));
                        // The reported name is relative to the storage root, for example
                        // CleverSms/Backup/SMS_<date>.json.
                        displayName = "CleverSms/Backup/" + backupFile.getName();
                    } else {
                        throw new FileOperationException("");
                    }
                }
            } catch (PermissionDeniedException e1) {
                // a missing permission is reported as such, not as a storage failure
                throw e1;
            } catch (Exception e2) {
                // Any other failure, such as a FileNotFoundException from openOutputStream or a
                // missing _display_name column, is logged and replaced by FileOperationException.
                e2.printStackTrace();
                throw new FileOperationException("");
            }
            try {
                String json;
                Object model = this.backupModel;
                if (model instanceof String) {
                    json = (String) model;
                } else {
                    GsonBuilder builder = new GsonBuilder();
                    // Only fields marked @Expose reach the JSON, and Date fields are written as
                    // day-month-year with the time.
                    builder.excludeFieldsWithoutExposeAnnotation();
                    builder.setDateFormat("dd-MM-yyyy HH:mm:ss");
                    json = builder.create().toJson(model);
                }
                if (bufferedWriter != null) {
                    bufferedWriter.write(json);
                    bufferedWriter.flush();
                    bufferedWriter.close();
                }
                // Returns the display name; after a Uri write it is null when the provider query
                // found no row.
                return displayName;
            } catch (Exception e3) {
                e3.printStackTrace();
                throw new FileOperationException("");
            }
        } catch (Throwable thrown) {
            // Every exception, including the FileOperationException thrown above, leaves through
            // here unchanged once the finally has run.
            throw sneakyThrow(thrown);
        } finally {
            // A failed query or write still closes the document or file that was opened.
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
        }
    }

    // Rethrows checked exceptions without declaring them, as invokeSuspend cannot.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
