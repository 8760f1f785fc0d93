package app.backup;

import android.app.Application;
import android.net.Uri;

import androidx.lifecycle.B_2;

import com.eldebex.smsparser.cleversms.model.BackupModel;

import m2.h0_2;
import m2.n0_2;

public final class BackupViewModel extends androidx.lifecycle.a_2 {
    public final r2.e_2 scope;
    public final B_2 statusMessage;
    public final B_2 exportResult = new B_2();
    public final B_2 importResult = new B_2();

    public BackupViewModel(Application application) {
        super(application);
        n0_2 job = f2.i_2.c();
        s2.d_2 defaultDispatcher = m2.E_2.a;
        h0_2 mainDispatcher = r2.p_2.a;
        // The scope combines r2.p_2.a with the fresh job from f2.i_2.c.
        this.scope = V1.g_2.a(e.b_2.U(mainDispatcher, job));
        B_2 liveData = new B_2();
        this.statusMessage = liveData;
    }

    // Suspends while BackupWriter writes the backup and returns its result.
    public static final Object writeBackup(Uri uri, BackupModel model, BackupViewModel viewModel, Y1.e_2 continuation) {
        // The writer is built with a null continuation and gets its own through create when it
        // runs.
        return f2.i_2.A(m2.E_2.b, new BackupWriter(model, uri, null), continuation);
    }
}
