package app.backup;

import android.app.Application;

import app.sms.ParseResult;
import app.sms.util.ConversationUtils;

/**
 * Loads the conversation for the thread id held by the request.
 */
public final class LoadContactJob extends a2.i_2 implements e2.p_2 {
   public final SmsSyncViewModel repository;
   public final ParseResult request;

   public LoadContactJob(SmsSyncViewModel repository, ParseResult request, Y1.e_2 completion) {
      super(2, completion);
      this.repository = repository;
      this.request = request;
   }

   @Override
   public final Y1.e_2 create(Object value, Y1.e_2 completion) {
      return new LoadContactJob(this.repository, this.request, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((LoadContactJob) this.create((m2.w_2) p1, (Y1.e_2) p2)).invokeSuspend(V1.j_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      e.b_2.j0(result);
      // The field named repository is the view model and only supplies the application.
      Application application = this.repository.getApplication();
      Long threadId = this.request.threadId;
      // A null threadId is passed on as is. The loaded conversation becomes the job's result.
      return ConversationUtils.loadConversation(application, threadId);
   }
}
