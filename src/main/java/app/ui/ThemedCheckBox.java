/*
 * A checkbox that can tint its button with colors built from the current Material theme.
 * setUseMaterialThemeColors turns the tint on or off. onAttachedToWindow applies it again only
 * when it is enabled and no button tint is set. The tint list is built once and cached, so later
 * calls reuse the same colors.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;

import videoplayer.movies.videoeditor.hd.R;

public final class ThemedCheckBox extends AppCompatCheckBox {
    /**
     * Built lazily on first use. The four colors match the four rows of STATE_COLORS by index. Row
     * 0 is colorControlActivated at alpha 1.0 over colorSurface, row 1 is colorOnSurface at 0.54,
     * and rows 2 and 3 are colorOnSurface at 0.38.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.tintList == null) {
            int compColor = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
            this.tintList = new ColorStateList(STATE_COLORS, new int[]{MaterialColors.layer(colorSurface, compColor, 1.0f), MaterialColors.layer(colorSurface, colorOnSurface, 0.54f), MaterialColors.layer(colorSurface, colorOnSurface, 0.38f), MaterialColors.layer(colorSurface, colorOnSurface, 0.38f)});
        }
        return this.tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only fills in a missing tint, so a button tint already set elsewhere is kept. The flag
        // defaults to false, so this does nothing unless setUseMaterialThemeColors(true) ran
        // earlier.
        if (this.useMaterialColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialColors) {
        this.useMaterialColors = useMaterialColors;
        // Passing false sets the tint to null instead of restoring any earlier tint.
        CompoundButtonCompat.setButtonTintList(this, useMaterialColors ? getMaterialThemeColorsTintList() : null);
    }

    public ThemedCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
    public boolean useMaterialColors;
    /**
     * Each row holds two state ids, and a negated id means that state must be absent.
     * ColorStateList picks the first row that matches the view's state, so row order matters.
     */
    public static final int[][] STATE_COLORS = {new int[]{16842910, 16842912}, new int[]{16842910, -16842912}, new int[]{-16842910, 16842912}, new int[]{-16842910, -16842912}};
    public ColorStateList tintList;
}
