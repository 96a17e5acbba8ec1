/*
 * When the player's bottom sheet dialog appears, this finds the dialog's design_bottom_sheet view
 * and sets system UI visibility flag 8 on it. A missing view is skipped, but a null bottomSheet
 * field raises Kotlin's UninitializedPropertyAccessException.
 */
package app.core.callbacks;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import videoplayer.movies.videoeditor.hd.R;
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity;

// show listener for bottomSheet in VideosPlayerActivity
public final class BottomSheetShowListener implements DialogInterface.OnShowListener {

    public final VideosPlayerActivity activity;
    public BottomSheetShowListener(VideosPlayerActivity videosplayeractivity) {
        activity=videosplayeractivity;

    }
    /**
     * The show listener fires each time the dialog is shown, so the flag is applied again on every
     * display, not once at creation.
     */
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int DEFAULT_REQUEST_CODE=VideosPlayerActivity.DEFAULT_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        AppCompatDialog bottomSheet = activity.bottomSheet;
        if (bottomSheet != null) {
            View viewById = bottomSheet.findViewById(R.id.design_bottom_sheet);
            if (viewById != null) {
                viewById.setSystemUiVisibility(8);
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bottomSheet");
        throw null;
    }
}
