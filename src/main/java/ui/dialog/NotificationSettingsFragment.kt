/*
 * Edits two parallel groups of notification switches, NP and P, each with show, auto-close and
 * mark-as-read. onCreate requires the NotificationModel and the HAS_PARSERS flag from the
 * arguments. onCreateView links each show switch to the enabled state of its two dependent
 * switches, then loads the checked states from the model. collectSettings writes the switch states
 * back into that same model instance.
 */
package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.NotificationSettingsBinding
import com.eldebex.smsparser.cleversms.R
import com.eldebex.smsparser.cleversms.model.NotificationModel

class NotificationSettingsFragment : BaseSettingsFragment() {

    private lateinit var dialogView: ConstraintLayout
    private lateinit var binding: NotificationSettingsBinding
    private lateinit var notification: NotificationModel
    /**
     * Replaced in onCreate; getBoolean returns false when the key is absent, so the `!!` there
     * only fails when there are no arguments.
     */
    private var hasParsers = true

    // --------------- Lifecycle ---------------

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the arguments or the parcelable are missing, so this dialog cannot be created
        // without a model.
        notification = arguments?.getParcelable("com.eldebex.smsparser.cleversms.extra.ENTITY")!!
        hasParsers = arguments?.getBoolean("com.eldebex.smsparser.cleversms.extra.HAS_PARSERS")!!
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): ViewGroup {
        binding = NotificationSettingsBinding.bind(inflater.inflate(R.layout.notification_settings, container, false))
        dialogView = binding.root

        // The listeners are attached before the isChecked assignments below, so loading a show
        // state that differs from the layout also updates the dependent switches' enabled state.
        binding.showNotificationNpSwitch.setOnCheckedChangeListener { _, isChecked ->
            binding.autoCloseNpSwitch.isEnabled = isChecked
            binding.markAsReadNpSwitch.isEnabled = isChecked
        }
        binding.showNotificationPSwitch.setOnCheckedChangeListener { _, isChecked ->
            binding.autoClosePSwitch.isEnabled = isChecked
            binding.markAsReadPSwitch.isEnabled = isChecked
        }

        // Without parsers, the P values are forced to false in the model itself and the P switches
        // are disabled, so collectSettings later reads them back as false.
        if (!hasParsers) {
            notification.showNotificationP = false
            notification.autoCloseP = false
            notification.markAsReadP = false
            binding.showNotificationPSwitch.isEnabled = false
            binding.autoClosePSwitch.isEnabled = false
            binding.markAsReadPSwitch.isEnabled = false
        }

        binding.showNotificationNpSwitch.isChecked = notification.showNotificationNP
        binding.showNotificationPSwitch.isChecked =  notification.showNotificationP

        binding.autoCloseNpSwitch.isChecked = notification.autoCloseNP
        binding.autoClosePSwitch.isChecked = notification.autoCloseP

        binding.markAsReadNpSwitch.isChecked = notification.markAsReadNP
        binding.markAsReadPSwitch.isChecked = notification.markAsReadP

        return dialogView
    }

    /**
     * Returns the instance received in the arguments, changed in place, and it reads disabled
     * switches just like enabled ones.
     */
    override fun collectSettings(): NotificationModel {
        notification.showNotificationNP = binding.showNotificationNpSwitch.isChecked
        notification.showNotificationP = binding.showNotificationPSwitch.isChecked
        notification.autoCloseNP = binding.autoCloseNpSwitch.isChecked
        notification.autoCloseP = binding.autoClosePSwitch.isChecked
        notification.markAsReadNP = binding.markAsReadNpSwitch.isChecked
        notification.markAsReadP = binding.markAsReadPSwitch.isChecked
        return notification
    }
}
