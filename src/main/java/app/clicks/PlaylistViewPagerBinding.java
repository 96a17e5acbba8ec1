package app.clicks;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** View binding of R.layout.fragment_play_list_view_pager, written by hand; type 5 as PlayListViewPagerFragment builds it. */
public final class PlaylistViewPagerBinding {
    public final ConstraintLayout root;
    public final TextView btnCreateVideoPlaylist;
    public final ConstraintLayout emptyPlayListLayout;
    /** The same view as emptyPlayListLayout, under the name PlaylistLoader reads. */
    public final ConstraintLayout emptyLayout;
    public final ImageView imageView5;
    public final RecyclerView recPlaylist;
    /** The same view as recPlaylist, under the name PlaylistLoader reads. */
    public final RecyclerView recyclerView;
    public final TextView textView5;
    public final int type;

    public PlaylistViewPagerBinding(ConstraintLayout root, TextView btnCreateVideoPlaylist, ConstraintLayout emptyPlayListLayout,
                                    ImageView imageView5, RecyclerView recPlaylist, TextView textView5, int type) {
        this.root = root;
        this.btnCreateVideoPlaylist = btnCreateVideoPlaylist;
        this.emptyPlayListLayout = emptyPlayListLayout;
        this.emptyLayout = emptyPlayListLayout;
        this.imageView5 = imageView5;
        this.recPlaylist = recPlaylist;
        this.recyclerView = recPlaylist;
        this.textView5 = textView5;
        this.type = type;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
