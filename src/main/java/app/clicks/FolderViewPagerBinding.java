/*
 * Holds the folder pager page's views in final fields, all set once by the constructor with no
 * lookup or null check of its own. The second argument, rootLayout, is accepted but not stored.
 * getRoot returns the first argument. The type value is kept exactly as given.
 */
package app.clicks;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** View binding of R.layout.fragment_folder_view_pager, written by hand; type 4 as FolderViewPagerFragment builds it. */
public final class FolderViewPagerBinding {
    public final ConstraintLayout root;
    public final ImageView imageView12;
    public final ConstraintLayout layoutFolder;
    public final RecyclerView recFolder;
    public final TextView textView8;
    public final int type;

    /**
     * Callers pass views they have already found. A null argument is stored as it is and only
     * fails where that field is later used.
     */
    public FolderViewPagerBinding(ConstraintLayout root, ConstraintLayout rootLayout, ImageView imageView12,
                                  ConstraintLayout layoutFolder, RecyclerView recFolder, TextView textView8, int type) {
        this.root = root;
        this.imageView12 = imageView12;
        this.layoutFolder = layoutFolder;
        this.recFolder = recFolder;
        this.textView8 = textView8;
        this.type = type;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
