package w4;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom-sheet dialog with the parts that Material keeps private: its sheet (A, once the dialog
 * is attached), its behavior (x) and its edge-to-edge callback (E).
 */
public class g_2 extends BottomSheetDialog {
    public f_2 E;
    public FrameLayout A;
    public final BottomSheetBehavior<FrameLayout> x;

    public g_2(Context context, int theme) {
        super(context, theme);
        x = getBehavior();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        A = findViewById(com.google.android.material.R.id.design_bottom_sheet);
    }
}
