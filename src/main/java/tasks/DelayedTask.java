package tasks;

import android.app.Activity;
import android.app.Dialog;

import app.ads.AppOpenAdManager;

/**
 * Runs after the loading dialog has shown for a moment: closes it and shows the app open ad.
 */
public final class DelayedTask implements Runnable {
    public final AppOpenAdManager manager;
    public final int kind;
    public final Activity activity;

    public DelayedTask(AppOpenAdManager manager, int kind, Activity activity) {
        this.manager = manager;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        Dialog dialog = this.manager.app.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (this.manager.ad != null) {
            this.manager.ad.show(this.activity);
        }
    }
}
