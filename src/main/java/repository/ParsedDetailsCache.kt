package repository

import android.content.Context
import app.core.SingletonHolder
import com.google.gson.Gson

/**
 * Context and Gson for the parsed-details cache, one "<id>.json" file per message in the cache
 * directory.
 */
class ParsedDetailsCache(val context: Context) {
    val gson = Gson()

    companion object : SingletonHolder<ParsedDetailsCache, Context>(::ParsedDetailsCache)
}
