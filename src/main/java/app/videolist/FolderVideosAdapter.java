/*
 * Binds a folder's videos into a RecyclerView whose rows use either a grid or a list layout,
 * chosen by isGridMode. onCreateViewHolder inflates the layout that matches getItemViewType and
 * gives each VideoRowViewHolder this adapter and the action callback. onBindViewHolder then fills
 * that holder from the VideoItem2 at the position. On every bind it reads the folder sort settings
 * from SharedPreferences to decide whether a date header shows, and it creates new listeners for
 * the row and its more button.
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

import androidx.recyclerview.widget.RecyclerView;

import app.feedback.ActionClickListener;
import app.callbacks.VideoActionCallback;
import app.listener.FolderActionListener;
import videoplayer.movies.videoeditor.hd.models.VideoItem2;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import videoplayer.movies.videoeditor.hd.R;

public final class FolderVideosAdapter extends RecyclerView.Adapter {

    /**
     * getItemViewType reads this on each call: true gives view type 0, the grid layout, and false
     * gives 1, the list layout.
     */
    public boolean isGridMode;
    /**
     * The constructor stores the list as passed, and each element is cast to VideoItem2 when its
     * row is bound.
     */
    public List videos;
    public final Context context;
    public final VideoActionCallback listener;
    public final FolderActionListener folderListener;

    public FolderVideosAdapter(ArrayList list, Context context, VideoActionCallback listener, FolderActionListener folderActionListener) {
        this.videos = list;
        this.context = context;
        this.listener = listener;
        this.folderListener = folderActionListener;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public int getItemViewType(int position) {
        return !isGridMode ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VideoRowViewHolder videoRowViewHolder = (VideoRowViewHolder) holder;
        final VideoItem2 video = (VideoItem2) videos.get(position);

        // Mode 0 is Context.MODE_PRIVATE. Folder views use their own keys, folderSortType and
        // folderSortOrder, and both default to 0, so with nothing saved the date header stays
        // hidden.
        SharedPreferences sharedPreferences = context.getSharedPreferences("PlayerPreferences", 0);
        int sortType = sharedPreferences.getInt("folderSortType", 0);
        int sortOrder = sharedPreferences.getInt("folderSortOrder", 0);
        // Only the previous entry is compared, so headers group correctly only when equal dates
        // sit next to each other; position 0 always counts as a new date.
        boolean sameDateAsPrevious = position > 0 && Objects.equals(video.date, ((VideoItem2) videos.get(position - 1)).date);
        View dateLayout = videoRowViewHolder.dateLayout;
        // The date header is shown only on the first video of each date
        if (sortType == 1 && (sortOrder == 1 || sortOrder == 2)) {
            if (dateLayout != null) {
                // 8 is View.GONE and 0 is View.VISIBLE.
                dateLayout.setVisibility(sameDateAsPrevious ? 8 : 0);
            }
            TextView dateText = videoRowViewHolder.date;
            if (dateText != null) {
                dateText.setText(video.date);
            }
        } else if (dateLayout != null) {
            dateLayout.setVisibility(8);
        }
        TextView nameText = videoRowViewHolder.name;
        if (nameText != null) {
            nameText.setText(video.name);
        }
        // Treating duration as milliseconds, integer division gives whole minutes and leftover
        // seconds: 125000 becomes 02:05. Minutes never roll into hours, so 3725000 shows as 62:05.
        Object[] durationArgs = {Long.valueOf((video.duration / 1000) / 60), Long.valueOf((video.duration / 1000) % 60)};
        String durationText = String.format("%02d:%02d", Arrays.copyOf(durationArgs, durationArgs.length));
        TextView durationView = videoRowViewHolder.duration;
        if (durationView != null) {
            durationView.setText(durationText);
        }
        TextView pathText = videoRowViewHolder.path;
        String folderName = video.folderName;
        if (pathText != null) {
            pathText.setText(folderName);
        }
        // Both divisions truncate: 1,500,000 bytes is 1464 KB, which is at least 1024, so it shows
        // as 1 MB.
        long sizeKb = video.size / 1024;
        FolderVideosAdapter folderAdapter = videoRowViewHolder.adapter;
        String sizeString = sizeKb < 1024 ? sizeKb + " " + folderAdapter.context.getString(R.string.kb) : (sizeKb / 1024) + " " + folderAdapter.context.getString(R.string.mb);
        TextView sizeView = videoRowViewHolder.size;
        if (sizeView != null) {
            sizeView.setText(sizeString);
        }
        ImageView imageView = videoRowViewHolder.thumbnail;
        if (imageView != null) {
            // Glide still gets a request when the path is null, so the target's earlier load is
            // replaced rather than left in place.
            Glide.with(videoRowViewHolder.itemView).load(video.path != null ? Uri.fromFile(new File(video.path)) : null).centerCrop().into(imageView);
        }
        int width = video.width;
        int height = video.height;
        // A tier needs both width and height at or above its threshold, tested from 4K down. A
        // portrait 1080 x 1920 clip fails the 1280 width test and lands on 480p. Anything below
        // 480 x 360 shows its raw numbers.
        String resolutionText = width < 3840 || height < 2160 ? (width < 2560 || height < 1440) ? (width < 1920 || height < 1080) ? (width < 1280 || height < 720) ? (width < 854 || height < 480) ? (width < 480 || height < 360) ? width + " x " + height : "360p" : "480p" : "720p" : "1080p" : "2K" : "4K";
        TextView resolutionView = videoRowViewHolder.resolution;
        if (resolutionView != null) {
            resolutionView.setText(resolutionText);
        }
        if (pathText != null) {
            pathText.setText(folderName);
        }
        // Well-known folders get their own icon
        if (pathText != null) {
            CharSequence folderText = pathText.getText();
            int iconRes;
            // Names are compared with equals, so case must match; any name not listed falls
            // through to -1.
            if (Objects.equals(folderText, "Camera")) {
                iconRes = R.drawable.camera;
            } else if (Objects.equals(folderText, "Whatsapp videos")) {
                iconRes = R.drawable.whatsapp;
            } else if (Objects.equals(folderText, "Movies")) {
                iconRes = R.drawable.movie;
            } else if (Objects.equals(folderText, "Snapchat")) {
                iconRes = R.drawable.snapchat;
            } else if (Objects.equals(folderText, "Download") || Objects.equals(folderText, "FilePicker") || Objects.equals(folderText, "bluetooth")) {
                iconRes = R.drawable.download;
            } else {
                iconRes = -1;
            }
            ImageView folderIcon = videoRowViewHolder.folderIcon;
            // -1 means no match, and those folders get the same download icon as Download,
            // FilePicker and bluetooth.
            if (iconRes != -1) {
                if (folderIcon != null) {
                    folderIcon.setImageResource(iconRes);
                }
            } else if (folderIcon != null) {
                folderIcon.setImageResource(R.drawable.download);
            }
        }
        // New listeners are made on each bind, so they hold this row's current video and position.
        videoRowViewHolder.moreButton.setOnClickListener(new ActionClickListener(videoRowViewHolder, 3, video));
        videoRowViewHolder.itemView.setOnClickListener(new ItemClickListener(this, position, 0));
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 inflates the grid layout, which matches getItemViewType when isGridMode is
        // true.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(viewType == 0 ? R.layout.video_view_page_video_grid_layout : R.layout.video_view_page_video_layout, parent, false);
        return new VideoRowViewHolder(this, inflate, this.listener);
    }

}
