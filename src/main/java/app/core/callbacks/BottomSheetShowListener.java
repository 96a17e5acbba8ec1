package app.core.callbacks;

import android.content.DialogInterface;
import android.view.View;

import i.m0_2;
import videoplayer.movies.videoeditor.hd.R;
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity;

// show listener for bottomSheet in VideosPlayerActivity
public final class BottomSheetShowListener implements DialogInterface.OnShowListener {

    public final VideosPlayerActivity activity;
    public BottomSheetShowListener(VideosPlayerActivity videosplayeractivity) {
        activity=videosplayeractivity;

    }
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int DEFAULT_REQUEST_CODE=VideosPlayerActivity.DEFAULT_REQUEST_CODE;
        y6.d_2.i(activity, "this$0");
        m0_2 bottomSheet = activity.bottomSheet;
        if (bottomSheet != null) {
            View viewById = bottomSheet.findViewById(R.id.design_bottom_sheet);
            if (viewById != null) {
                viewById.setSystemUiVisibility(8);
                return;
            }
            return;
        }
        y6.d_2.Q("bottomSheet");
        throw null;
    }
}
