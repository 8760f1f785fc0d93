package androidx.activity;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;

/**
 * invoke() calls reportFullyDrawn on the stored activity and always returns null.
 */
public final class e_2 implements Function0 {
    public final ComponentActivity activity;

    public e_2(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        this.activity.reportFullyDrawn();
        return null;
    }
}
