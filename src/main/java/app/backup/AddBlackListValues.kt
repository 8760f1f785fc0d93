/*
 * Inserts a blacklist row for each value, with no check for existing rows and no type set, then
 * runs the callback on the main thread after the loop.
 */
package app.backup

import com.eldebex.smsparser.cleversms.model.BlackListModel
import app.notifications.getDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddBlackListValues(private val values: List<String>, private val onDone: Runnable){
    suspend fun invoke(){
        values.forEach {
            getDatabase().blackListDao().insert(BlackListModel().also{m -> m.value = it})
        }
        withContext(Dispatchers.Main){onDone.run()}
    }
}
