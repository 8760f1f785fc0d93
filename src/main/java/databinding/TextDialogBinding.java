/*
 * Wraps the text dialog's root CardView and its one TextView, which bind finds through
 * R.id.dialog_text.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.eldebex.smsparser.cleversms.R;

/**
 * The views of the text dialog (layout text_dialog).
 */
public final class TextDialogBinding {
    public final CardView root;
    public final TextView textView;

    public TextDialogBinding(CardView root, TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    public static TextDialogBinding bind(View view) {
        // The root view must be a CardView or the cast throws.
        return new TextDialogBinding((CardView) view, (TextView) view.findViewById(R.id.dialog_text));
    }
}
