package app.core.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import i.j_2;
import i.m0_2;
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity;

// OnClick listener for Dialog Buttons in VideosPlayerActivity
public final class OverlayPermissionClickListener implements View.OnClickListener {
    public final int actionId;
    public final j_2 alertDialog;
    public final VideosPlayerActivity activity;

    public OverlayPermissionClickListener(j_2 alertdialog, VideosPlayerActivity videosplayeractivity, int actionId) {
        this.actionId = actionId;
        alertDialog = alertdialog;
        activity = videosplayeractivity;
    }
    @Override
    public final void onClick(View view) {
        // Action 0 opens overlay permission settings, and any other value opens this app's details
        // page. Both dismiss the dialog first.
        int actionId = this.actionId;
        m0_2 dialog=this.alertDialog;
        VideosPlayerActivity activity=this.activity;
        switch (actionId) {
            case 0:
            {
                int DEFAULT_FILE_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                y6.d_2.i(dialog, "$alertDialog");
                y6.d_2.i(activity, "this$0");
                dialog.dismiss();
                // Settings opens only while overlay permission is still missing. Request code 1000
                // returns the result to the activity's onActivityResult.
                boolean resultp = Settings.canDrawOverlays(activity);
                if (!resultp) {
                    Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                    activity.startActivityForResult(intent, 1000);
                }
                break;
            }
            default:
            {
                int DEFAULT_FILE_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                y6.d_2.i(dialog, "$alertDialog");
                y6.d_2.i(activity, "this$0");
                dialog.dismiss();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package URI makes settings open this app's own page. The result comes back
                // with request code 1.
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivityForResult(intent, 1);
                break;
            }
        }
    }
}
