/*
 * Opens the more-options popup for one video from its menu button. The action code only chooses
 * which analytics event is logged first: the grid event for 0 and the list event for anything
 * else. Both then call the view holder's showMoreOptionsPopup.
 */
package app.videolist;

import android.view.View;

import videoplayer.movies.videoeditor.hd.models.VideoItem2;

public final class MenuItemClickListener implements View.OnClickListener {
    public final int action;
    public final VideoAdapterViewHolder owner;
    public final VideoItem2 video;
    public final int position;

    public MenuItemClickListener(VideoAdapterViewHolder owner, VideoItem2 video, int position, int action) {
        this.action = action;
        this.owner = owner;
        this.video = video;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {

        VideoAdapterViewHolder owner = this.owner;
        VideoItem2 video = this.video;
        int position = this.position;
        switch (this.action) {
            case 0: {

                 owner.firebaseAnalytics.logEvent("VideoViewPagerFragment_click_menu_item_grid", null);

                // The tapped view is passed so the popup can be anchored to it.
                owner.showMoreOptionsPopup(video, view, position);

                break;
            }
            default: {

                 owner.firebaseAnalytics.logEvent("VideoViewPagerFragment_click_menu_item", null);

                owner.showMoreOptionsPopup(video, view, position);
            }
        }
    }
}
