package app.backup

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The conversation-list counterpart of BlockBodiesTask: the addresses become blacklist entries
// (senders), off the main thread.
class BlockSendersTask(private val owner: SmsListViewModel, private val values: List<String>, private val onDone: Runnable){
    suspend fun invoke(){
        withContext(Dispatchers.IO) {
            AddBlackListValues(values, onDone).invoke()
        }
    }
}
