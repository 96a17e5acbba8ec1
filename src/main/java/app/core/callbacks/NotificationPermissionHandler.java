package app.core.callbacks;

import android.os.Build;
import android.widget.Toast;

import videoplayer.movies.videoeditor.hd.R;
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity;

// Result callback used by VideosPlayerActivity for the notification permission request and the subtitle file dialog
public final class NotificationPermissionHandler implements w8.a_2, f.b_2{

    public final int choice;
    public final VideosPlayerActivity activity;

    public NotificationPermissionHandler(VideosPlayerActivity videosplayeractivity,int choice) {
        this.choice = choice;
        this.activity = videosplayeractivity;
    }

    @Override
    public final void a(Object obj) {

        // obj must be a Boolean, or the cast throws ClassCastException.
        Boolean bool = (Boolean) obj;
        VideosPlayerActivity activity=this.activity;
        int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
        y6.d_2.i(activity, "this$0");
        y6.d_2.f(bool);
        boolean z = bool.booleanValue();
        // Each grant flips backgroundPlayback, so two grants bring it back to its previous value.
        // The toast reports the new state.
        if (z) {
            activity.backgroundPlayback = !activity.backgroundPlayback;
            String message = activity.backgroundPlayback ? "Background playback on" : "Background playback off";
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        } else if (Build.VERSION.SDK_INT >= 33) {
            boolean flag = activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS");
            // The rationale flag is true after an earlier denial and false once the system stops
            // asking. The two dialogs therefore use different listeners, 1 and 0.
            if (flag) {
                c5.b_2 builder = new c5.b_2(activity, R.style.CustomAlertDialogStyle);
                i.e_2 alertParams = builder.a;
                alertParams.d = alertParams.a.getText(R.string.alert);
                alertParams.f = alertParams.a.getText(R.string.notification_permission_is_required_please_allow);
                builder.b(new PermissionDialogClickListener(activity, 1)).a().create().show();
            } else {
                c5.b_2 builder = new c5.b_2(activity, R.style.CustomAlertDialogStyle);
                i.e_2 alertParams = builder.a;
                alertParams.d = alertParams.a.getText(R.string.notification_permission);
                alertParams.f = alertParams.a.getText(R.string.notification_permission_is_required_please_allow);
                PermissionDialogClickListener okListener = new PermissionDialogClickListener(activity, 0);
                alertParams.g = "Ok";
                alertParams.h = okListener;
                builder.a().create().show();
            }
        }
    }
}
