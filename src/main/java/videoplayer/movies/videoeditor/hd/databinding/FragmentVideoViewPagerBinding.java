/*
 * Binds a page of the video pager: a RecyclerView and an alternative layout shown when there are
 * no videos. inflate builds the root against an optional parent, and bind resolves both children.
 */
package videoplayer.movies.videoeditor.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import videoplayer.movies.videoeditor.hd.R;

/** View binding of R.layout.fragment_video_view_pager, written by hand. */
public final class FragmentVideoViewPagerBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView recVideos;
    public final ConstraintLayout noVideoLayout;

    private FragmentVideoViewPagerBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.recVideos = (RecyclerView) find(rootView, R.id.recVideos);
        this.noVideoLayout = (ConstraintLayout) find(rootView, R.id.noVideoLayout);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentVideoViewPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is passed but attachToRoot is false. This lets the root's layout_ attributes
        // become LayoutParams for the parent's type, while attaching is left to the code below.
        View root = inflater.inflate(R.layout.fragment_video_view_pager, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws. Inside a
        // fragment's onCreateView, false is needed because the FragmentManager adds the returned
        // view itself.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentVideoViewPagerBinding bind(View root) {
        // The cast requires the root to be a ConstraintLayout.
        return new FragmentVideoViewPagerBinding((ConstraintLayout) root);
    }

    private static View find(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
