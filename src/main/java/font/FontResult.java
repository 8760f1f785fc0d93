package font;

import android.graphics.Typeface;

/**
 * Outcome of one font request: a typeface with result 0, or no typeface and a nonzero code.
 */
public final class FontResult {
    public final Typeface typeface;
    public final int result;

    public FontResult(Typeface typeface) {
        this.typeface = typeface;
        this.result = 0;
    }

    public FontResult(int result) {
        this.typeface = null;
        this.result = result;
    }
}
