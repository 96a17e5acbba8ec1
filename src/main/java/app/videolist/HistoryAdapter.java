/*
 * Lists VideoEntity records in a RecyclerView. Each row inflates setting_history_adapter_layout
 * into a HistoryViewHolder. Binding loads a center-cropped thumbnail of the file at video.path
 * with Glide, shows the file's name, and attaches a MenuClickListener in mode 4 that carries the
 * adapter, the row position and that name. The items list is held by reference, and clickListener
 * keeps the settings fragment for the listeners to call back into.
 */
package app.videolist;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import listener.HistoryItemClickListener;
import kotlin.jvm.internal.Intrinsics;
import app.fragments.SettingFragment;
import videoplayer.movies.videoeditor.hd.dataBase.VideoEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import java.io.File;
import java.util.List;
import videoplayer.movies.videoeditor.hd.R;

public final class HistoryAdapter extends RecyclerView.Adapter {
    public final List items;
    public final HistoryItemClickListener clickListener;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_history_adapter_layout, parent, false);
        Intrinsics.checkNotNull(view);
        return new HistoryViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        // The raw List is cast one row at a time, so an element that is not a VideoEntity throws
        // ClassCastException here.
        final VideoEntity video = (VideoEntity) items.get(position);
        ((RequestBuilder) Glide.with(viewHolder.itemView).load(Uri.fromFile(new File(video.path))).centerCrop()).into(viewHolder.thumbnail);
        // Only the last path segment is shown: /sdcard/Movies/clip.mp4 gives clip.mp4.
        String name = new File(video.path).getName();
        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");

        viewHolder.path.setText(name);
        // The listener captures the position and display name as they are at bind time.
        viewHolder.itemView.setOnClickListener(new MenuClickListener(this, position, name, 4));
    }

    @Override
    public final int getItemCount() {
        // Reads items directly, so the list must be non-null before RecyclerView asks for a count.
        return items.size();
    }

    /**
     * The fragment is stored as a HistoryItemClickListener, so SettingFragment must implement that
     * interface.
     */
    public HistoryAdapter(List items, SettingFragment historyItemClickListener) {
        super();
        Intrinsics.checkNotNullParameter(historyItemClickListener, "historyItemClickListener");
        this.items = items;
        this.clickListener = historyItemClickListener;
    }
}
