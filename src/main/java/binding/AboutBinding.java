package binding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding of the about layout (activity_about): the root and the version text.
 */
public final class AboutBinding {
    public final LinearLayout rootView;
    public final TextView versionText;

    public AboutBinding(LinearLayout rootView, TextView versionText) {
        this.rootView = rootView;
        this.versionText = versionText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
