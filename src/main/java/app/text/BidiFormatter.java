/*
 * Wraps a string in Unicode direction marks and embeddings so that it displays correctly inside
 * text of either direction. The two shared instances differ only in context direction. unicodeWrap
 * asks a heuristic for the string's direction, embeds the string when that direction differs from
 * the context, and uses firstStrongDirection and lastStrongDirection to decide whether a mark is
 * needed at the start and at the end. Both scanners move a BidiScanner over the text and count
 * explicit embedding levels.
 */
package app.text;

import android.text.SpannableStringBuilder;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;

public final class BidiFormatter {

    /**
     * This is the direction of the surrounding text. It decides whether LRM or RLM can be added
     * and whether the string needs an embedding.
     */
    public final boolean isRtlContext;
    public final int flags;
    public final TextDirectionHeuristicCompat defaultHeuristic;

    public static final String LRM_STRING = Character.toString((char) 0x200E);
    public static final String RLM_STRING = Character.toString((char) 0x200F);


    public static final BidiFormatter LTR_INSTANCE;
    public static final BidiFormatter RTL_INSTANCE;

    /**
     * This is the bit that unicodeWrap tests before adding a start mark, so both shared instances
     * add one when it is needed.
     */
    private static final int DEFAULT_FLAGS = 2;
    private static final TextDirectionHeuristicCompat
            DEFAULT_TEXT_DIRECTION_HEURISTIC = TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;

    static {
        LTR_INSTANCE = new BidiFormatter(false /* isRtlContext */, DEFAULT_FLAGS,  DEFAULT_TEXT_DIRECTION_HEURISTIC);
        RTL_INSTANCE = new BidiFormatter(true /* isRtlContext */, DEFAULT_FLAGS, DEFAULT_TEXT_DIRECTION_HEURISTIC);
    }

    public BidiFormatter(boolean isRtlContext, int flags, TextDirectionHeuristicCompat defaultHeuristic) {
        this.isRtlContext = isRtlContext;
        this.flags = flags;
        this.defaultHeuristic = defaultHeuristic;
    }

    // Returns -1 for LTR, 1 for RTL and 0 when the entry direction is unknown.
    public static int firstStrongDirection(CharSequence str) {
        final BidiScanner textDirectionAlgorithm = new BidiScanner(str);
        // Scans forward and returns at the first strong character outside any embedding; for
        // example, in "1a" the digit is skipped and 'a' gives -1.
        textDirectionAlgorithm.index = 0;
        int firstNonEmptyLevel = 0;
        int embeddingLevelDirection = 0;
        int embeddingLevel = 0;
        while (textDirectionAlgorithm.index < textDirectionAlgorithm.length && firstNonEmptyLevel == 0) {
            final CharSequence text = textDirectionAlgorithm.text;
            byte directionality;
            textDirectionAlgorithm.lastChar = text.charAt(textDirectionAlgorithm.index);
            // A surrogate pair is read as one code point, and the index advances past both chars.
            if (Character.isHighSurrogate(textDirectionAlgorithm.lastChar)) {
                final int codePoint = Character.codePointAt(text, textDirectionAlgorithm.index);
                textDirectionAlgorithm.index += Character.charCount(codePoint);
                directionality = Character.getDirectionality(codePoint);
            } else {
                textDirectionAlgorithm.index++;
                final char lastChar = textDirectionAlgorithm.lastChar;
                // Chars below 0x700 use BidiScanner's precomputed table instead of calling
                // Character.getDirectionality.
                if (lastChar < '\u0700') {
                    directionality = BidiScanner.DIRECTIONALITY_CACHE[lastChar];
                } else {
                    directionality = Character.getDirectionality(lastChar);
                }
            }
            switch (directionality) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    // A strong char inside an embedding records its level and ends the loop; the
                    // direction is then taken from the embedding, not from the char.
                    firstNonEmptyLevel = embeddingLevel;
                    break;

                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    firstNonEmptyLevel = embeddingLevel;
                    break;

                case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                    break;

                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    embeddingLevel++;
                    embeddingLevelDirection = -1;
                    break;

                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    embeddingLevel++;
                    embeddingLevelDirection = 1;
                    break;

                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    embeddingLevel--;
                    embeddingLevelDirection = 0;
                    break;

                // A weak or neutral char sets firstNonEmptyLevel to the current level. At level 0
                // that value is 0, so scanning continues.
                default:
                    firstNonEmptyLevel = embeddingLevel;
                    break;
            }
        }
        if (firstNonEmptyLevel == 0) {
            return 0;
        }
        // This holds the direction of the most recently opened embedding unless a PDF came after
        // it; for example, RLE 'a' PDF returns 1 here.
        if (embeddingLevelDirection != 0) {
            return embeddingLevelDirection;
        }
        // Walk back to find the embedding that opened the first non-empty level.
        while (textDirectionAlgorithm.index > 0) {
            // For example, with LRE RLE PDF 'x': going back, the PDF raises the level to 2, the
            // RLE lowers it to 1, and the LRE matches level 1, so the result is -1. The loop ends
            // only if previousDirectionality moves the index back.
            switch (textDirectionAlgorithm.previousDirectionality()) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    if (firstNonEmptyLevel == embeddingLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    if (firstNonEmptyLevel == embeddingLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    embeddingLevel++;
                    break;
            }
        }
        return 0;
    }


