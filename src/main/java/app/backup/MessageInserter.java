/*
 * Coroutine body that restores one exported message into the system SMS provider. It copies nine
 * fields of the MessageExportModel into ContentValues under the provider's column names and
 * inserts them at Telephony.Sms.CONTENT_URI. The result is the Uri the provider returns for the
 * new row, or null.
 */
package app.backup;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.Telephony;

import com.eldebex.smsparser.cleversms.model.MessageExportModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class MessageInserter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessageExportModel messageModel;
    /**
     * Used only to reach the Application's ContentResolver.
     */
    public final BackupViewModel viewModel;

    public MessageInserter(MessageExportModel messageExportModel, BackupViewModel backupViewModel, Continuation continuation) {
        super(2, continuation);
        this.messageModel = messageExportModel;
        this.viewModel = backupViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MessageInserter(this.messageModel, this.viewModel, continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((MessageInserter) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ContentValues contentValues = new ContentValues();
        // The exported _id is written back as is, so the restored row asks for its old id rather
        // than a fresh one.
        contentValues.put("_id", new Long(this.messageModel.getId()));
        contentValues.put("sub_id", new Integer(this.messageModel.getSubId()));
        contentValues.put("address", this.messageModel.getAddress());
        contentValues.put("body", this.messageModel.getBody());
        contentValues.put("type", new Integer(this.messageModel.getType()));
        contentValues.put("read", new Integer(this.messageModel.getRead()));
        // date and date_sent keep the stored values, so the restored message keeps its original
        // timestamps.
        contentValues.put("date", new Long(this.messageModel.getDate()));
        contentValues.put("date_sent", new Long(this.messageModel.getDateSent()));
        contentValues.put("status", new Integer(this.messageModel.getStatus()));
        ContentResolver contentResolver = this.viewModel.getApplication().getContentResolver();
        // Null when there is no resolver; the provider itself may also return null when it does
        // not accept the insert.
        return contentResolver != null ? contentResolver.insert(Telephony.Sms.CONTENT_URI, contentValues) : null;
    }
}
