/*
 * Deletes one file after checking that write-storage permission is held. Failures surface as
 * PermissionDeniedException or FileOperationException, rethrown to whoever runs the coroutine.
 */
package app.backup;

import android.content.Context;

import java.io.File;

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
import com.eldebex.smsparser.cleversms.app.AppContext;

public final class DeleteFileJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final String filePath;

   public DeleteFileJob(String filePath, Continuation completion) {
      super(2, completion);
      this.filePath = filePath;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new DeleteFileJob(this.filePath, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      DeleteFileJob job = (DeleteFileJob) this.create((CoroutineScope) p1, (Continuation) p2);
      Unit unit = Unit.INSTANCE;
      job.invokeSuspend(unit);
      // Only exceptions reach the caller, because a successful result is replaced by Unit.
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         ResultKt.throwOnFailure(result);
         Context context = AppContext.context;
         // If AppContext.context was never set, this throws an uninitialized-property exception
         // naming "context". The throw null after it only ends the branch for the compiler.
         if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
         }

         TextFileReader.HOLDER.getInstance(context);
         String filePath = this.filePath;
         Context permissionContext = AppContext.context;
         if (permissionContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
         }

         // The permission is checked before the file is touched, so a missing permission never
         // attempts a delete.
         if (!((PermissionHelper) PermissionHelper.HOLDER.getInstance(permissionContext)).hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            throw new PermissionDeniedException("");
         }

         File file = new File(filePath);
         try {
            // A false return, for example when the file does not exist, is turned into a failure.
            if (!file.delete()) {
               throw new FileOperationException("");
            }
         } catch (Exception e1) {
            // Any exception from the delete, including the FileOperationException just thrown, is
            // printed and replaced by a fresh FileOperationException.
            e1.printStackTrace();
            throw new FileOperationException("");
         }

         return Unit.INSTANCE;
      } catch (Throwable thrown) {
         // Every throwable leaves unchanged, so callers see the original exception type.
         throw rethrowUnchecked(thrown);
      }
   }

   // rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // T is erased, so no cast is performed and the checked exception is thrown without being
      // declared.
      throw (T) thrown;
   }
}