    // Returns -1 for LTR, 1 for RTL and 0 when the exit direction is unknown.
    public static int lastStrongDirection(CharSequence str) {
        final BidiScanner textDirectionAlgorithm = new BidiScanner(str);
        // Scans backward from the end. Read in reverse, a PDF raises the level and an embedding
        // start lowers it; for example, 'a' RLE 'b' PDF gives level 1 at 'b', and the RLE then
        // returns 1.
        textDirectionAlgorithm.index = textDirectionAlgorithm.length;
        int embeddingLevel = 0;
        int lastNonEmptyLevel = 0;
        while (textDirectionAlgorithm.index > 0) {
            switch (textDirectionAlgorithm.previousDirectionality()) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    // Only the first value found from the end is kept, which is the level of the
                    // last non-empty text.
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = embeddingLevel;
                    }
                    break;

                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = embeddingLevel;
                    }
                    break;

                case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                    break;

                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    // The embedding that opened the level of the last text decides the exit
                    // direction.
                    if (lastNonEmptyLevel == embeddingLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                    break;

                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    if (lastNonEmptyLevel == embeddingLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                    break;

                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    embeddingLevel++;
                    break;

                default:
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = embeddingLevel;
                    }
                    break;
            }
        }
        return 0;
    }

    public final SpannableStringBuilder unicodeWrap(CharSequence str, TextDirectionHeuristicCompat heuristic) {
        // The heuristic sees the whole string, so a null heuristic cannot be passed.
        if (str == null) return null;
        final boolean isRtl = heuristic.isRtl(str, 0, str.length());
        final SpannableStringBuilder result = new SpannableStringBuilder();
        boolean textIsRtl;
        TextDirectionHeuristicCompat directionalityEstimator;
        // The start mark is added only when flag bit 2 is set; the end mark further down does not
        // depend on the flags.
        if ((this.flags & 2) != 0) {
            // start boundary
            directionalityEstimator = isRtl ? TextDirectionHeuristicsCompat.RTL : TextDirectionHeuristicsCompat.LTR;
            // The fixed RTL and LTR heuristics always give that answer, so textIsRtl equals isRtl,
            // and only the scan can add a mark for text that merely starts in the other direction.
            textIsRtl = directionalityEstimator.isRtl(str, 0, str.length());
            String leftWord;
            if (!this.isRtlContext && (textIsRtl || firstStrongDirection(str) == 1)) leftWord = LRM_STRING;
            else if (this.isRtlContext && (!textIsRtl || firstStrongDirection(str) == -1)) leftWord = RLM_STRING;
            else  leftWord = "";
            result.append(leftWord);
        }
        // For example, an RTL string given to LTR_INSTANCE comes out as LRM, RLE, the text, PDF
        // and LRM; a string that matches the context gets no embedding.
        if (isRtl != this.isRtlContext) {
            // RLE or LRE embedding, closed by PDF
            result.append(isRtl ? '\u202b' : '\u202a');
            result.append(str);
            result.append('\u202c');
        } else {
            result.append(str);
        }

        // end boundary
        directionalityEstimator = isRtl ? TextDirectionHeuristicsCompat.RTL : TextDirectionHeuristicsCompat.LTR;
        textIsRtl = directionalityEstimator.isRtl(str, 0, str.length());
        String rightWord;
        if (!this.isRtlContext && (textIsRtl || lastStrongDirection(str) == 1)) rightWord = LRM_STRING;
        else if (this.isRtlContext && (!textIsRtl || lastStrongDirection(str) == -1)) rightWord = RLM_STRING;
        else rightWord = "";
        result.append(rightWord);
        return result;
    }
}
