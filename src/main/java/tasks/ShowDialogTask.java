package tasks;

import android.app.Activity;

import app.ads.AdDelayedAction;
import videoplayer.movies.videoeditor.hd.ads.MyApplicationClass;

/**
 * Shows the loading dialog over the activity, then runs the action that brings the app open ad.
 */
public final class ShowDialogTask implements Runnable {
    public final Activity activity;
    public final MyApplicationClass app;
    public final AdDelayedAction action;
    public final int kind;

    public ShowDialogTask(Activity activity, MyApplicationClass app, AdDelayedAction action, int kind) {
        this.activity = activity;
        this.app = app;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The activity may have gone while this task waited in the queue.
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            this.app.loadingDialog.show();
            this.action.invoke();
        }
    }
}
