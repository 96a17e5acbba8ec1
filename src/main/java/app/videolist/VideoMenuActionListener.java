/*
 * Runs one entry of a video's options sheet. The sheet is closed first. The video at position is
 * then read from the adapter's list, and the action picks what follows: rename through AppUtils
 * with the adapter's listener, a share chooser over a FileProvider URI, or a call to the listener.
 */
package app.videolist;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

import app.util.AppUtils;
import videoplayer.movies.videoeditor.hd.models.VideoItem2;

/**
 * A video's options sheet: action 0 renames, 1 shares, 2 deletes the video at position, after
 * the sheet is closed.
 */
public final class VideoMenuActionListener implements View.OnClickListener {
    public final VideoListAdapter host;
    public final int position;
    public final int action;

    public VideoMenuActionListener(VideoListAdapter host, int position, int action) {
        this.host = host;
        this.position = position;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Dismissing before the lookup closes the sheet even if get(position) throws for a
        // position no longer in the list.
        host.bottomSheetDialog.dismiss();
        VideoItem2 video = (VideoItem2) host.videos.get(position);
        Context context = host.context;
        if (action == 0) {
            AppUtils.showRenameVideoDialog(context, video, position, host.listener);
        } else if (action == 1) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            // The authority is the package name plus ".provider". A null path makes new File throw
            // NullPointerException. getUriForFile throws IllegalArgumentException for a file
            // outside the provider's configured roots.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(video.path)));
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(shareIntent, "Share Video via"));
        } else {
            // Any action other than 0 or 1 comes here and passes the listener only the position.
            host.listener.showRenameDialog(position);
        }
    }
}
