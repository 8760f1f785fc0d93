/*
 * Reads a backup from a content uri and returns it as a BackupModel, or null when there is no uri,
 * the text is not a backup, or anything fails. The text is parsed twice: first as a map to check
 * for a "messages" key, then into the model, with only @Expose fields read.
 */
package app.backup;

import android.content.Context;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.eldebex.smsparser.cleversms.model.BackupModel;
import com.eldebex.smsparser.cleversms.viewModel.BackupFileMapType;

import java.util.Map;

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

public final class ReadBackupJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Uri uri;

   public ReadBackupJob(Uri uri, Continuation completion) {
      super(2, completion);
      this.uri = uri;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ReadBackupJob(this.uri, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // The parsed backup, or null, is returned to the caller rather than Unit.
      return ((ReadBackupJob) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      BackupModel backup = null;
      Uri uri = this.uri;
      // A null uri skips all reading and returns null.
      if (uri != null) {
         try {
            Context context = AppContext.context;
            if (context == null) {
               // A missing AppContext.context throws inside the try, so it is printed and null is
               // returned.
               Intrinsics.throwUninitializedPropertyAccessException("context");
               throw null;
            }

            // The whole document is read into one string before parsing.
            String data = ((TextFileReader) TextFileReader.HOLDER.getInstance(context)).readUriText(uri);
            GsonBuilder builder = new GsonBuilder();
            builder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = builder.create();
            // only files holding a "messages" key are read as backups
            if (((Map) gson.fromJson(data, TypeToken.get(new BackupFileMapType().getType()))).containsKey("messages")) {
               // The model comes from the same text that passed the key check.
               backup = gson.fromJson(data, BackupModel.class);
            }
         } catch (Exception e1) {
            // Any read or parse failure is printed and swallowed, so callers only see a null
            // result.
            e1.printStackTrace();
         }
      }

      return backup;
   }
}
