package app.backup;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.Telephony;

import com.eldebex.smsparser.cleversms.model.MessageExportModel;

import V1.j_2;
import Y1.e_2;
import m2.w_2;

/**
 * Inserts one exported message into the SMS provider. Returns the Uri from insert, or null when
 * there is no ContentResolver.
 */
public final class MessageInserter extends a2.i_2 implements e2.p_2 {
    public final MessageExportModel messageModel;
    public final BackupViewModel viewModel;

    public MessageInserter(MessageExportModel messageExportModel, BackupViewModel backupViewModel, e_2 continuation) {
        super(2, continuation);
        this.messageModel = messageExportModel;
        this.viewModel = backupViewModel;
    }

    @Override
    public final e_2 create(Object obj, e_2 continuation) {
        return new MessageInserter(this.messageModel, this.viewModel, continuation);
    }

    @Override // e2.p_2
    public final Object invoke(Object obj, Object obj2) {
        return ((MessageInserter) create((w_2) obj, (e_2) obj2)).invokeSuspend(j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e.b_2.j0(obj);
        ContentValues contentValues = new ContentValues();
        // The exported _id is passed through rather than left for the provider to assign.
        contentValues.put("_id", new Long(this.messageModel.getId()));
        contentValues.put("sub_id", new Integer(this.messageModel.getSubId()));
        contentValues.put("address", this.messageModel.getAddress());
        contentValues.put("body", this.messageModel.getBody());
        contentValues.put("type", new Integer(this.messageModel.getType()));
        contentValues.put("read", new Integer(this.messageModel.getRead()));
        contentValues.put("date", new Long(this.messageModel.getDate()));
        contentValues.put("date_sent", new Long(this.messageModel.getDateSent()));
        contentValues.put("status", new Integer(this.messageModel.getStatus()));
        ContentResolver contentResolver = this.viewModel.c().getContentResolver();
        // Every value goes into a Telephony.Sms column of the same name.
        return contentResolver != null ? contentResolver.insert(Telephony.Sms.CONTENT_URI, contentValues) : null;
    }
}
