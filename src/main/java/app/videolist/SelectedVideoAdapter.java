/*
 * Shows a list of VideoInfo entries, each bound into a VideoDetailViewHolder built from
 * selected_video_layout. Binding loads a thumbnail through Glide, turns size, duration and
 * resolution into short labels, and shows the internal-storage string when the folder name is
 * missing. It puts an ActionClickListener in mode 5 on the action button and a MenuClickListener
 * in mode 3 on the row. The lifecycle scope, cross-reference DAO, playlist id and selection
 * listener are kept as fields for the holder and listeners to use.
 */
package app.videolist;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.VideoSelectionListener;
import app.feedback.ActionClickListener;
import app.models.VideoInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import dao.PlaylistVideoCrossRefDao;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import videoplayer.movies.videoeditor.hd.R;

public final class SelectedVideoAdapter extends RecyclerView.Adapter {
    public final LifecycleCoroutineScope lifecycleScope;
    /**
     * Not final, so the list can be replaced; binding and getItemCount read whichever list is
     * current.
     */
    public List videos;

    public final VideoSelectionListener listener;

    public final PlaylistVideoCrossRefDao dao;

    public final long playlistId;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_video_layout, parent, false);
        Intrinsics.checkNotNull(view);
        return new VideoDetailViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast runs before the null check, so a holder of another type throws
        // ClassCastException first.
        VideoDetailViewHolder viewHolder = (VideoDetailViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        VideoInfo video = (VideoInfo) videos.get(position);
        Intrinsics.checkNotNullParameter(video, "video");
        RequestManager manager = Glide.with(viewHolder.itemView);
        // A null path hands Glide a null model instead of building a file Uri.
        String path = video.path;
        ((RequestBuilder) ((RequestBuilder) manager.load(path != null ? Uri.fromFile(new File(path)) : null)
                .placeholder(R.drawable.video_loader)).centerCrop()).into(viewHolder.thumbnail);
        viewHolder.name.setText(video.name);
        long kilobyte = 1024;
        // Integer division truncates at each step. 1,572,864 bytes is 1536 KB, which takes the MB
        // branch and prints 1 MB. 1,048,575 bytes is 1023 KB and prints 1023 KB.
        long sizeKb = video.size / kilobyte;
        StringBuilder builder;
        String unit;
        if (sizeKb < 1024L) {
            builder = new StringBuilder();
            builder.append(sizeKb);
            unit = " KB";
        } else {
            long sizeMb = sizeKb / kilobyte;
            builder = new StringBuilder();
            builder.append(sizeMb);
            unit = " MB";
        }
        String sizeText = builder.append(unit).toString();
        viewHolder.size.setText(sizeText);
        Object[] formatArgs = new Object[2];
        // Duration is in milliseconds: 125,400 ms gives 125 s, shown as 02:05. Minutes are not
        // capped at 59, so 3,725,000 ms shows 62:05.
        long seconds = video.duration / 1000;
        long secondsPerMinute = 60;
        long minutes = seconds / secondsPerMinute;
        long remainingSeconds = seconds % secondsPerMinute;
        formatArgs[0] = minutes;
        formatArgs[1] = remainingSeconds;
        String durationText = String.format("%02d:%02d", Arrays.copyOf(formatArgs, 2));
        Intrinsics.checkNotNullExpressionValue(durationText, "format(format, *args)");
        viewHolder.duration.setText(durationText);
        TextView folderView = viewHolder.folder;
        String folderName = video.folderName;
        // A null folderName shows the internal_storage string resource instead.
        folderView.setText(folderName == null ? viewHolder.itemView.getContext().getString(R.string.internal_storage) : folderName);
        viewHolder.setFolderIcon(folderView);
        int width = video.width;
        int height = video.height;
        // Checks run from the largest class down, and both dimensions must reach the threshold.
        // 1920x1080 gives 1080p, but a portrait 1080x1920 first passes the 480p test and shows
        // 480p. Anything under 239x144 prints its raw size, such as 200 x 100.
        String resolutionText = width >= 3840 && height >= 2160 ? "4K"
                : width >= 2560 && height >= 1440 ? "2K"
                : width >= 1920 && height >= 1080 ? "1080p"
                : width >= 1280 && height >= 720 ? "720p"
                : width >= 854 && height >= 480 ? "480p"
                : width >= 480 && height >= 360 ? "360p"
                : width >= 359 && height >= 240 ? "240p"
                : width >= 239 && height >= 144 ? "144p" : width + " x " + height;
        viewHolder.resolution.setText(resolutionText);
        ActionClickListener actionClickListener = new ActionClickListener(viewHolder, 5, video);
        viewHolder.actionButton.setOnClickListener(actionClickListener);
        // The row listener receives the adapter, this VideoInfo and the bind-time position, and
        // mode 3 selects its branch.
        viewHolder.itemView.setOnClickListener(new MenuClickListener(this, video, position, 3));
    }

    @Override
    public final int getItemCount() {
        return videos.size();
    }

    public SelectedVideoAdapter(List videos, LifecycleCoroutineScope lifecycleScope, PlaylistVideoCrossRefDao dao, long playlistId, VideoSelectionListener listener) {
        super();
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.videos = videos;
        this.lifecycleScope = lifecycleScope;
        this.dao = dao;
        this.playlistId = playlistId;
        this.listener = listener;
    }
}
