package androidx.activity;

import android.window.BackEvent;

import kotlin.jvm.internal.Intrinsics;

/**
 * Copies the four values out of a platform BackEvent once, into final fields. The app itself uses
 * the activity library's BackEventCompat; this class keeps another name so the two never clash.
 */
public final class BackEventValues {
    public final float progress;
    public final int swipeEdge;
    public final float touchX;
    public final float touchY;

    /**
     * Every value is read through the shared helper a_2.a rather than from the event directly.
     */
    public BackEventValues(BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        a_2 backEventHelper = a_2.a;
        this.touchX = backEventHelper.d(backEvent);
        this.touchY = backEventHelper.e(backEvent);
        this.progress = backEventHelper.b(backEvent);
        this.swipeEdge = backEventHelper.c(backEvent);
    }

    @Override
    public final String toString() {
        return "BackEventValues{touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + "}";
    }
}
