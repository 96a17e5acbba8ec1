package app.videolist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row that shows its layout as inflated (kind tells the adapter it serves).
 */
public final class PlainViewHolder extends RecyclerView.ViewHolder {
    public final int kind;

    public PlainViewHolder(View view, int kind) {
        super(view);
        this.kind = kind;
    }
}
