package app.backup;

import android.app.Application;

import com.eldebex.smsparser.cleversms.model.ConversationModel;
import com.eldebex.smsparser.cleversms.model.NotificationModel;
import com.eldebex.smsparser.cleversms.register.SmsRegister;

import java.util.Iterator;

import app.data.DaoHelpers;
import app.db.NotificationDao;
import app.notifications.AppHelpersKt;
import sms.details.ConversationCache;

/**
 * Saves a notification and then attaches the same object to the matching cached conversation, if
 * one is cached.
 */
public final class UpdateNotificationJob extends a2.i_2 implements e2.p_2 {
   public final long conversationId;
   public final SmsDeleteViewModel viewModel;
   public final NotificationModel notification;

   public UpdateNotificationJob(NotificationModel notification, SmsDeleteViewModel viewModel, long conversationId, Y1.e_2 completion) {
      super(2, completion);
      this.notification = notification;
      this.viewModel = viewModel;
      this.conversationId = conversationId;
   }

   @Override
   public final Y1.e_2 create(Object value, Y1.e_2 completion) {
      return new UpdateNotificationJob(this.notification, this.viewModel, this.conversationId, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      UpdateNotificationJob job = (UpdateNotificationJob) this.create((m2.w_2) p1, (Y1.e_2) p2);
      V1.j_2 unit = V1.j_2.a;
      job.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      NotificationModel notification = this.notification;
      e.b_2.j0(result);
      NotificationDao dao = AppHelpersKt.getDatabase().notificationDao();
      h0.v_2 database = (h0.v_2) dao.db;
      // the notification is stored inside a database transaction
      database.c();
      try {
         DaoHelpers.updateNotification(dao, notification);
         database.n();
      } finally {
         database.j();
      }

      SmsRegister register = SmsRegister.getInstance();
      Application application = this.viewModel.getApplication();
      // The conversation cache is created on first use from the view model's application and is
      // then kept on the register.
      if (register.conversationCache == null) {
         register.conversationCache = new ConversationCache(application);
      }

      ConversationCache cache = register.conversationCache;
      Iterator iterator = cache.conversations.iterator();
      Object found;
      // Finds the first conversation whose thread id equals conversationId. If none matches, found
      // ends as null.
      do {
         if (!iterator.hasNext()) {
            found = null;
            break;
         }

         found = iterator.next();
      } while (((ConversationModel) found).getThreadId() != this.conversationId);

      ConversationModel conversation = (ConversationModel) found;
      // With no match, only the database row is changed. Only the first match gets the
      // notification.
      if (conversation != null) {
         conversation.setNotification(notification);
      }

      return V1.j_2.a;
   }
}
