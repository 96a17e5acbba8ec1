package app.clicks;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.cardview.widget.CardView;

/**
 * The card that CardView's private delegate stands for: its background drawable (t), the card
 * itself (u), its corner-overlap flag and the padding kept for its shadow.
 */
public class b0_2 {
    public Drawable t;
    public View u;
    public final Rect shadowPadding = new Rect();

    public b0_2(View card, Drawable background) {
        this.u = card;
        this.t = background;
    }

    public boolean h() {
        return ((CardView) u).getPreventCornerOverlap();
    }

    public void p(int left, int top, int right, int bottom) {
        shadowPadding.set(left, top, right, bottom);
    }
}
