/*
 * Dismisses a PopupWindow when a view is clicked. onClick switches on the stored int. Each case,
 * including the default for values of 5 and above or negative values, null-checks the popup and
 * then dismisses it, so the type never changes the outcome.
 */
package app.playlist;

import android.view.View;
import android.widget.PopupWindow;

import kotlin.jvm.internal.Intrinsics;

import app.videolist.VideoDetailViewHolder;
import app.videolist.VideoItemViewHolder;
import app.videolist.VideoRowViewHolder;
import app.videolist.VideoAdapterViewHolder;

import videoplayer.movies.videoeditor.hd.activities.playList.SelectedPlayListActivity;

public final class PopupDismissClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. Every branch dismisses, so any value gives the same behaviour.
     */
    public final int type;
    /**
     * Popup closed on click. A null value makes the Kotlin null check in onClick throw before
     * dismiss is reached.
     */
    public final PopupWindow popupWindow;

    public PopupDismissClickListener(PopupWindow popupWindow, int type) {
        this.type = type;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        // The static field reads below are otherwise unused.
        switch (this.type) {
            case 0: {
                int requestCode = SelectedPlayListActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this.popupWindow, "$popupWindow");
                // Dismissing also fires the popup's OnDismissListener, if one is set, so overlay
                // cleanup attached there runs on this click too.
                this.popupWindow.dismiss();
                return;
            }
            case 1: {
                int viewType = VideoDetailViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(this.popupWindow, "$popupWindow");
                this.popupWindow.dismiss();
                return;
            }
            case 2:
                Intrinsics.checkNotNullParameter(this.popupWindow, "$popupWindow");
                this.popupWindow.dismiss();
                return;
            case 3: {
                int recentType = VideoItemViewHolder.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(this.popupWindow, "$popupWindow");
                this.popupWindow.dismiss();
                return;
            }
            case 4: {
                int viewType = VideoRowViewHolder.LAYOUT_DEFAULT;
                Intrinsics.checkNotNullParameter(this.popupWindow, "$popupWindow");
                this.popupWindow.dismiss();
                return;
            }
            default: {
                int viewType = VideoAdapterViewHolder.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this.popupWindow, "$popupWindow");
                this.popupWindow.dismiss();
                return;
            }
        }
    }
}
