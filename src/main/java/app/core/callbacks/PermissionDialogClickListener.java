/*
 * Acts on a button press in a permission dialog for the video player activity; kind chooses the
 * action, and the index of the pressed button is ignored. Kind 0 sends the user to the app's page
 * in system settings. Any other kind requests the notification permission through the activity's
 * activityResultLauncher.
 */
package app.core.callbacks;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final VideosPlayerActivity activity;

    public PermissionDialogClickListener(VideosPlayerActivity videosPlayerActivity, int i) {
        this.kind = i;
        this.activity = videosPlayerActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        VideosPlayerActivity videosPlayerActivity = this.activity;
        switch (i2) {
            case 0:
                // Opens this app's page in the system settings
                int i3 = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(videosPlayerActivity, "this$0");
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package: URI built from the activity's own package name selects which app's
                // details page opens.
                intent.setData(Uri.parse("package:" + videosPlayerActivity.getPackageName()));
                videosPlayerActivity.startActivity(intent);
                return;
            default:
                // Asks for the notification permission on Android 13 and later
                int i4 = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(videosPlayerActivity, "this$0");
                // API 33 is the first level where POST_NOTIFICATIONS is a runtime permission;
                // below it the click does nothing.
                if (Build.VERSION.SDK_INT >= 33) {
                    videosPlayerActivity.activityResultLauncher.launch("android.permission.POST_NOTIFICATIONS");
                    return;
                }
                return;
        }
    }
}
