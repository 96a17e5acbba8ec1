/*
 * Shows the video list in a RecyclerView that uses one list layout. The adapter owns a list that
 * starts empty and shares it by reference with each VideoItemViewHolder. onBindViewHolder finds
 * the row's views again, stores them in the holder, and fills the thumbnail, name, duration,
 * folder, size, resolution and date header from the VideoItem2 at that position. Sort settings are
 * read on every bind, and click listeners are attached on every bind.
 */
package app.videolist;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.callbacks.VideoActionCallback;
import videoplayer.movies.videoeditor.hd.models.VideoItem2;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import videoplayer.movies.videoeditor.hd.R;

public final class VideoListAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final VideoActionCallback listener;
    /**
     * The field is final, so the reference given to each holder stays the one this adapter reads;
     * contents change only by changing this same list.
     */
    public final ArrayList videos;
    // The options sheet that VideoOptionsListener last opened.
    public BottomSheetDialog bottomSheetDialog;


    public VideoListAdapter(Context context, VideoActionCallback listener) {
        this.context = context;
        this.listener = listener;
        this.videos = new ArrayList();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public int getItemViewType(int position) {
        // This is always 1, so onCreateViewHolder always inflates the list layout.
        return 1;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VideoItemViewHolder videoItemViewHolder = (VideoItemViewHolder) holder;
        final VideoItem2 video = (VideoItem2) videos.get(position);

        Context holderContext = videoItemViewHolder.context;
        SharedPreferences sharedPreferences = holderContext.getSharedPreferences("PlayerPreferences", 0);
        // List views use the sortType and sortOrder keys, separate from the folder keys. Both
        // default to 0, which keeps the date header hidden.
        int sortType = sharedPreferences.getInt("sortType", 0);
        int sortOrder = sharedPreferences.getInt("sortOrder", 0);

        // Views are looked up again on every bind and written into the holder's fields, replacing
        // whatever they held before.
        videoItemViewHolder.thumbnail = (ImageView) videoItemViewHolder.itemView.findViewById(R.id.imageViewVideo);
        videoItemViewHolder.dateLayout = (ConstraintLayout) videoItemViewHolder.itemView.findViewById(R.id.dateLayout);
        videoItemViewHolder.dateTextView = (TextView) videoItemViewHolder.itemView.findViewById(R.id.dateTextView);
        videoItemViewHolder.videoNameTextView = (TextView) videoItemViewHolder.itemView.findViewById(R.id.videoNameTextView);
        videoItemViewHolder.videoDurationTextView = (TextView) videoItemViewHolder.itemView.findViewById(R.id.videoDuration);
        videoItemViewHolder.videoFolderPathTextView = (TextView) videoItemViewHolder.itemView.findViewById(R.id.videoFolderPathTextView);
        videoItemViewHolder.videoSizeTextView = (TextView) videoItemViewHolder.itemView.findViewById(R.id.videoSizeTextView);
        videoItemViewHolder.videoResolutionTextView = (TextView) videoItemViewHolder.itemView.findViewById(R.id.videoResolution);
        videoItemViewHolder.videoFolder = (ImageView) videoItemViewHolder.itemView.findViewById(R.id.videoFolder);
        ((ImageView) videoItemViewHolder.itemView.findViewById(R.id.btnMoreOption)).setOnClickListener(new VideoRowClickListener(videoItemViewHolder, video, 1));

        // The loader drawable shows while Glide reads the frame from the local file; a null path
        // still goes through Glide.
        Glide.with(videoItemViewHolder.itemView)
                .load(video.path != null ? Uri.fromFile(new File(video.path)) : null)
                .placeholder(R.drawable.video_loader)
                .centerCrop()
                .into(videoItemViewHolder.thumbnail);

        videoItemViewHolder.videoNameTextView.setText(video.name);
        // Treating duration as milliseconds, 95000 gives 1 minute and 35 seconds and formats as
        // 01:35; minutes never roll into hours.
        Object[] durationArgs = new Object[2];
        durationArgs[0] = Long.valueOf((video.duration / 1000) / 60);
        durationArgs[1] = Long.valueOf((video.duration / 1000) % 60);
        String durationText = String.format("%02d:%02d", Arrays.copyOf(durationArgs, durationArgs.length));
        videoItemViewHolder.videoDurationTextView.setText(durationText);

        String folderName = video.folderName;
        // A video with no folder name is labelled with the internal storage string instead.
        if (folderName == null) {
            videoItemViewHolder.videoFolderPathTextView.setText(holderContext.getString(R.string.internal_storage));
        } else {
            videoItemViewHolder.videoFolderPathTextView.setText(folderName);
        }
        // This runs after the path text is set, because the icon is chosen from that text view.
        videoItemViewHolder.setFolderIcon(videoItemViewHolder.videoFolderPathTextView);

        // Both divisions truncate: 800,000 bytes shows as 781 KB, and 3,000,000 bytes is 2929 KB,
        // so it shows as 2 MB.
        long sizeKb = video.size / 1024;
        String sizeText;
        if (sizeKb < 1024) {
            sizeText = sizeKb + " " + holderContext.getString(R.string.kb);
        } else {
            long sizeMb = sizeKb / 1024;
            sizeText = sizeMb + " " + holderContext.getString(R.string.mb);
        }
        videoItemViewHolder.videoSizeTextView.setText(sizeText);

        int width = video.width;
        int height = video.height;
        // Each tier needs both dimensions at or above its threshold, tested from the top. 640 x
        // 360 fails the 854 width test and reaches 360p, while 426 x 240 gives 240p.
        String resolutionText = width >= 3840 && height >= 2160 ? "4K"
                : width >= 2560 && height >= 1440 ? "2K"
                : width >= 1920 && height >= 1080 ? "1080p"
                : width >= 1280 && height >= 720 ? "720p"
                : width >= 854 && height >= 480 ? "480p"
                : width >= 480 && height >= 360 ? "360p"
                : width >= 359 && height >= 240 ? "240p" : width >= 239 && height >= 144 ? "144p" : width + " x " + height;
        videoItemViewHolder.videoResolutionTextView.setText(resolutionText);

        // The date header is shown only on the first video of each date
        if (sortType == 1 && (sortOrder == 1 || sortOrder == 2)) {
            String date = video.date;
            // This uses the holder's own adapter position and list, not the position argument. The
            // first row always shows its header, and headers group correctly only when equal dates
            // sit next to each other.
            if (videoItemViewHolder.getAdapterPosition() != 0
                    && Objects.equals(date, ((VideoItem2) videoItemViewHolder.videos.get(videoItemViewHolder.getAdapterPosition() - 1)).date)) {
                videoItemViewHolder.dateLayout.setVisibility(8);
            } else {
                videoItemViewHolder.dateLayout.setVisibility(0);
                videoItemViewHolder.dateTextView.setText(date);
            }
        } else {
            videoItemViewHolder.dateLayout.setVisibility(8);
        }
        // This passes 2 as the last argument, where the folder adapter passes 0.
        videoItemViewHolder.itemView.setOnClickListener(new ItemClickListener(this, position, 2));
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(viewType == 0 ? R.layout.video_view_page_video_grid_layout : R.layout.video_view_page_video_layout, parent, false);
        return new VideoItemViewHolder(inflate, this.context, this.videos, this.listener);
    }

}
