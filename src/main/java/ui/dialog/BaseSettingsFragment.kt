package ui.dialog

import android.os.Bundle
import android.view.View
import app.conversation2.MessageMenuHelper
import com.eldebex.smsparser.cleversms.R
import com.eldebex.smsparser.cleversms.model.NotificationModel

/**
 * A settings dialog: its Save button hands what collectSettings returns to the listener and
 * closes the dialog.
 */
abstract class BaseSettingsFragment : BaseDialogFragment() {

    @JvmField var listener: MessageMenuHelper? = null

    abstract fun collectSettings(): NotificationModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.button_save).setOnClickListener {
            listener?.saveNotification(collectSettings())
            dismiss()
        }
    }
}
