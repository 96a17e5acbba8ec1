/*
 * Shows video folders in a grid and refreshes them from a VideoListViewModel shared with the host
 * activity. onCreateView checks and binds the layout views. onViewCreated then builds the adapter
 * and grid, observes loadingMore and starts loadVideosCoroutine. Tapping a folder opens a folder
 * screen for a result; onActivityResult applies the returned updates to the view model, updates
 * that folder's count and reloads everything when the count is zero. Every list observation goes
 * through FolderListObserver, whose kind picks what each emission changes.
 */
package app.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.VideoActionCallback
import app.clicks.FolderViewPagerBinding
import app.media.VideoListViewModel
import app.media.loadVideosCoroutine
import app.videolist.FolderAdapter
import app.videolist.VideoListAdapter
import kotlinx.coroutines.launch
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.ads.MyApplicationClass
import videoplayer.movies.videoeditor.hd.models.FolderModel
import videoplayer.movies.videoeditor.hd.models.VideoItem2
import videoplayer.movies.videoeditor.hd.models.VideoUpdateModel

class FolderViewPagerFragment : Fragment(), VideoActionCallback {

    /**
     * Set in onCreateView; FolderListObserver reads layoutFolder through it.
     */
    lateinit var binding: FolderViewPagerBinding
    /**
     * Built in onViewCreated and read by FolderListObserver kinds 1 and 2 and by onActivityResult.
     */
    lateinit var folderAdapter: FolderAdapter
    lateinit var sharedViewModel: VideoListViewModel
    /**
     * Assigned only in onActivityResult, right before the kind-0 observer that refills it is
     * attached.
     */
    lateinit var videoAdapter: VideoListAdapter
    /**
     * Taken from the activity's application in onCreateView, which runs before onViewCreated hands
     * it to FolderAdapter.
     */
    lateinit var app: MyApplicationClass

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onVideoItemClick(videoName: String, position: Int, videoId: Long) {
        throw NotImplementedError()
    }

    override fun onVideoDelete(context: Context, video: VideoItem2, position: Int) {
        throw NotImplementedError()
    }

