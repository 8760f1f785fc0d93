package app.conversation2;

import android.view.View;

/**
 * Click handler of the contact picker. Kind 0, on the send button, sends the message to the
 * chosen recipients; kind 1 does nothing.
 */
public final class ActionHandler implements View.OnClickListener {
    public final ContactPickerFragment fragment;
    public final int kind;

    public ActionHandler(ContactPickerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            this.fragment.sendMessage();
        }
    }
}
