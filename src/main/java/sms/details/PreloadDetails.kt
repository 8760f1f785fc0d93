/*
 * Runs the details load on the Default dispatcher; its main-thread assignment may land after this
 * returns.
 */
package sms.details

import com.eldebex.smsparser.cleversms.model.MessageModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PreloadDetails(private val owner: MessageSource, private val model: MessageModel){
    suspend fun invoke(){
        withContext(Dispatchers.Default) { LoadMessageDetails(model).invoke() }
    }
}
