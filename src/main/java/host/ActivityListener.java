package host;

import app.conversation2.ConversationListener;

import base.BaseActivity;

/** Host of a ConversationFragment: type 0 is MainActivity, any other type SendSmsActivity. */
public final class ActivityListener implements ConversationListener {
    public final BaseActivity activity;
    public final int type;

    public ActivityListener(BaseActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }
}
