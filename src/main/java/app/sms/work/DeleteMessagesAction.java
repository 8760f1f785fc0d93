package app.sms.work;

import app.notifications.AppHelpersKt;
import app.sms.SmsHelper;

import android.content.ContentValues;
import android.provider.Telephony;

import com.eldebex.smsparser.cleversms.worker.DeleteMessageWorker;

import e2.p_2;

import java.util.Arrays;

import m2.w_2;

public final class DeleteMessagesAction extends a2.i_2 implements p_2 {

    public final DeleteMessageWorker worker;

    public DeleteMessagesAction(DeleteMessageWorker worker, Y1.e_2 completion) {
        super(2, completion);
        this.worker = worker;
    }

    @Override
    public final Y1.e_2 create(Object obj, Y1.e_2 e2) {
        return new DeleteMessagesAction(worker, e2);
    }

    @Override
    public final Object invoke(Object scope, Object obj) {
        return ((DeleteMessagesAction) create((w_2) scope, (Y1.e_2) obj)).invokeSuspend(V1.j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e.b_2.j0(obj);
        // A missing id extra yields -1.
        long messageId = worker.d.b.c(" com.eldebex.smsparser.cleversms.extra.ID_MESSAGE", -1L);
        SmsHelper contentWrapper = AppHelpersKt.getLogRepository();
        contentWrapper.getClass();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("read", "1");
            // The sent row is marked read before it is deleted. For id 42 the selection reads
            // "_id=42".
            contentWrapper.context.getContentResolver().update(Telephony.Sms.Sent.CONTENT_URI, contentValues, String.format("%s=%d", Arrays.copyOf(new Object[]{"_id", Long.valueOf(messageId)}, 2)), null);
            contentWrapper.deleteSmsEntry(messageId);
        } catch(Exception entry) {
            entry.printStackTrace();
        }

        return w0.p_2.a();
    }

}
