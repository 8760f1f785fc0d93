package androidx.activity;

import android.window.BackEvent;

/**
 * Copies the four values out of a platform BackEvent once, into final fields.
 */
public final class BackEventCompat {
    public final float progress;
    public final int swipeEdge;
    public final float touchX;
    public final float touchY;

    /**
     * Every value is read through the shared helper a_2.a rather than from the event directly.
     */
    public BackEventCompat(BackEvent backEvent) {
        f2.i_2.i(backEvent, "backEvent");
        a_2 backEventHelper = a_2.a;
        this.touchX = backEventHelper.d(backEvent);
        this.touchY = backEventHelper.e(backEvent);
        this.progress = backEventHelper.b(backEvent);
        this.swipeEdge = backEventHelper.c(backEvent);
    }

    @Override
    public final String toString() {
        return "BackEventCompat{touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + "}";
    }
}
