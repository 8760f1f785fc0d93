/*
 * Loads one conversation for the thread id held in the request, using the view model's Application
 * as the context, and returns whatever ConversationUtils.loadConversation gives back.
 */
package app.backup;

import android.app.Application;

import app.sms.SmsSendResult;
import app.sms.util.ConversationUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.ResultKt;

public final class LoadConversationJob extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Only used for its Application.
    */
   public final SmsSyncViewModel repository;
   public final SmsSendResult request;

   public LoadConversationJob(SmsSyncViewModel repository, SmsSendResult request, Continuation completion) {
      super(2, completion);
      this.repository = repository;
      this.request = request;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new LoadConversationJob(this.repository, this.request, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // The loaded conversation is returned straight to the caller, not replaced by Unit.
      return ((LoadConversationJob) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      Application application = this.repository.getApplication();
      // A boxed Long that is passed through as is, including when it is null.
      Long threadId = this.request.threadId;
      return ConversationUtils.loadConversation(application, threadId);
   }
}
