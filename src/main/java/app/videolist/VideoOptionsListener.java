/*
 * Opens a sheet of actions for one video row when its options button is clicked. Each click builds
 * a new w4.g_2 with the bottom-sheet style and stores it in host.bottomSheetDialog. It then
 * inflates the action layout, wires one listener per action and shows the result.
 */
package app.videolist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.feedback.ActionClickListener;
import videoplayer.movies.videoeditor.hd.R;

public final class VideoOptionsListener implements View.OnClickListener {
    public final VideoListViewHolder holder;
    public final VideoListAdapter host;
    /**
     * The row's index, passed to the rename, share, delete and properties listeners.
     */
    public final int position;
    /**
     * Passed only to the properties listener.
     */
    public final double ratio;

    public VideoOptionsListener(VideoListAdapter host, VideoListViewHolder holder, int position, double ratio) {
        this.host = host;
        this.holder = holder;
        this.position = position;
        this.ratio = ratio;
    }

    @Override
    public final void onClick(View view) {
        VideoListAdapter host = this.host;

        // getClass() throws NullPointerException when host is null, so a missing host fails here
        // before any view work.
        host.getClass();

        Context context = host.context;

        // Stored on host before the listeners are made, replacing the one from any earlier click.
        host.bottomSheetDialog = new w4.g_2(context, R.style.BottomSheetTheme);

        View bottomSheetView = LayoutInflater.from(context).inflate(R.layout.video_bs_layout
                , (ViewGroup) view.findViewById(R.id.bottom_sheet));

        View bsPlayButton = bottomSheetView.findViewById(R.id.bs_play);

        // Play is the only action whose listener receives the holder rather than the position.
        ActionClickListener actionClickListener = new ActionClickListener(host, 7, holder);

        bsPlayButton.setOnClickListener(actionClickListener);

        View bsRenameButton = bottomSheetView.findViewById(R.id.bs_rename);

        // Rename, share and delete use one listener class, told apart by the values 0, 1 and 2.
        VideoMenuActionListener renameListener = new VideoMenuActionListener(host, position, 0);

        bsRenameButton.setOnClickListener(renameListener);

        View bsShareButton = bottomSheetView.findViewById(R.id.bs_share);

        VideoMenuActionListener shareListener = new VideoMenuActionListener(host, position, 1);

        bsShareButton.setOnClickListener(shareListener);

        View bsDeleteButton = bottomSheetView.findViewById(R.id.bs_delete);

        VideoMenuActionListener deleteListener = new VideoMenuActionListener(host, position, 2);

        bsDeleteButton.setOnClickListener(deleteListener);

        View bsPropertiesButton = bottomSheetView.findViewById(R.id.bs_properties);

        VideoPropertiesClickListener propertiesListener = new VideoPropertiesClickListener(host, position, ratio);

        bsPropertiesButton.setOnClickListener(propertiesListener);

        host.bottomSheetDialog.setContentView(bottomSheetView);

        host.bottomSheetDialog.show();
    }
}
