/*
 * Handles taps on the buttons of a permission alert dialog in VideosPlayerActivity, with the
 * target picked by the action id fixed at construction. Each target first dismisses the dialog and
 * then opens a system settings screen through startActivityForResult. The activity gets the result
 * under request code 1000 for the overlay screen or 1 for the app details screen.
 */
package app.core.callbacks;

import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity;

// OnClick listener for Dialog Buttons in VideosPlayerActivity
public final class OverlayPermissionClickListener implements View.OnClickListener {
    public final int actionId;
    public final AlertDialog alertDialog;
    public final VideosPlayerActivity activity;

    public OverlayPermissionClickListener(AlertDialog alertdialog, VideosPlayerActivity videosplayeractivity, int actionId) {
        this.actionId = actionId;
        alertDialog = alertdialog;
        activity = videosplayeractivity;
    }
    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        AppCompatDialog dialog=this.alertDialog;
        VideosPlayerActivity activity=this.activity;
        // Only id 0 is special, so every other id, not just 1, opens the app details screen.
        switch (actionId) {
            case 0:
            {
                int DEFAULT_FILE_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(dialog, "$alertDialog");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                dialog.dismiss();
                boolean resultp = Settings.canDrawOverlays(activity);
                // The overlay settings screen opens only while drawing over other apps is not
                // allowed; if it already is, the tap just closes the dialog.
                if (!resultp) {
                    Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                    activity.startActivityForResult(intent, 1000);
                }
                break;
            }
            default:
            {
                int DEFAULT_FILE_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(dialog, "$alertDialog");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                dialog.dismiss();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // A package URI built from this app's own package name points the settings screen
                // at this app's details page.
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivityForResult(intent, 1);
                break;
            }
        }
    }
}
