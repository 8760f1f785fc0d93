/*
 * Radio button that can tint its button from theme colors, each layered over the surface color for
 * every enabled and checked combination. The flag takes effect through the setter, which installs
 * or clears the tint. The color list is built on first use and kept for later calls.
 */
package widget.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;

/**
 * Compound button whose button tint can follow the theme colors.
 */
public final class MaterialThemeRadioButton extends AppCompatRadioButton {

    /**
     * Cached tint list, null until getMaterialThemeColorsTintList first builds it.
     */
    public boolean useMaterialThemeColors;
    public ColorStateList materialThemeColorsTintList;

    public MaterialThemeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-applies the theme tint only when the flag is on and no button tint is set.
        if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * Passing false clears the button tint to null rather than restoring any earlier tint.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        CompoundButtonCompat.setButtonTintList(this,
                useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }

    /**
     * ColorStateList uses the first row that matches, and a negative entry means that state must
     * be absent. The rows run enabled-checked, enabled-unchecked, disabled-checked,
     * disabled-unchecked, and match the colors array index for index.
     */
    public static final int[][] ENABLED_CHECKED_STATES = new int[][] {
            new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialThemeColorsTintList == null) {
            int[] colors = new int[ENABLED_CHECKED_STATES.length];
            int colorPrimary = MaterialColors.getColor(this, 2130968814);
            int colorControlActivated = MaterialColors.getColor(this, 2130968833);
            int colorSurface = MaterialColors.getColor(this, 2130968855);
            // Enabled and checked uses colorPrimary at full alpha, and enabled but unchecked uses
            // colorControlActivated at medium alpha. Both disabled rows use colorControlActivated
            // at disabled alpha, so a disabled button looks the same checked or not.
            colors[0] = MaterialColors.layer(colorSurface, colorPrimary, MaterialColors.ALPHA_FULL);
            colors[1] = MaterialColors.layer(colorSurface, colorControlActivated, MaterialColors.ALPHA_MEDIUM);
            colors[2] = MaterialColors.layer(colorSurface, colorControlActivated, MaterialColors.ALPHA_DISABLED);
            colors[3] = MaterialColors.layer(colorSurface, colorControlActivated, MaterialColors.ALPHA_DISABLED);
            materialThemeColorsTintList = new ColorStateList(ENABLED_CHECKED_STATES, colors);
        }
        return materialThemeColorsTintList;
    }

}
