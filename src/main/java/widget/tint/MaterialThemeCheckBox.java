package widget.tint;

import P.b_2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import colors.CursorUtil;

import k.J_2;

/**
 * Compound button whose button tint can follow the theme colors.
 */
public final class MaterialThemeCheckBox extends J_2 {

    public boolean useMaterialThemeColors;
    public ColorStateList tintList;

    public MaterialThemeCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-applies the theme tint only when the flag is on and b_2.a(this) returns null.
        if (useMaterialThemeColors && b_2.a(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Turning the flag off passes null instead of the theme list.
        b_2.c(this,
                useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }

    /**
     * Row order must match the color indices set in getMaterialThemeColorsTintList: enabled
     * checked, enabled unchecked, then the two disabled rows.
     */
    public static final int[][] STATE_LISTS = new int[][] {
            new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and cached, so theme colors are resolved only on the first call for this
        // view.
        if (tintList == null) {
            int[] colors = new int[STATE_LISTS.length];
            int colorPrimary = CursorUtil.resolveColor(this, 2130968814);
            int colorControlActivated = CursorUtil.resolveColor(this, 2130968833);
            int colorSurface = CursorUtil.resolveColor(this, 2130968855);
            // Blend factors: 1 for enabled checked with primary, .54 for enabled unchecked, .38
            // for both disabled rows.
            colors[0] = CursorUtil.blend(colorSurface, 1f, colorPrimary);
            colors[1] = CursorUtil.blend(colorSurface, .54f, colorControlActivated);
            colors[2] = CursorUtil.blend(colorSurface, .38f, colorControlActivated);
            colors[3] = CursorUtil.blend(colorSurface, .38f, colorControlActivated);
            tintList = new ColorStateList(STATE_LISTS, colors);
        }
        return tintList;
    }

}
