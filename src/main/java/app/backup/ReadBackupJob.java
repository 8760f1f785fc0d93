package app.backup;

import android.content.Context;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.eldebex.smsparser.cleversms.model.BackupModel;
import com.eldebex.smsparser.cleversms.viewModel.BackupViewModel$getBackup$2$fileMap$1;

import java.util.Map;

import app.notify.TextFileReader;
import com.eldebex.smsparser.cleversms.app.AppContext;

/**
 * Reads one backup from a Uri. Any failure returns null instead of throwing.
 */
public final class ReadBackupJob extends a2.i_2 implements e2.p_2 {
   public final Uri uri;

   public ReadBackupJob(Uri uri, Y1.e_2 completion) {
      super(2, completion);
      this.uri = uri;
   }

   @Override
   public final Y1.e_2 create(Object value, Y1.e_2 completion) {
      return new ReadBackupJob(this.uri, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((ReadBackupJob) this.create((m2.w_2) p1, (Y1.e_2) p2)).invokeSuspend(V1.j_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      e.b_2.j0(result);
      BackupModel backup = null;
      Uri uri = this.uri;
      // A null uri returns null without reading anything.
      if (uri != null) {
         try {
            Context context = AppContext.context;
            if (context == null) {
               f2.i_2.w("context");
               throw null;
            }

            String data = ((TextFileReader) TextFileReader.VERSION.getInstance(context)).readUriText(uri);
            // the builder's excluder is copied before its flag is changed
            p1.o_2 builder = new p1.o_2();
            r1.h_2 excluder = builder.a.clone();
            excluder.b = true;
            builder.a = excluder;
            // The text is parsed twice: first as a map to test for the key, then as a BackupModel.
            p1.n_2 gson = builder.a();
            // only files holding a "messages" key are read as backups
            if (((Map) gson.c(data, TypeToken.get(new BackupViewModel$getBackup$2$fileMap$1().getType()))).containsKey("messages")) {
               backup = (BackupModel) gson.b(BackupModel.class, data);
            }
         } catch (Exception e1) {
            // Read or parse failures are printed and give a null result.
            e1.printStackTrace();
         }
      }

      return backup;
   }
}
