/*
 * Loads details on the Default dispatcher; details already reported as parsed are kept, since the
 * load returns early.
 */
package sms.details

import com.eldebex.smsparser.cleversms.model.MessageModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReloadDetails(private val owner: MessageSource, private val model: MessageModel){
    suspend fun invoke(){
        withContext(Dispatchers.Default) { LoadMessageDetails(model).invoke() }
    }
}
