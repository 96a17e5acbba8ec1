/*
 * Holds the name, size, duration and thumbnail views of one playlist row, looked up once when the
 * holder is built so binding code can use the fields directly.
 */
package app.videolist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import videoplayer.movies.videoeditor.hd.R;

public final class PlaylistViewHolder extends RecyclerView.ViewHolder {
   /**
    * Assigned 0 in the static block below.
    */
   public static final int VIEW_TYPE_DEFAULT;
   /**
    * The adapter that created this holder, kept so row code can reach it.
    */
   public final PlaylistAdapter adapter;
   public final TextView nameTextView;
   public final TextView sizeTextView;
   public final TextView durationTextView;
   public final ImageView thumbnailView;

   static {
      VIEW_TYPE_DEFAULT = 0;
   }

   public PlaylistViewHolder(PlaylistAdapter adapter, View view) {
      super(view);
      this.adapter = adapter;
      View nameView = view.findViewById(R.id.videoNameTextView);
      // Throws at construction if the inflated layout lacks this id, so a wrong layout fails here
      // rather than later at bind time.
      Intrinsics.checkNotNullExpressionValue(nameView, "findViewById(...)");
      this.nameTextView = (TextView) nameView;
      View sizeView = view.findViewById(R.id.videoSizeTextView);
      Intrinsics.checkNotNullExpressionValue(sizeView, "findViewById(...)");
      this.sizeTextView = (TextView) sizeView;
      View durationView = view.findViewById(R.id.videoDuration);
      Intrinsics.checkNotNullExpressionValue(durationView, "findViewById(...)");
      this.durationTextView = (TextView) durationView;
      View imageView = view.findViewById(R.id.imageViewVideo);
      Intrinsics.checkNotNullExpressionValue(imageView, "findViewById(...)");
      this.thumbnailView = (ImageView) imageView;
   }
}
