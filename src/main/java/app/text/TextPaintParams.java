/*
 * Holds the settings that shape text layout (a TextPaint, a direction heuristic, the break
 * strategy and the hyphenation frequency), so that two sets of settings can be compared, hashed
 * and printed. Platform checks decide which fields take part: the break settings only from API 23,
 * and the locale list from API 24 instead of the single locale.
 */
package app.text;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.util.ObjectsCompat;

public final class TextPaintParams {
    public final TextPaint textPaint;
    public final TextDirectionHeuristic textDirection;
    public final int breakStrategy;
    public final int hyphenationFrequency;

    /**
     * Copies each setting out of the platform's precomputed-text params.
     */
    public TextPaintParams(PrecomputedText.Params params) {
        textPaint = params.getTextPaint();
        textDirection = params.getTextDirection();
        breakStrategy = params.getBreakStrategy();
        hyphenationFrequency = params.getHyphenationFrequency();
    }

    public TextPaintParams(
            TextPaint paint,
                    TextDirectionHeuristic textDir,
                    int strategy,
                    int frequency) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // the built platform params are not kept
            new PrecomputedText.Params.Builder(paint)
                    .setBreakStrategy(strategy)
                    .setHyphenationFrequency(frequency)
                    .setTextDirection(textDir).build();
        }
        textPaint = paint;
        textDirection = textDir;
        breakStrategy = strategy;
        hyphenationFrequency = frequency;
    }


    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof TextPaintParams)) return false;
        TextPaintParams other = (TextPaintParams) obj;

        // Below API 23 the break strategy and hyphenation frequency are not compared, so settings
        // that differ only in those are equal there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (breakStrategy != other.breakStrategy
                ||  hyphenationFrequency != other.hyphenationFrequency)) {
            return false;
        }
        // The paint is compared field by field on size, scale, skew, letter spacing, font features
        // and flags, not by TextPaint identity.
        if (!((textPaint.getTextSize() == other.textPaint.getTextSize())  &&
                (textPaint.getTextScaleX() == other.textPaint.getTextScaleX()) &&
                       (textPaint.getTextSkewX() == other.textPaint.getTextSkewX()) &&
                (textPaint.getLetterSpacing() == other.textPaint.getLetterSpacing()) &&
                 TextUtils.equals(textPaint.getFontFeatureSettings(), other.textPaint.getFontFeatureSettings()) &&
                (textPaint.getFlags() == other.textPaint.getFlags()))) {
            return false;
        }
        // From API 24 the whole locale list is compared; earlier, only the single text locale is
        // compared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!other.textPaint.getTextLocales().equals(textPaint.getTextLocales())) {
                return false;
            }
        } else if (!textPaint.getTextLocale().equals(other.textPaint.getTextLocale())) {
            return false;
        }
        // Two null typefaces count as equal; otherwise Typeface.equals decides.
        if (!(textPaint.getTypeface() == null ?
                        other.textPaint.getTypeface() == null :
                        textPaint.getTypeface().equals(other.textPaint.getTypeface()))) {
            return false;
        }
        // Direction heuristics are compared by reference, so they count as equal only when both
        // objects hold the same heuristic instance.
        return this.textDirection == other.textDirection;
    }

    @Override
    public final int hashCode() {
        final TextDirectionHeuristic textDir = this.textDirection;
        final int breakStr = this.breakStrategy;
        final int frequency = this.hyphenationFrequency;
        final TextPaint paint = this.textPaint;
        // Hashes the same paint values plus elegant text height, the direction and both break
        // settings, using the locale list from API 24 and the single locale before that.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ?
                ObjectsCompat.hash(paint.getTextSize(), paint.getTextScaleX(),paint.getTextSkewX(),
                        paint.getLetterSpacing(), paint.getFlags(), paint.getTextLocales(), paint.getTypeface(),
                        paint.isElegantTextHeight(), textDir, breakStr, frequency) :
                ObjectsCompat.hash(paint.getTextSize(), paint.getTextScaleX(),paint.getTextSkewX(),
                        paint.getLetterSpacing(), paint.getFlags(), paint.getTextLocale(), paint.getTypeface(),
                        paint.isElegantTextHeight(), textDir, breakStr, frequency);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("{");
        builder.append("textSize=").append(textPaint.getTextSize());
        builder.append(", textScaleX=").append(textPaint.getTextScaleX());
        builder.append(", textSkewX=").append(textPaint.getTextSkewX());
        builder.append(", letterSpacing=").append(textPaint.getLetterSpacing());
        builder.append(", elegantTextHeight=").append(textPaint.isElegantTextHeight());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.append(", textLocale=").append(textPaint.getTextLocales());
        } else {
            builder.append(", textLocale=").append(textPaint.getTextLocale());
        }
        builder.append(", typeface=").append(textPaint.getTypeface());
        // Font variation settings are printed only from API 26, where TextPaint exposes them; they
        // are not part of equals or hashCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.append(", variationSettings=").append(textPaint.getFontVariationSettings());
        }
        builder.append(", textDir=").append(textDirection);
        builder.append(", breakStrategy=").append(breakStrategy);
        builder.append(", hyphenationFrequency=").append(hyphenationFrequency);
        builder.append("}");
        return builder.toString();
    }
}
