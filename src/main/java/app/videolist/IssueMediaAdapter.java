/*
 * Shows a list of attached media Uris as rows, each with a preview and a close button.
 * onBindViewHolder asks the ContentResolver for each Uri's MIME type and picks a preview from it.
 * Videos get a frame loaded by Glide, and other media get a direct image load. The inline
 * VideoView is hidden in both cases, and each close button gets an ItemClickListener tied to this
 * adapter and the row position.
 */
package app.videolist;

import android.content.ContentResolver;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import videoplayer.movies.videoeditor.hd.R;

public final class IssueMediaAdapter extends RecyclerView.Adapter {
    /**
     * The elements must be Uris, because onBindViewHolder casts each item to Uri.
     */
    public final List mediaList;

    public IssueMediaAdapter(ArrayList mediaList) {
        this.mediaList = mediaList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.issues_image_video_layout, parent, false);
        return new IssueMediaViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.mediaList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IssueMediaViewHolder videoViewHolder = (IssueMediaViewHolder) holder;
        Uri mediaUri = (Uri) this.mediaList.get(position);
        ContentResolver contentResolver = videoViewHolder.itemView.getContext().getContentResolver();
        String phoneMimeType = contentResolver.getType(mediaUri);
        VideoView videoView = videoViewHolder.videoView;
        ImageView imageView = videoViewHolder.thumbnail;

        // A null type, as for a Uri the resolver cannot describe, falls through to the image
        // branch.
        if (phoneMimeType != null && phoneMimeType.startsWith("video")) {
            // RequestOptions.frame takes microseconds, so 1000000 picks the frame one second into
            // the video.
            Glide.with(videoViewHolder.itemView.getContext()).load(mediaUri).apply(new RequestOptions().frame(1000000L)).into(imageView);
            // 8 is View.GONE.
            videoView.setVisibility(8);
        } else {
            videoView.setVisibility(8);
            // 0 is View.VISIBLE.
            imageView.setVisibility(0);
            imageView.setImageURI(mediaUri);
        }
        // The position is captured at bind time and passed with action code 1 and this adapter.
        ItemClickListener itemClickListener = new ItemClickListener(this, position, 1);
        videoViewHolder.closeButton.setOnClickListener(itemClickListener);
    }


}
