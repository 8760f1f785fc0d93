/*
 * Looks up the dialog's six switches once, in bind, and keeps them in final fields beside the
 * root. The fields come in two groups of three, Np before P, each group in the order show, auto
 * close, mark as read. bind passes the ids in that same order.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.eldebex.smsparser.cleversms.R;

/**
 * The six switches of the notification settings dialog (layout notification_settings): show,
 * close when read and mark as read, for messages without (Np) and with (P) parsed data.
 */
public final class NotificationSettingsBinding {
    public final ConstraintLayout root;
    public final SwitchCompat showNotificationNpSwitch;
    public final SwitchCompat autoCloseNpSwitch;
    public final SwitchCompat markAsReadNpSwitch;
    public final SwitchCompat showNotificationPSwitch;
    public final SwitchCompat autoClosePSwitch;
    public final SwitchCompat markAsReadPSwitch;

    public NotificationSettingsBinding(ConstraintLayout root, SwitchCompat showNotificationNpSwitch,
            SwitchCompat autoCloseNpSwitch, SwitchCompat markAsReadNpSwitch, SwitchCompat showNotificationPSwitch,
            SwitchCompat autoClosePSwitch, SwitchCompat markAsReadPSwitch) {
        this.root = root;
        this.showNotificationNpSwitch = showNotificationNpSwitch;
        this.autoCloseNpSwitch = autoCloseNpSwitch;
        this.markAsReadNpSwitch = markAsReadNpSwitch;
        this.showNotificationPSwitch = showNotificationPSwitch;
        this.autoClosePSwitch = autoClosePSwitch;
        this.markAsReadPSwitch = markAsReadPSwitch;
    }

    /**
     * The root must be a ConstraintLayout or the cast throws. An id that is not found gives a null
     * field rather than an error here. All six arguments are SwitchCompat, so two ids in swapped
     * places still compile and bind the wrong switch.
     */
    public static NotificationSettingsBinding bind(View view) {
        return new NotificationSettingsBinding((ConstraintLayout) view,
                (SwitchCompat) view.findViewById(R.id.switch_show_np),
                (SwitchCompat) view.findViewById(R.id.switch_auto_close_np),
                (SwitchCompat) view.findViewById(R.id.switch_mark_read_np),
                (SwitchCompat) view.findViewById(R.id.switch_show_p),
                (SwitchCompat) view.findViewById(R.id.switch_auto_close_p),
                (SwitchCompat) view.findViewById(R.id.switch_mark_read_p));
    }
}
