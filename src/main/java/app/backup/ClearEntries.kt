package app.backup

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearEntries(private val owner: SmsDeleteViewModel, private val address: String) {
    suspend fun invoke() {
        // This is moved to IO so the block can start from the main thread.
        withContext(Dispatchers.IO){
            owner.blockSender(address)
        }
    }
}
