/*
 * Saves an updated notification to the database, then attaches it to the cached conversation with
 * the matching thread id. The database write happens in its own transaction before the cache is
 * touched, so it stays stored even when no cached conversation matches. The shared conversation
 * cache is created on first use from the view model's Application.
 */
package app.backup;

import android.app.Application;

import com.eldebex.smsparser.cleversms.model.ConversationModel;
import com.eldebex.smsparser.cleversms.model.NotificationModel;
import com.eldebex.smsparser.cleversms.register.SmsRegister;

import java.util.Iterator;

import app.db.NotificationDao;
import app.notifications.AppHelpersKt;
import sms.details.ConversationCache;

import androidx.room.RoomDatabase;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class UpdateNotificationJob extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Compared against getThreadId of each cached conversation.
    */
   public final long threadId;
   /**
    * Only used for its Application when the cache must be created.
    */
   public final SmsDeleteViewModel viewModel;
   public final NotificationModel notification;

   public UpdateNotificationJob(NotificationModel notification, SmsDeleteViewModel viewModel, long threadId, Continuation completion) {
      super(2, completion);
      this.notification = notification;
      this.viewModel = viewModel;
      this.threadId = threadId;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new UpdateNotificationJob(this.notification, this.viewModel, this.threadId, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      UpdateNotificationJob job = (UpdateNotificationJob) this.create((CoroutineScope) p1, (Continuation) p2);
      Unit unit = Unit.INSTANCE;
      job.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      NotificationModel notification = this.notification;
      ResultKt.throwOnFailure(result);
      NotificationDao dao = AppHelpersKt.getDatabase().notificationDao();
      // The DAO's own database is used, so the transaction covers exactly this update.
      RoomDatabase database = dao.db;
      // the notification is stored inside a database transaction
      database.beginTransaction();
      try {
         dao.updateNotification(notification);
         // The transaction is marked successful only after the update returns. If
         // updateNotification throws, endTransaction rolls it back.
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
      }

      SmsRegister register = SmsRegister.getInstance();
      Application application = this.viewModel.getApplication();
      // The cache is created once and stored on the shared register, so later calls reuse it.
      if (register.conversationCache == null) {
         register.conversationCache = new ConversationCache(application);
      }

      ConversationCache cache = register.conversationCache;
      // Linear scan in the cache's iteration order, so the first match wins when thread ids
      // repeat.
      Iterator iterator = cache.conversations.iterator();
      Object found;
      // Finds the first conversation whose thread id equals threadId. If none matches, found
      // ends as null.
      do {
         if (!iterator.hasNext()) {
            found = null;
            break;
         }

         found = iterator.next();
      } while (((ConversationModel) found).getThreadId() != this.threadId);

      ConversationModel conversation = (ConversationModel) found;
      // With no match, the cache is left as it is and only the database holds the new
      // notification.
      if (conversation != null) {
         // The cached conversation is given the same object that was written to the database.
         conversation.setNotification(notification);
      }

      return Unit.INSTANCE;
   }
}
