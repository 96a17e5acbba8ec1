package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import app.clicks.CompoundButtonBase;
import app.compat.ButtonTints;
import app.theme.ThemeAttrs;

import videoplayer.movies.videoeditor.hd.R;

/**
 * Checkbox whose button tint can follow the theme's surface and on-surface colours instead of a
 * fixed tint.
 */
public final class ThemedCheckBox extends CompoundButtonBase {
    private ColorStateList getMaterialThemeColorsTintList() {
        // The tint list is built once and cached, so theme colours that change after the first
        // build are not picked up.
        if (this.tintList == null) {
            int compColor = ThemeAttrs.resolveColor(R.attr.colorControlActivated, this);
            int colorOnSurface = ThemeAttrs.resolveColor(R.attr.colorOnSurface, this);
            int colorSurface = ThemeAttrs.resolveColor(R.attr.colorSurface, this);
            // The four colours pair by index with the four rows of STATE_COLORS; a ColorStateList
            // uses the first row that matches.
            this.tintList = new ColorStateList(STATE_COLORS, new int[]{ThemeAttrs.layerColor(1.0f, colorSurface, compColor), ThemeAttrs.layerColor(0.54f, colorSurface, colorOnSurface), ThemeAttrs.layerColor(0.38f, colorSurface, colorOnSurface), ThemeAttrs.layerColor(0.38f, colorSurface, colorOnSurface)});
        }
        return this.tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only re-applies when no tint is set, so a tint set elsewhere before attach is kept.
        if (this.useMaterialColors && ButtonTints.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialColors) {
        this.useMaterialColors = useMaterialColors;
        ButtonTints.setButtonTintList(this, useMaterialColors ? getMaterialThemeColorsTintList() : null);
    }

    public ThemedCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
    public boolean useMaterialColors;
    /**
     * A negative entry means the state must be absent, so the rows cover every on/off combination
     * of the two states.
     */
    public static final int[][] STATE_COLORS = {new int[]{16842910, 16842912}, new int[]{16842910, -16842912}, new int[]{-16842910, 16842912}, new int[]{-16842910, -16842912}};
    public ColorStateList tintList;
}
