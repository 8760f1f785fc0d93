package app.conversation2;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.backup.SendProcess;
import app.sms.ActivityHost;

import com.eldebex.smsparser.cleversms.R;
import com.eldebex.smsparser.cleversms.activity.MainActivity;

/**
 * Follows the picker's sending (SendProcess states: 1 sending, 2 sent, 3 failed). While sending,
 * the progress bar replaces the send button. Once sent, the picker is left for the conversation of
 * the last recipient.
 */
public final class ContactPickerObserver implements Observer<SendProcess> {
    public final ContactPickerFragment fragment;
    public final int kind;

    public ContactPickerObserver(ContactPickerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(SendProcess sendProcess) {
        boolean sending = sendProcess.state == 1;
        this.fragment.binding.progressBar.setVisibility(sending ? 0 : 8);
        this.fragment.binding.sendButton.setVisibility(sending ? 8 : 0);
        if (sendProcess.state == 3) {
            Toast.makeText(this.fragment.requireContext(), R.string.send_failed, Toast.LENGTH_LONG).show();
            return;
        }
        ActivityHost host = this.fragment.host;
        if (sendProcess.state == 2 && host != null) {
            MainActivity activity = host.activity;
            // Back to the list first, so that back from the conversation returns to the list.
            activity.navigateBack();
            if (sendProcess.conversation != null) {
                activity.showConversation(sendProcess.conversation, null, null);
            }
        }
    }
}
