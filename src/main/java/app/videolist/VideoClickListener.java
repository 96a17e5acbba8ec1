/*
 * One click listener class covers two cases, chosen by constructor. A history row click is passed
 * on to the history adapter's item listener. A dialog option reports a delete through the app-wide
 * video action callback and then closes the dialog.
 */
package app.videolist;

import android.content.Context;
import android.view.View;

import videoplayer.movies.videoeditor.hd.dataBase.VideoEntity;
import androidx.appcompat.app.AlertDialog;
import app.callbacks.VideoActionCallback;
import videoplayer.movies.videoeditor.hd.models.VideoItem2;
import app.util.AppUtils;

public final class VideoClickListener implements android.view.View.OnClickListener {

    // 0: history item click, 1: option picked in a video dialog
    public final int kind;

    /**
     * The fields are typed as Object because their meaning depends on kind; onClick's casts work
     * only when kind matches the constructor that set them.
     */
    public final Object owner;

    public final Object video;

    public final int position;

    public final Object extra;


    public VideoClickListener(VideoHistoryAdapter videoHistoryAdapter, int position, VideoEntity videoEntity, String videoName) {
        this.kind = 0;
        this.owner = videoHistoryAdapter;
        this.position = position;
        this.video = videoEntity;
        this.extra = videoName;
    }

    public VideoClickListener(Context context, VideoItem2 videoItem2, int position, AlertDialog alertDialog2) {
        this.kind = 1;
        this.owner = context;
        this.video = videoItem2;
        this.position = position;
        this.extra = alertDialog2;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        int position = this.position;
        Object extra = this.extra;
        Object video = this.video;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                VideoHistoryAdapter videoHistoryAdapter = (VideoHistoryAdapter) owner;
                VideoEntity videoEntity = (VideoEntity) video;
                String videoName = (String) extra;
                videoHistoryAdapter.itemClickListener.onVideoClick(position, videoEntity, videoName);
                return;
            // Any kind other than 0 comes here, and the constructors only ever set 1.
            default:
                Context context = (Context) owner;
                VideoItem2 videoItem2 = (VideoItem2) video;
                AlertDialog alertDialog2 = (AlertDialog) extra;
                VideoActionCallback callback = AppUtils.videoActionListener;
                // With no callback registered the delete call is skipped, but the dialog is still
                // dismissed.
                if (callback != null) {
                    callback.onVideoDelete(context, videoItem2, position);
                }
                alertDialog2.dismiss();
                return;
        }
    }
}
