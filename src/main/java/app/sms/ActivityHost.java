package app.sms;

import com.eldebex.smsparser.cleversms.activity.MainActivity;

/** Gives a fragment the MainActivity that shows it. */
public final class ActivityHost {
    public final MainActivity activity;

    public ActivityHost(MainActivity activity) {
        this.activity = activity;
    }
}
