/*
 * Shows the playlist page. onCreateView inflates the layout, checks that its five required views
 * exist, wraps them in a PlaylistViewPagerBinding and wires the create-playlist button to this
 * fragment. Each onResume fetches the analytics instance and three DAOs from VideoDatabase, then
 * launches LoadPlaylistsCoroutine on the lifecycle scope with this fragment. A click on the create
 * button logs an event and opens the create-playlist dialog, so it relies on onResume having
 * already set firebaseAnalytics.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

import java.util.List;

import androidx.lifecycle.LifecycleOwnerKt;
import app.clicks.PlaylistViewPagerBinding;
import app.videodb.entity.PlaylistVideoCrossRef;
import dao.AllVideoDao;
import dao.PlaylistDao;
import dao.PlaylistVideoCrossRefDao;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.util.AppUtils;
import app.videolist.PlaylistAdapter;
import app.videolist.PlaylistClickListener;
import videoplayer.movies.videoeditor.hd.R;
import videoplayer.movies.videoeditor.hd.dataBase.VideoDatabase;

public final class PlayListViewPagerFragment extends Fragment implements View.OnClickListener, PlaylistClickListener {
    public PlaylistViewPagerBinding binding;
    public PlaylistAdapter playlistAdapter;
    public static final int defaultIndex;
    /**
     * playlists and playlistVideoCrossRefs are not assigned anywhere in this class.
     */
    public List playlists;
    /**
     * The three DAOs are replaced on every onResume with ones taken from the database provider for
     * the current context.
     */
    public PlaylistDao playlistDao;
    public AllVideoDao allVideoDao;
    public PlaylistVideoCrossRefDao playlistVideoCrossRefDao;
    public List<PlaylistVideoCrossRef> playlistVideoCrossRefs;
    /**
     * Assigned in onResume; onClick throws UninitializedPropertyAccessException if it runs before
     * the first onResume.
     */
    public FirebaseAnalytics firebaseAnalytics;

    static {
        defaultIndex = 0;
    }

    public PlayListViewPagerFragment() {
    }

    public void onClick(View v) {
        if (v != null) {
            // A null view does nothing, and any other view id is ignored.
            if (v.getId() == R.id.btnCreateVideoPlaylist) {
                FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
                if (firebaseAnalytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }

                firebaseAnalytics.logEvent("PlayListViewPagerFragment_click_btnCreateVideoPlaylist", null);

                Context context = this.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                // requireContext throws if the fragment is detached when the click arrives.
                AppUtils.showCreatePlaylistDialog(context);
            }
        }

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_play_list_view_pager, container, false);
        // missingId always holds the id of the view being looked up, so a failed lookup makes the
        // exception name that first missing view; e.g. if recPlaylist is absent it holds
        // R.id.recPlaylist.
        int missingId = R.id.btnCreateVideoPlaylist;
        TextView btnCreateVideoPlaylist = (TextView) view.findViewById(R.id.btnCreateVideoPlaylist);
        if (btnCreateVideoPlaylist != null) {
            missingId = R.id.emptyPlayListLayout;
            ConstraintLayout emptyPlayListLayout = (ConstraintLayout) view.findViewById(R.id.emptyPlayListLayout);
            if (emptyPlayListLayout != null) {
                missingId = R.id.imageView5;
                ImageView imageView5 = (ImageView) view.findViewById(R.id.imageView5);
                if (imageView5 != null) {
                    missingId = R.id.recPlaylist;
                    RecyclerView recPlaylist = (RecyclerView) view.findViewById(R.id.recPlaylist);
                    if (recPlaylist != null) {
                        missingId = R.id.textView5;
                        TextView textView5 = (TextView) view.findViewById(R.id.textView5);
                        if (textView5 != null) {
                            // The final 5 is the binding's type tag; the inflated view is its
                            // root.
                            this.binding = new PlaylistViewPagerBinding((ConstraintLayout) view, btnCreateVideoPlaylist, emptyPlayListLayout, imageView5, recPlaylist, textView5, 5);
                            btnCreateVideoPlaylist.setOnClickListener(this);
                            PlaylistViewPagerBinding binding = this.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }

                            ConstraintLayout root;
                            // Both branches read the same root, so the tag does not change the
                            // result here.
                            switch (binding.type) {
                                case 4:
                                    root = (ConstraintLayout) binding.root;
                                    break;
                                default:
                                    root = (ConstraintLayout) binding.root;
                                    break;
                            }
                            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                            return root;
                        }
                    }
                }
            }

            // Reached when any lookup after the button fails.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            // Reached when the button itself is missing, so missingId is still
            // btnCreateVideoPlaylist.
            throw new NullPointerException("Missing required view with ID: ".concat((view.getResources().getResourceName(missingId))));
        }
    }

    public void onResume() {
        super.onResume();
        this.firebaseAnalytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
        // Each DAO comes from its own getDatabase call with the current context.
        this.playlistDao = VideoDatabase.provider.getDatabase(this.requireContext()).playlistDao();
        this.allVideoDao = VideoDatabase.provider.getDatabase(this.requireContext()).allVideoDao();
        this.playlistVideoCrossRefDao = VideoDatabase.provider.getDatabase(this.requireContext()).playlistVideoCrossRefDao();
        // Launched on the lifecycle scope, so it is cancelled when the fragment's lifecycle is
        // destroyed; each resume starts a new one.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadPlaylistsCoroutine(this));
    }

}
