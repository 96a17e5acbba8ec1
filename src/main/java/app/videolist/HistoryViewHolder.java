/*
 * Looks up the thumbnail and path views of a history row once per holder, so binding needs no view
 * lookups.
 */
package app.videolist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import videoplayer.movies.videoeditor.hd.R;

public final class HistoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView path;

    public final ImageView thumbnail;

    public HistoryViewHolder(View itemView) {
        super(itemView);
        // Each lookup is checked non-null, so the layout must contain imageview, textView and
        // textPath, or construction throws NullPointerException.
        View findViewById = itemView.findViewById(R.id.imageview);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.thumbnail = (ImageView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.textView);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        TextView titleView = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.textPath);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        // HistoryAdapter writes the file name into this view, not the full path.
        this.path = (TextView) findViewById3;
    }
}
