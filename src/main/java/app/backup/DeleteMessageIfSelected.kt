/*
 * After the delay, deletes the message only if an entry with its id is still in the owner's
 * pending deletes. Every entry must be a MessageModel, or the cast throws.
 */
package app.backup

import com.eldebex.smsparser.cleversms.model.MessageModel
import kotlinx.coroutines.delay

class DeleteMessageIfSelected(private val message: MessageModel, private val delayMs: Long, private val owner: SmsDeleteViewModel){
    suspend fun invoke(){
        val id = message.id
        delay(delayMs)

        for(item in owner.pendingDeletes){
            if((item as MessageModel).id == id) {
                owner.deleteMessages(longArrayOf(id))
                return
            }
        }
    }
}