    /**
     * Handles the result of a folder screen launched by OpenFolderLambda with request code 123.
     * Other codes, and any result other than RESULT_OK, are ignored after the super call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            // When data is null, both values are null. When an extra is absent, getIntExtra
            // returns the default: 0 for the count and -1 for the position.
            val videoCount = data?.getIntExtra("videoCount", 0)
            val position = data?.getIntExtra("position", -1)
            // From API 33 the typed overload is used; older levels only have the untyped one.
            val updateList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data?.getParcelableArrayListExtra("update_list", VideoUpdateModel::class.java)
            } else {
                data?.getParcelableArrayListExtra<VideoUpdateModel>("update_list")
            }
            Log.d("TAGS", "onActivityResult: path " + updateList)
            if (updateList != null) {
                for (item in updateList) {
                    Log.d(
                        "FolderViewPagerss",
                        "type " + item.type.name + " path " + item.video.path
                    )
                }
            }
            if (updateList != null) {
                try {
                    // A failure here is logged and swallowed, so the adapter reset, count update
                    // and reload below still run.
                    sharedViewModel.applyUpdates(updateList)
                } catch (e: Exception) {
                    Log.e("FolderViewPagerFragment", "Error updating list", e)
                }
            }

            // A fresh adapter is put in place before the kind-0 observer starts, since that
            // observer writes into whatever videoAdapter holds.
            videoAdapter =
                VideoListAdapter(requireContext(), this)
            sharedViewModel.videos.observe(viewLifecycleOwner,
                FolderListObserver(this, 0)
            )

            // Position -1 means no position came back, so no folder count changes. For example,
            // position 2 with count 5 sets item 2's count to 5 and redraws only that row.
            if (position != -1 && videoCount != null && position != null) {
                val item = folderAdapter.items[position]
                // Only FolderModel entries carry a count; other item types at that index are left
                // unchanged.
                if (item is FolderModel) {
                    item.setVideoCount(videoCount)
                    folderAdapter.notifyItemChanged(position)
                }
            }

            // A returned count of zero triggers a full reload: a kind-1 observer is attached to
            // loadingMore, then loadVideosCoroutine runs in the view model's scope.
            if (videoCount != null && videoCount == 0) {
                sharedViewModel.loadingMore.observe(
                    viewLifecycleOwner,
                    FolderListObserver(this, 1)
                )
                val viewModel = sharedViewModel
                val context = requireContext()
                // viewModelScope is tied to the view model, not the view, so the load keeps
                // running if the fragment's view goes away and stops only when the view model is
                // cleared.
                viewModel.viewModelScope.launch {
                    loadVideosCoroutine(context, viewModel)
                }
            }
        }
    }

    /**
     * Looks up each required view in order, setting missingId to the id being checked before each
     * lookup, so a failure names the first absent view. For example, with imageView12 present and
     * layoutFolder absent, the message carries layoutFolder's resource name.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflate =
            inflater.inflate(R.layout.fragment_folder_view_pager, container, false)
        val constraintLayout = inflate as ConstraintLayout
        var missingId = R.id.imageView12
        val imageView12 = inflate.findViewById<ImageView>(R.id.imageView12)
        if (imageView12 != null) {
            missingId = R.id.layoutFolder
            val layoutFolder = inflate.findViewById<ConstraintLayout>(R.id.layoutFolder)
            if (layoutFolder != null) {
                missingId = R.id.recFolder
                val recFolder = inflate.findViewById<RecyclerView>(R.id.recFolder)
                if (recFolder != null) {
                    missingId = R.id.textView8
                    val textView8 = inflate.findViewById<TextView>(R.id.textView8)
                    if (textView8 != null) {
                        binding = FolderViewPagerBinding(
                            constraintLayout,
                            constraintLayout,
                            imageView12,
                            layoutFolder,
                            recFolder,
                            textView8,
                            4
                        )
                        // app must be set here because onViewCreated, which runs after this
                        // returns, passes it to FolderAdapter.
                        val application = requireActivity().application
                        app = application as MyApplicationClass
                        return binding.root
                    }
                }
            }
        }
        // A required view is missing from the inflated layout
        val resourceName = inflate.resources.getResourceName(missingId)
        // Throwing here leaves binding unset and aborts view creation.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val requireActivity = requireActivity()

        val viewModelStore = requireActivity.viewModelStore

        val factory = requireActivity.defaultViewModelProviderFactory

        val extras = requireActivity.defaultViewModelCreationExtras
        // Building the provider from the activity's store, factory and extras means every fragment
        // in that activity that asks for VideoListViewModel gets the same instance; that shared
        // instance is how this fragment shares data.
        val viewModelProvider = ViewModelProvider(viewModelStore, factory, extras)

        sharedViewModel =
            viewModelProvider.get(VideoListViewModel::class.java)
        // OpenFolderLambda holds this fragment so that a folder tap can start the folder screen,
        // with the result delivered back to onActivityResult.
        folderAdapter =
            FolderAdapter(
                requireContext(),
                app,
                OpenFolderLambda(this))
        // Each row has three spans: item type 1 takes one span, and any other type takes all
        // three. For example, types [0, 1, 1, 1, 1] lay out as one full-width row, then a row of
        // three cells, then one cell on the next row.
        val gridLayoutManager: GridLayoutManager = GridLayoutManager(requireContext(), 3)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val w = if (folderAdapter.getItemViewType(position) == 1) {
                    1
                } else {
                    3
                }
                return w
            }
        }
        binding.recFolder.setLayoutManager(gridLayoutManager)
        binding.recFolder.setAdapter(folderAdapter)

        // The kind-2 observer refreshes the folders and shows layoutFolder when the list is empty;
        // the launch below starts the first load that feeds it.
        sharedViewModel.loadingMore.observe(
            viewLifecycleOwner,
            FolderListObserver(this, 2)
        )
        val viewModel = sharedViewModel
        val context = requireContext()
        viewModel.viewModelScope.launch {
            loadVideosCoroutine(context, viewModel)
        }
    }

    override fun onVideoMenuClick(position: Int) {
        throw NotImplementedError()
    }

    override fun onVideoRename(position: Int, context: Context, newName: String, video: VideoItem2) {
        throw NotImplementedError()
    }

    override fun showRenameDialog(position: Int) {
        throw NotImplementedError()
    }

}
