package resources;

import com.eldebex.smsparser.cleversms.R;

/**
 * The attribute arrays of the app's own views, read by index (the attribute id order of the
 * declare-styleable in attrs.xml).
 */
public final class Styleables {
    // 0 is the empty text, 1 the hint.
    public static final int[] EmptyRecyclerView = R.styleable.EmptyRecyclerView;
    // 1 is multiLines, 2 is required.
    public static final int[] RequiredEditTextView = R.styleable.RequiredEditTextView;
}
