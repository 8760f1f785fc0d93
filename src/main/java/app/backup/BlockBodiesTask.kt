/*
 * Runs the insert of missing type-2 blacklist values on the IO dispatcher, so the caller can start
 * it from the main thread.
 */
package app.backup

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BlockBodiesTask(private val owner: SmsDeleteViewModel, private val values: List<String>, private val onDone: Runnable){
    suspend fun invoke(){
        withContext(Dispatchers.IO) {
            InsertMissingBlackList(values, onDone).invoke()
        }
    }
}
