package t;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * CardView's round-rect background (private to CardView): corner radius (a), shadow padding (e),
 * whether it insets for that padding (f) and for the corners (g), and the rect it fills.
 */
public abstract class a_2 extends Drawable {
    public float a;
    public float e;
    public boolean f;
    public boolean g;
    public final RectF boundsF = new RectF();

    /** Sets the filled rect from the given bounds (its own when null), inset for the shadow when f. */
    public void b(Rect bounds) {
        if (bounds == null) {
            bounds = getBounds();
        }
        boundsF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        if (f) {
            boundsF.inset(b_2.a(e, a, g), b_2.b(e, a, g));
        }
    }
}
