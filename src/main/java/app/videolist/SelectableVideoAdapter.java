/*
 * Shows a list of videos, each row with thumbnail, name, duration, folder, size, resolution, date
 * and a radio button, for picking videos. onCreateViewHolder inflates a row; onBindViewHolder
 * looks up that row's views, stores them in the holder and fills them from the VideoItem at that
 * position. The radio state comes from selectedItems, keyed by video id, and each row's click
 * listener gets this adapter, the video and its position, so selection is read from that shared
 * map on the next bind.
 */
package app.videolist;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import callback.PlaylistCallback;
import kotlin.jvm.internal.Intrinsics;
import model.VideoItem;
import videoplayer.movies.videoeditor.hd.R;

public final class SelectableVideoAdapter extends RecyclerView.Adapter {

    /**
     * Read on every count and bind, so position indexes into this list.
     */
    public List videos;
    public PlaylistCallback listener = null;
    /**
     * Maps a video id to a Boolean; a row is checked only when its id maps to Boolean.TRUE, so a
     * missing key and FALSE both show unchecked.
     */
    public final LinkedHashMap selectedItems = new LinkedHashMap();

    public SelectableVideoAdapter(ArrayList videoList) {
        videos = videoList;
    }

    @Override
    public final int getItemCount() {
        return videos.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Works only for holders made by onCreateViewHolder below; any other holder type fails
        // this cast.
        SelectableVideoViewHolder videoHolder = (SelectableVideoViewHolder) holder;
        Intrinsics.checkNotNullParameter(videoHolder, "holder");
        VideoItem video = (VideoItem) videos.get(position);
        Intrinsics.checkNotNullParameter(video, "video");
        // Views are looked up again on every bind and written into the holder, so the null checks
        // further down run after these assignments.
        View thumbnailView = videoHolder.itemView.findViewById(R.id.imageViewVideo);
        Intrinsics.checkNotNullExpressionValue(thumbnailView, "findViewById(...)");
        videoHolder.thumbnail = (ImageView) thumbnailView;
        View dateView = videoHolder.itemView.findViewById(R.id.videoTimeTextView);
        Intrinsics.checkNotNullExpressionValue(dateView, "findViewById(...)");
        videoHolder.dateTextView = (TextView) dateView;
        View nameView = videoHolder.itemView.findViewById(R.id.videoNameTextView);
        Intrinsics.checkNotNullExpressionValue(nameView, "findViewById(...)");
        videoHolder.nameTextView = (TextView) nameView;
        View durationView = videoHolder.itemView.findViewById(R.id.videoDuration);
        Intrinsics.checkNotNullExpressionValue(durationView, "findViewById(...)");
        videoHolder.durationTextView = (TextView) durationView;
        View folderPathView = videoHolder.itemView.findViewById(R.id.videoFolderPathTextView);
        Intrinsics.checkNotNullExpressionValue(folderPathView, "findViewById(...)");
        videoHolder.folderPathTextView = (TextView) folderPathView;
        View sizeView = videoHolder.itemView.findViewById(R.id.videoSizeTextView);
        Intrinsics.checkNotNullExpressionValue(sizeView, "findViewById(...)");
        videoHolder.sizeTextView = (TextView) sizeView;
        View resolutionView = videoHolder.itemView.findViewById(R.id.videoResolution);
        Intrinsics.checkNotNullExpressionValue(resolutionView, "findViewById(...)");
        videoHolder.resolutionTextView = (TextView) resolutionView;
        View folderView = videoHolder.itemView.findViewById(R.id.videoFolder);
        Intrinsics.checkNotNullExpressionValue(folderView, "findViewById(...)");
        videoHolder.folderIcon = (ImageView) folderView;
        View radioView = videoHolder.itemView.findViewById(R.id.radioButton);
        Intrinsics.checkNotNullExpressionValue(radioView, "findViewById(...)");
        videoHolder.radioButton = (RadioButton) radioView;
        // Glide loads a frame from the local file at video.path, cropped to fill the view.
        RequestBuilder<Drawable> requestBuilder = Glide.with(videoHolder.itemView).load(Uri.fromFile(new File(video.path))).centerCrop();
        ImageView thumbnail = videoHolder.thumbnail;
        if (thumbnail == null) {
            Intrinsics.throwUninitializedPropertyAccessException("thumbnail");
            throw null;
        }
        requestBuilder.into(thumbnail);
        TextView nameTextView = videoHolder.nameTextView;
        if (nameTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("videoNameTextView");
            throw null;
        }
        nameTextView.setText(video.name);
        long msPerSecond = 1000;
        long durationMs = video.duration;
        // Duration goes from milliseconds to whole seconds, then to minutes and remaining seconds,
        // with no hour field: 3,725,000 ms is 3725 s and shows "62:05".
        long seconds = durationMs / msPerSecond;
        long secondsPerMinute = 60;
        String formatted = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(seconds / secondsPerMinute), Long.valueOf((durationMs / msPerSecond) % secondsPerMinute)}, 2));
        Intrinsics.checkNotNullExpressionValue(formatted, "format(format, *args)");
        TextView durationTextView = videoHolder.durationTextView;
        if (durationTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("videoDurationTextView");
            throw null;
        }
        durationTextView.setText(formatted);
        TextView folderPathTextView = videoHolder.folderPathTextView;
        if (folderPathTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("videoFolderPathTextView");
            throw null;
        }
        folderPathTextView.setText(video.folderName);
        // The folder text just set is read back to choose the icon.
        TextView shownFolderPathTextView = videoHolder.folderPathTextView;
        if (shownFolderPathTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("videoFolderPathTextView");
            throw null;
        }
        CharSequence text = shownFolderPathTextView.getText();
        // "Camera" picks the camera icon; "Download", "FilePicker", "Movies" and "bluetooth" pick
        // the download icon; any other text gives -1.
        int iconRes = Intrinsics.areEqual(text, "Camera") ? R.drawable.camera : (Intrinsics.areEqual(text, "Download") || Intrinsics.areEqual(text, "FilePicker") || Intrinsics.areEqual(text, "Movies") || Intrinsics.areEqual(text, "bluetooth")) ? R.drawable.download : -1;
        ImageView folderIcon = videoHolder.folderIcon;
        if (folderIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("videoFolder");
            throw null;
        }
        // -1 also falls back to the download icon, so only "Camera" looks different.
        if (iconRes != -1) {
            folderIcon.setImageResource(iconRes);
        } else {
            folderIcon.setImageResource(R.drawable.download);
        }
        // Integer division truncates at each step: 5,000,000 bytes is 4882 KB, at least 1024 KB,
        // so it shows "4 MB"; under 1024 bytes shows "0 KB".
        long sizeKb = video.size / 1024;
        String sizeText = sizeKb < 1024 ? sizeKb + " KB" : (sizeKb / 1024) + " MB";
        TextView sizeTextView = videoHolder.sizeTextView;
        if (sizeTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("videoSizeTextView");
            throw null;
        }
        sizeTextView.setText(sizeText);
        int width = video.width;
        int height = video.height;
        // The smaller side picks the label, so portrait and landscape of the same size match. For
        // example, 1080 x 1920 uses 1080 and is labelled "1080p". Sizes above 2160 fall through to
        // the raw "w x h", and 0 x 0 shows "480p".
        int smallerSide = width > height ? height : width;
        String resolution = smallerSide <= 480 ? "480p" : smallerSide <= 720 ? "720p" : smallerSide <= 1080 ? "1080p" : smallerSide <= 1440 ? "2K" : smallerSide <= 2160 ? "4K" : width + " x " + height;
        TextView resolutionTextView = videoHolder.resolutionTextView;
        if (resolutionTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("videoResolutionTextView");
            throw null;
        }
        resolutionTextView.setText(resolution);
        TextView dateTextView = videoHolder.dateTextView;
        if (dateTextView != null) {
            dateTextView.setText(video.date);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("dateTextView");
            throw null;
        }
        CompoundButton radioButton = videoHolder.radioButton;
        if (radioButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioButton");
            throw null;
        }
        // Sets the radio from selectedItems on every bind, so a recycled row never keeps the
        // previous video's state.
        radioButton.setChecked(Intrinsics.areEqual(selectedItems.get(video.id), Boolean.TRUE));
        // A new listener per bind captures the video and the position as of this bind.
        videoHolder.itemView.setOnClickListener(new MenuClickListener(this, video, position, 2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated with the parent for layout params but not attached, since RecyclerView adds the
        // row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.play_list_selection_layout, viewGroup, false);
        Intrinsics.checkNotNull(view);
        return new SelectableVideoViewHolder(view);
    }
}
