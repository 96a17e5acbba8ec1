/*
 * Closes an AlertDialog when a view is clicked. The constructor stores the dialog and an int
 * selector, and onClick switches on that selector. Every branch, including the default, checks the
 * dialog for null and then dismisses it, so the chosen type never changes the visible result.
 */
package app.playlist;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

import app.videolist.VideoDetailViewHolder;
import app.videolist.VideoItemViewHolder;
import app.videolist.VideoRowViewHolder;
import app.videolist.VideoAdapterViewHolder;

import videoplayer.movies.videoeditor.hd.activities.playList.SelectedPlayListActivity;
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity;

public final class AlertDialogDismissClickListener implements View.OnClickListener {
    /**
     * Picks the switch branch in onClick. Values 0 to 7 have their own cases, and any other value
     * falls to the default, which behaves the same way.
     */
    public final int type;
    /**
     * Dialog that each click closes. It is held from construction and must not be null, or the
     * check in onClick throws before dismiss is reached.
     */
    public final AlertDialog alertDialog;

    /**
     * Stores both arguments without checking them, so a null dialog is only found later, when a
     * click arrives.
     */
    public AlertDialogDismissClickListener(AlertDialog alertDialog2, int type) {
        this.type = type;
        this.alertDialog = alertDialog2;
    }

    @Override
    public final void onClick(View view) {
        // The static field reads below are otherwise unused.
        switch (this.type) {
            case 0: {
                int requestCode = SelectedPlayListActivity.REQUEST_CODE;
                // Kotlin's checkNotNullParameter throws if the captured dialog is null, so dismiss
                // is never called on a null reference.
                Intrinsics.checkNotNullParameter(this.alertDialog, "$alertDialog");
                this.alertDialog.dismiss();
                return;
            }
            case 1: {
                int requestCode = VideosPlayerActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this.alertDialog, "$alertDialog");
                this.alertDialog.dismiss();
                return;
            }
            case 2: {
                int requestCode = VideosPlayerActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this.alertDialog, "$alertDialog");
                this.alertDialog.dismiss();
                return;
            }
            case 3: {
                int viewType = VideoDetailViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(this.alertDialog, "$alertDialog");
                this.alertDialog.dismiss();
                return;
            }
            case 4: {
                int recentType = VideoItemViewHolder.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(this.alertDialog, "$alertDialog");
                this.alertDialog.dismiss();
                return;
            }
            case 5: {
                int viewType = VideoRowViewHolder.LAYOUT_DEFAULT;
                Intrinsics.checkNotNullParameter(this.alertDialog, "$alertDialog");
                this.alertDialog.dismiss();
                return;
            }
            case 6: {
                int viewType = VideoAdapterViewHolder.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this.alertDialog, "$alertDialog");
                this.alertDialog.dismiss();
                return;
            }
            case 7:
                Intrinsics.checkNotNullParameter(this.alertDialog, "$alertDialog");
                this.alertDialog.dismiss();
                return;
            // Type values without their own case, such as negative numbers or 8, take this branch
            // and still dismiss the dialog.
            default:
                Intrinsics.checkNotNullParameter(this.alertDialog, "$alertDialog");
                this.alertDialog.dismiss();
                return;
        }
    }
}
