/*
 * Relays a drawable's redraw and scheduling requests either to a plain Drawable.Callback (kind 0)
 * or to an AnimatedVectorDrawableCompat, which handles them through its own self methods (any
 * other kind). Each callback switches on the same final kind, so one instance routes every call
 * the same way for its whole life.
 */
package app.callbacks;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

public final class DrawableCallbackWrapper implements Drawable.Callback {

    // Kind 0 forwards to a plain Drawable.Callback, kind 1 to the wrapping drawable itself.
    public final int callbackKind;
    public final Object mDrawableWrapper;

    /**
     * This constructor fixes the kind at 1, so every callback goes through the default branches to
     * the animated drawable.
     */
    public DrawableCallbackWrapper(AnimatedVectorDrawableCompat drawable) {
        this.callbackKind = 1;
        this.mDrawableWrapper = drawable;
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        switch (callbackKind) {
            case 0:
                break;
            default:
                ((AnimatedVectorDrawableCompat) mDrawableWrapper).invalidateSelf();
                break;
        }
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long j) {
        switch (callbackKind) {
            case 0:
                Drawable.Callback callback = (Drawable.Callback) mDrawableWrapper;
                // A null target silently drops the scheduling request instead of throwing.
                if (callback != null) {
                    callback.scheduleDrawable(drawable, runnable, j);
                }
                return;
            default:
                ((AnimatedVectorDrawableCompat) mDrawableWrapper).scheduleSelf(runnable, j);
                return;
        }
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        switch (callbackKind) {
            case 0:
                Drawable.Callback callback = (Drawable.Callback) mDrawableWrapper;
                if (callback != null) {
                    callback.unscheduleDrawable(drawable, runnable);
                }
                return;
            default:
                ((AnimatedVectorDrawableCompat) mDrawableWrapper).unscheduleSelf(runnable);
                return;
        }
    }
}
