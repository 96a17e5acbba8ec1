/*
 * Click handler for the dashboard activity, with its behavior chosen by the index given at
 * construction. Index 0 finishes the activity together with its task affinity, and any other value
 * dismisses the activity's bottom sheet dialog. The dialog field must be set before such a click,
 * or an uninitialized-property exception is thrown.
 */
package app.ui.click;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import videoplayer.movies.videoeditor.hd.activities.dashBoard.DashBoardActivity;

public final class DashBoardClickListener implements View.OnClickListener {
    public final int index;
    public final DashBoardActivity activity;

    public DashBoardClickListener(DashBoardActivity dashBoardActivity, int i) {
        this.index = i;
        this.activity = dashBoardActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        DashBoardActivity dashBoardActivity = this.activity;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(dashBoardActivity, "this$0");
                dashBoardActivity.finish();
                // finishAffinity also finishes the activities below this one in the same task that
                // share its affinity.
                dashBoardActivity.finishAffinity();
                return;
            default:
                Intrinsics.checkNotNullParameter(dashBoardActivity, "this$0");
                BottomSheetDialog actionDialog = dashBoardActivity.bottomSheetDialog;
                if (actionDialog != null) {
                    actionDialog.dismiss();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomSheetDialog");
                throw null;
        }
    }
}
