/*
 * Tints surface-coloured backgrounds to show elevation, using the Material elevation overlay
 * attributes from the theme. The constructor resolves the enable flag, the overlay, accent and
 * surface colours, and the screen density once. compositeOverlay uses these values to blend a
 * colour for an elevation given in pixels.
 */
package app.ui.elevation;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

import videoplayer.movies.videoeditor.hd.R;

public final class ElevationOverlay {
    // Alpha of the accent tint, roughly 2% of 255.
    public static final int ACCENT_ALPHA = (int) Math.round(5.1000000000000005);
    public final int accentColor;
    public final int overlayColor;
    public final int surfaceColor;
    public final boolean enabled;
    public final float density;

    public ElevationOverlay(Context context) {
        this.enabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.accentColor = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Returns the colour unchanged unless overlays are enabled and the colour's opaque form equals
     * the theme surface colour. The original alpha is put back at the end.
     */
    public final int compositeOverlay(float elevation, int color) {
        float overlayAlpha;
        if (!this.enabled) {
            return color;
        }
        if (ColorUtils.setAlphaComponent(color, 255) != this.surfaceColor) {
            return color;
        }
        float density = this.density;
        if (density <= 0.0f || elevation <= 0.0f) {
            overlayAlpha = 0.0f;
        } else {
            // Overlay strength grows logarithmically with elevation in dp and is capped at 1.
            overlayAlpha = Math.min((((float) Math.log1p(elevation / density)) * 4.5f) + 2.0f, 100.0f) / 100.0f;
        }
        int alpha = Color.alpha(color);
        // Blending is done on the opaque colour, so the input's transparency does not scale the
        // overlay strength.
        int blended = MaterialColors.layer(ColorUtils.setAlphaComponent(color, 255), this.overlayColor, overlayAlpha);
        // The accent tint is added only when some overlay was applied and an accent colour is set.
        if (overlayAlpha > 0.0f && this.accentColor != 0) {
            blended = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(this.accentColor, ACCENT_ALPHA), blended);
        }
        return ColorUtils.setAlphaComponent(blended, alpha);
    }
}
