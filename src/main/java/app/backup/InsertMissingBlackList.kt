/*
 * For each value, inserts a type-2 blacklist row unless the lookup already finds a type-2 row with
 * that value. The callback then runs on the main thread once the loop ends.
 */
package app.backup

import com.eldebex.smsparser.cleversms.model.BlackListModel
import app.notifications.getDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InsertMissingBlackList(private val values: List<String>, private val onDone: Runnable){
    suspend fun invoke(){
        values.forEach{
            val l = getDatabase().blackListDao().getBlackListByValue(it, 2)
            if(l.isEmpty()){
                getDatabase().blackListDao().insert(BlackListModel().also {m -> m.value = it; m.type = 2 })
            }
        }
        withContext(Dispatchers.Main){onDone.run()}
    }
}
