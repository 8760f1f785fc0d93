package app.text;

/**
 * Decides the direction of the first length chars of a text: 0 for right-to-left, 1 for
 * left-to-right, any other value when the text does not tell.
 */
public interface DirectionRule {
    int checkRtl(CharSequence str, int length);
}
