/*
 * Handles the rename and delete entries of a video's options popup. The constructor overload,
 * chosen by argument order, sets the action. onClick forwards the stored position to the view
 * holder's videoCallback and then dismisses the popup.
 */
package app.videolist;

import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupActionClickListener implements View.OnClickListener {
    public final int action;
    public final int position;
    public final VideoAdapterViewHolder owner;
    public final PopupWindow popupWindow;

    /**
     * The argument order (position, owner, popup) selects action 1, the delete entry.
     */
    public PopupActionClickListener(int position, VideoAdapterViewHolder owner, PopupWindow popupWindow) {
        this.action = 1;
        this.position = position;
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        int n = this.action;
        PopupWindow popupWindow = this.popupWindow;
        VideoAdapterViewHolder videoViewHolder = this.owner;
        int position = this.position;

        switch (n) {
            case 0: {

                videoViewHolder.videoCallback.showRenameDialog(position);
                popupWindow.dismiss();
                break;
            }
            default: {
                Log.d("TAGS", "showPopupMenu: Button Delete Position " + position);
                videoViewHolder.videoCallback.onVideoMenuClick(position);
                popupWindow.dismiss();
            }
        }
    }

    /**
     * The argument order (owner, position, popup) selects action 0, the rename entry. Both
     * overloads take the same types, so swapping the first two arguments changes which action
     * runs.
     */
    public PopupActionClickListener( VideoAdapterViewHolder owner,int position, PopupWindow popupWindow) {
        this.action = 0;
        this.position = position;
        this.owner = owner;
        this.popupWindow = popupWindow;
    }
}
