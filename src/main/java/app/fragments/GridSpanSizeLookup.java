/*
 * Tells a GridLayoutManager how many columns each adapter position spans. type picks whether the
 * host fragment is read as a FolderViewPagerFragment or a VideoListFragment, and the item view
 * type from that fragment's adapter decides the width.
 */
package app.fragments;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import kotlin.jvm.internal.Intrinsics;
import app.videolist.FolderAdapter;
import app.videolist.VideoAdapter;

public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    /**
     * 0 reads the fragment as FolderViewPagerFragment and any other value as VideoListFragment, so
     * a mismatched pairing throws ClassCastException.
     */
    public final int type;
    public final Fragment object;

    public GridSpanSizeLookup(Fragment object, int type) {
        super();
        this.type = type;
        this.object = object;
    }

    public final int getSpanSize(int position) {
        switch (this.type) {
            case 0: {
                FolderAdapter folderAdapter = ((FolderViewPagerFragment) this.object).folderAdapter;
                if (folderAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("folderAdapter");
                    throw null;
                }
                // View type 2 spans 3 columns and every other type spans 1; e.g. a position of
                // type 2 returns 3. The adapter must be set before layout, or this throws.
                return folderAdapter.getItemViewType(position) == 2 ? 3 : 1;
            }
            default: {
                VideoAdapter videoAdapter = ((VideoListFragment) this.object).videoAdapter;
                if (videoAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoAdapter");
                    throw null;
                }
                // Here view type 2 spans 2 columns and the others span 1.
                return videoAdapter.getItemViewType(position) == 2 ? 2 : 1;
            }
        }
    }
}
