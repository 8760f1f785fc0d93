package app.text;

/**
 * Walks a text one char, or one surrogate pair, at a time and reports the bidi direction class of
 * each. index is the position the next step starts from.
 */
public final class BidiScanner {
    /**
     * Direction classes of the chars below U+0700, computed once.
     */
    public static final byte[] DIRECTIONALITY_CACHE = new byte[0x700];

    static {
        for (int i = 0; i < 0x700; i++) {
            DIRECTIONALITY_CACHE[i] = Character.getDirectionality(i);
        }
    }

    public final CharSequence text;
    public final int length;
    public int index;
    public char lastChar;

    public BidiScanner(CharSequence text) {
        this.text = text;
        this.length = text.length();
    }

    /**
     * Steps back over one char, or a whole surrogate pair, and returns its direction class.
     */
    public byte previousDirectionality() {
        lastChar = text.charAt(index - 1);
        if (Character.isLowSurrogate(lastChar)) {
            final int codePoint = Character.codePointBefore(text, index);
            index -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        }
        index--;
        return lastChar < '\u0700' ? DIRECTIONALITY_CACHE[lastChar] : Character.getDirectionality(lastChar);
    }
}
