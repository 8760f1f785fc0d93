/*
 * Scans the app's backup folder on external storage and returns every file that parses as a
 * backup. It needs read-storage permission, picks the storage root by API level, and parses each
 * file twice. The first parse only checks for a "messages" key; the second builds the BackupModel.
 * A bad file is skipped, while a missing permission or missing storage root fails the whole call.
 */
package app.backup;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.google.gson.reflect.TypeToken;
import com.eldebex.smsparser.core.manager.BackupFileType;
import com.eldebex.smsparser.cleversms.model.BackupModel;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import app.notify.FileOperationException;
import app.notify.PermissionDeniedException;
import app.notify.PermissionHelper;
import app.notify.TextFileReader;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldebex.smsparser.cleversms.app.AppContext;

public final class ListBackupsJob extends SuspendLambda implements Function2<Object, Object, Object> {

   /**
    * The arity is passed through to SuspendLambda, but create always rebuilds the job with 2.
    */
   public ListBackupsJob(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ListBackupsJob(2, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((ListBackupsJob) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         ResultKt.throwOnFailure(result);
         Context context = AppContext.context;
         if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
         }

         // The reader is kept here for its context, which supplies the folder on API 29 and later.
         TextFileReader reader = (TextFileReader) TextFileReader.HOLDER.getInstance(context);
         Context permissionContext = AppContext.context;
         if (permissionContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
         }

         // Without READ_EXTERNAL_STORAGE, no directory is touched and PermissionDeniedException is
         // thrown.
         if (!((PermissionHelper) PermissionHelper.HOLDER.getInstance(permissionContext)).hasPermission("android.permission.READ_EXTERNAL_STORAGE")) {
            throw new PermissionDeniedException("");
         }

         File externalStorageDirectory;
         // Below API 29, the shared external storage root is used; from API 29 on, the
         // app-specific external files directory is used.
         if (Build.VERSION.SDK_INT < 29) {
            externalStorageDirectory = Environment.getExternalStorageDirectory();
         } else {
            externalStorageDirectory = reader.context.getExternalFilesDir(null);
         }

         // getExternalFilesDir can return null, for example when storage is unavailable, and that
         // becomes a FileOperationException.
         if (externalStorageDirectory == null) {
            throw new FileOperationException("");
         }

         ArrayList list = new ArrayList<>();
         // The result is <root>/CleverSms/Backup under whichever root was chosen above.
         File backupDirectory = new File(externalStorageDirectory.getAbsolutePath() + "/CleverSms/Backup");
         // A missing folder returns an empty list rather than an error.
         if (backupDirectory.exists()) {
            Type type = new BackupFileType().getType();
            GsonBuilder builder = new GsonBuilder();
            // Only fields marked @Expose are read, in both parses below.
            builder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = builder.create();
            // listFiles returns null on an I/O error, which leaves the list empty. The order of
            // files is not guaranteed.
            File[] files = backupDirectory.listFiles();
            if (files != null) {
               for (File file : files) {
                  try {
                     String data = TextFileReader.readFileText(file.getAbsolutePath());
                     // only files holding a "messages" key are read as backups
                     if (((Map) gson.fromJson(data, TypeToken.get(type))).containsKey("messages")) {
                        try {
                           BackupModel backup = gson.fromJson(data, BackupModel.class);
                           // The path comes from the file itself, not from the JSON.
                           backup.setFilePath(file.getAbsolutePath());
                           list.add(backup);
                        } catch (Exception e1) {
                           e1.printStackTrace();
                        }
                     }
                  } catch (Exception e1) {
                     // An unreadable file or a failed map parse is printed and skipped, and the
                     // loop moves on to the next file.
                     e1.printStackTrace();
                  }
               }
            }
         }

         // A raw list of BackupModel instances, one per accepted file.
         return list;
      } catch (Throwable thrown) {
         // Checked and unchecked exceptions leave unchanged.
         throw rethrowUnchecked(thrown);
      }
   }

   // rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
