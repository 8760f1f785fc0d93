package repository

import android.content.Context
import app.core.SingletonHolder
import com.google.gson.Gson

/**
 * Context and Gson for the parsed-details cache, one "<id>.json" file per message in the cache
 * directory.
 */
class ContactRepository(val context: Context) {
    val json = Gson()

    companion object : SingletonHolder<ContactRepository, Context>(::ContactRepository)
}
