/*
 * Deletes a conversation thread after a delay, but only if it is still among the owner's pending
 * deletes by then. Removing it from that list during the wait keeps the thread.
 */
package app.backup

import com.eldebex.smsparser.cleversms.model.ConversationModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DeleteConversationThread(private val conversation: ConversationModel, private val delayMs: Long, private val owner: SmsListViewModel){
    suspend fun invoke(){
        val threadId = conversation.threadId
        delay(delayMs)

        for(item in owner.pendingDeletes){
            if(item.threadId == threadId) {
                // Launched in the owner's scope and not awaited.
                owner.scope.launch(Dispatchers.IO){
                    owner.deleteThreads(threadId)
                }
                return
            }
        }
    }
}
