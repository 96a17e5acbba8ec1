/*
 * Closes an AlertDialog when a view is clicked; every kind ends in dismiss, so kind changes only
 * whether the dialog is null-checked first.
 */
package app.core.callbacks;

import kotlin.jvm.internal.Intrinsics;
import android.app.AlertDialog;
import android.view.View;

import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity;

public final class DialogDismissListener implements View.OnClickListener {
    public final int kind;
    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog alertDialog, int i) {
        this.kind = i;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        AlertDialog alertDialog = this.dialog;
        switch (i) {
            case 0:
                // Kind 0 skips the Kotlin null check, so a null dialog here surfaces as a
                // NullPointerException from dismiss rather than from the check.
                int i2 = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                alertDialog.dismiss();
                return;
            case 1:
                // Kinds 1 to 3 fail fast on a null dialog before dismissing it.
                Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
                alertDialog.dismiss();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
                alertDialog.dismiss();
                return;
            default:
                Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
                alertDialog.dismiss();
                return;
        }
    }
}
