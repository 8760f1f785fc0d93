/*
 * Wraps the app's preferences file and the check for whether the app is the default SMS app. The
 * companion `SingletonHolder` builds it from a `Context`.
 */
package app.sms

import android.app.role.RoleManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.provider.Telephony
import app.core.SingletonHolder

class SmsSettings(@JvmField val context: Context) {
    /**
     * The key comes from a string resource; when unset, the result is false.
     */
    fun isPrefEnabled() = preferences.getBoolean(this.context.getString(2131820802), false)

    fun isDefaultSmsApp(): Boolean {
        val context = this.context
        // Before API 29, the app's package is compared with the platform's default SMS package.
        // From API 29, `RoleManager` is asked whether the SMS role is held.
        if (Build.VERSION.SDK_INT < 29) return context.packageName == Telephony.Sms.getDefaultSmsPackage(context)

        val roleManager = context.getSystemService(Context.ROLE_SERVICE) as RoleManager
        return roleManager.isRoleHeld(RoleManager.ROLE_SMS)
    }

    /**
     * The conversation list needs the app to be the default SMS app.
     */
    fun isEnabled(): Boolean {
        return isDefaultSmsApp()
    }

    /**
     * A missing or null value falls back to "en".
     */
    fun getLanguageCode(): String = preferences.getString(this.context.getString(2131820808), "en") ?: "en"

    /**
     * This re-reads the file named after the package plus "_preferences" on every access.
     */
    val preferences: SharedPreferences
        get() = this.context.getSharedPreferences(this.context.packageName + "_preferences", Context.MODE_PRIVATE)

    companion object : SingletonHolder<SmsSettings, Context>(::SmsSettings)
}
