/*
 * Takes two kinds of results for VideosPlayerActivity: file paths picked in the subtitle dialog,
 * and the outcome of the notification permission request. A picked path reloads the video with
 * that file as subtitles. A granted permission toggles background playback, and a refused one may
 * open an explanatory dialog. Both callbacks act only on the activity passed at construction.
 */
package app.core.callbacks;

import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import filepicker.DialogSelectionListener;
import java.io.File;
import kotlin.jvm.internal.Intrinsics;

import videoplayer.movies.videoeditor.hd.R;
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity;

// Result callback used by VideosPlayerActivity for the notification permission request and the subtitle file dialog
public final class NotificationPermissionHandler implements DialogSelectionListener, ActivityResultCallback<Boolean> {

    public final int choice;
    public final VideosPlayerActivity activity;

    public NotificationPermissionHandler(VideosPlayerActivity videosplayeractivity,int choice) {
        this.choice = choice;
        this.activity = videosplayeractivity;
    }

    // Choices 0 and 2: the subtitle picker's result, the first picked file is loaded as subtitles
    @Override
    public final void onSelectedFilePaths(String[] files) {
        // An empty array loads nothing, and when several paths arrive only index 0 is used.
        if (files.length > 0) {
            activity.reloadWithSubtitle(Uri.fromFile(new File(files[0])));
        }
    }

    @Override
    public final void onActivityResult(Boolean bool) {
        VideosPlayerActivity activity=this.activity;
        int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNull(bool);
        boolean z = bool.booleanValue();
        // On a grant the flag is flipped, not set, so each grant toggles it. The toast follows the
        // new value: false becomes true and shows "Background playback on".
        if (z) {
            activity.backgroundPlayback = !activity.backgroundPlayback;
            String message = activity.backgroundPlayback ? "Background playback on" : "Background playback off";
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        } else if (Build.VERSION.SDK_INT >= 33) {
            boolean flag = activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS");
            // Both dialogs use the same message but differ in title and in the id given to
            // PermissionDialogClickListener: 1 when a rationale is due, 0 otherwise.
            if (flag) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.CustomAlertDialogStyle);
                builder.setTitle(R.string.alert);
                builder.setMessage(R.string.notification_permission_is_required_please_allow);
                builder.setPositiveButton("Ok", new PermissionDialogClickListener(activity, 1)).create().show();
            } else {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.CustomAlertDialogStyle);
                builder.setTitle(R.string.notification_permission);
                builder.setMessage(R.string.notification_permission_is_required_please_allow);
                PermissionDialogClickListener okListener = new PermissionDialogClickListener(activity, 0);
                builder.setPositiveButton("Ok", okListener);
                builder.create().show();
            }
        }
    }
}
