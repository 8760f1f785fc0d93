package app.backup;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.Telephony;

import java.util.ArrayList;
import java.util.Iterator;

import V1.j_2;
import Y1.e_2;
import m2.w_2;

/**
 * Deletes every conversation thread from the telephony provider. It returns j_2.a even when the
 * query or some deletes fail.
 */
public final class ThreadCleaner extends a2.i_2 implements e2.p_2 {
    public final BackupViewModel viewModel;

    public ThreadCleaner(BackupViewModel backupViewModel, e_2 continuation) {
        super(2, continuation);
        this.viewModel = backupViewModel;
    }

    @Override
    public final e_2 create(Object obj, e_2 continuation) {
        return new ThreadCleaner(this.viewModel, continuation);
    }

    @Override // e2.p_2
    public final Object invoke(Object obj, Object obj2) {
        return ((ThreadCleaner) create((w_2) obj, (e_2) obj2)).invokeSuspend(j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e.b_2.j0(obj);
        // Ids are collected completely before any delete, so the cursor is closed before rows are
        // removed.
        ArrayList arrayList = new ArrayList();
        // Collect the ids of all conversation threads first, then delete them one by one.
        try {
            Cursor cursor = null;
            ContentResolver contentResolver = this.viewModel.c().getContentResolver();
            if (contentResolver != null) {
                cursor = contentResolver.query(Telephony.Threads.CONTENT_URI.buildUpon().appendQueryParameter("simple", "true").build(), new String[]{Telephony.BaseMmsColumns._ID}, null, null, null);
            }
            // A null cursor or an empty result leaves the list empty, and then nothing is deleted.
            if (cursor != null ? cursor.moveToFirst() : false) {
                do {
                    arrayList.add(new Long(cursor.getLong(0)));
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            Iterator it = arrayList.iterator();
            // One try wraps the whole loop, so the first failing delete skips all remaining ids.
            while (it.hasNext()) {
                long longValue = ((Number) it.next()).longValue();
                ContentResolver contentResolver2 = this.viewModel.c().getContentResolver();
                if (contentResolver2 != null) {
                    // The id is a long read from the cursor, so the selection is a plain number,
                    // for example "_id = 42".
                    contentResolver2.delete(Telephony.Threads.CONTENT_URI, "_id = " + longValue, null);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return j_2.a;
    }
}
