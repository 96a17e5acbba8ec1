/*
 * One click listener serves three adapters. kind picks the adapter cast and the action. position
 * is the row index captured when the listener was built, and it is used unchanged at click time.
 */
package app.videolist;

import android.view.View;

import videoplayer.movies.videoeditor.hd.models.VideoItem2;

/**
 * Row click of three adapters. Kind 0 plays a folder video, kind 1 removes a feedback attachment,
 * kind 2 plays a video of the plain list.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final Object adapter;
    public final int position;
    public final int kind;

    public ItemClickListener(Object adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                FolderVideosAdapter folderAdapter = (FolderVideosAdapter) this.adapter;
                VideoItem2 video = (VideoItem2) folderAdapter.videos.get(this.position);
                // A null path is passed on as an empty string, and the video's duration goes along
                // unchanged.
                folderAdapter.listener.onVideoItemClick(video.path != null ? video.path : "", this.position, video.duration);
                return;
            }
            case 1: {
                IssueMediaAdapter mediaAdapter = (IssueMediaAdapter) this.adapter;
                mediaAdapter.mediaList.remove(this.position);
                // A full refresh rebinds every row, because each position after the removed one
                // shifts down by one.
                mediaAdapter.notifyDataSetChanged();
                return;
            }
            // Any kind other than 0 and 1 lands here.
            default: {
                VideoListAdapter listAdapter = (VideoListAdapter) this.adapter;
                VideoItem2 video = (VideoItem2) listAdapter.videos.get(this.position);
                listAdapter.listener.onVideoItemClick(video.path != null ? video.path : "", this.position, video.duration);
            }
        }
    }
}
