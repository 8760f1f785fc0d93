/*
 * Holds a Context, and its companion, a SingletonHolder, is given the constructor as its factory.
 */
package repository

import android.content.Context
import app.core.SingletonHolder

class AppPreferences(val context: Context) {
    companion object : SingletonHolder<AppPreferences, Context>(::AppPreferences)
}
