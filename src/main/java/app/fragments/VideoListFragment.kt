/*
 * Shows the device's videos in a RecyclerView and carries out the play, delete and rename actions
 * that arrive through VideoActionCallback. onViewCreated builds the DAOs, a fragment-scoped
 * VideoEditViewModel and an activity-scoped VideoListViewModel. It then observes the shared
 * ViewModel's LiveData to fill VideoAdapter, reload the list after a new sort and switch between
 * grid and list. On API level R and above, delete and rename first ask for MediaStore write
 * consent and finish in onActivityResult; below R they edit the file and MediaStore at once. The
 * video, its position and any new name must be stored before the consent request, because the
 * result handler reads them back.
 */
package app.fragments

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import ads.AppInstances
import app.ads.AdManager
import app.callbacks.VideoActionCallback
import app.ads.AdFlags
import dao.AllVideoDao
import dao.PlaylistDao
import dao.VideoDao
import app.enums.UpdateType
import factory.VideoPlayerViewModelFactory
import app.media.VideoEditViewModel
import app.media.VideoListViewModel
import videoplayer.movies.videoeditor.hd.models.VideoItem2
import videoplayer.movies.videoeditor.hd.models.VideoUpdateModel
import app.util.AppUtils
import app.videolist.VideoAdapter

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity
import videoplayer.movies.videoeditor.hd.ads.MyApplicationClass
import videoplayer.movies.videoeditor.hd.dataBase.VideoDatabase
import videoplayer.movies.videoeditor.hd.databinding.FragmentVideoViewPagerBinding

/**
 * Is passed as the callback to VideoAdapter and to the AppUtils dialogs, so item taps and menu
 * choices come back into this fragment's overrides.
 */
class VideoListFragment : Fragment(), VideoActionCallback {

    private lateinit var binding: FragmentVideoViewPagerBinding
    private lateinit var sharedViewModel: VideoListViewModel  // Shared ViewModel
    /**
     * Both are read from preferences in onViewCreated with a default of 1, so they are non-null
     * after that; onRequestPermissionsResult still checks them for null.
     */
    private var sortType: Int? = null
    private var sortOrder: Int? = null
    lateinit var videoAdapter: VideoAdapter
    private lateinit var preferences: SharedPreferences
    lateinit var videoPlayerViewModel: VideoEditViewModel
    lateinit var videoDao: VideoDao
    private lateinit var allVideoDao: AllVideoDao
    private lateinit var playlistDao: PlaylistDao
    private lateinit var adManager: AdManager
    /**
     * The delete flow sends RENAME_REQUEST_CODE and the rename flow sends DELETE_REQUEST_CODE, and
     * onActivityResult branches in that same pairing; changing one side without the other would
     * route a delete result into the rename branch.
     */
    private val RENAME_REQUEST_CODE = 1
    private val DELETE_REQUEST_CODE = 2
    /**
     * Each delete or rename clears this list and stores only the one video being acted on.
     */
    private val selectedVideos = ArrayList<VideoItem2>()
    /**
     * Index into videoAdapter.videos saved before a write request; onActivityResult reads the
     * video at this index, so it assumes the list has not shifted since.
     */
    private var selectedPosition: Int = 0
    /**
     * Sent to the player as the "folder_Id" extra for every item played from this list.
     */
    private val folderId: String = "-1"
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var app: MyApplicationClass
    /**
     * Set only by onVideoRename; the DELETE_REQUEST_CODE result branch reads it, so that branch
     * must not run before a rename has stored a name.
     */
    private lateinit var videoName: String
    private var lastDeletedPath: String = ""
    /**
     * Gets a VideoUpdateModel holding the old path for each confirmed rename or delete in
     * onActivityResult.
     */
    private lateinit var updateModelList: ArrayList<VideoUpdateModel>
    private val TAG = "TAGS"

    companion object {
        const val ZERO = 0

        /**
         * Keeps the directory and the extension of oldPath and puts the new base name between
         * them; for example "/m/clip.mkv" with "trip" gives "/m/trip.mkv".
         */
        private fun buildRenamedPath(oldPath: String, newBaseName: String): String {
            val dir = oldPath.substringBeforeLast('/')
            val name = oldPath.substringAfterLast('/')
            val baseName = name.substringBeforeLast('.')
            val ext = name.substringAfterLast('.', "")
            val finalName = "$newBaseName.$ext"
            return "$dir/$finalName"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentVideoViewPagerBinding.inflate(inflater, container, false)
        // Throws if the application object is not a MyApplicationClass; the instance is later
        // handed to VideoAdapter.
        app = (requireActivity().application as MyApplicationClass)

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        adManager = AdManager(requireContext())
        firebaseAnalytics = Firebase.analytics
        // Scoped to the activity, so any fragment of that activity that asks for
        // VideoListViewModel gets this same instance and its LiveData.
        sharedViewModel = ViewModelProvider(requireActivity())[VideoListViewModel::class.java]
        updateModelList = arrayListOf()

        // Initialize SharedPreferences
        preferences = requireContext().getSharedPreferences("PlayerPreferences", Activity.MODE_PRIVATE)
        // Both keys default to 1 when nothing has been saved yet.
        sortType = preferences.getInt("sortTypeVideo", 1)
        sortOrder = preferences.getInt("sortOrderVideo", 1

        )

        // Initialize the database
        videoDao = VideoDatabase.getDatabase(requireContext()).videoDao()
        allVideoDao = VideoDatabase.getDatabase(requireContext()).allVideoDao()
        playlistDao = VideoDatabase.getDatabase(requireContext()).playlistDao()
        val playlistVideoCrossRefDao = VideoDatabase.getDatabase(requireContext()).playlistVideoCrossRefDao()
        // Initialize the ViewModel
        val factory =
            VideoPlayerViewModelFactory(videoDao, allVideoDao, playlistDao, playlistVideoCrossRefDao)
        // Scoped to this fragment, with the factory supplying all four DAOs; it receives the
        // play-date, date and move updates made further down.
        videoPlayerViewModel =
            ViewModelProvider(this, factory)[VideoEditViewModel::class.java]
        // Initialize VideoAdapter with SharedViewModel
        videoAdapter =
            VideoAdapter(requireContext(), this, sharedViewModel, firebaseAnalytics, app)
        // The adapter must exist before the observers below are registered, because their first
        // emission calls addVideos.
        binding.recVideos.adapter = videoAdapter

        // Observe video data and handle UI updates
        sharedViewModel.videos.observe(viewLifecycleOwner, Observer { videos ->
            if (videos.isNullOrEmpty()) {
                // A null or empty list shows the placeholder and hides the RecyclerView; the
                // asFlow collector below handles the same LiveData, so both paths call addVideos
                // for each emission.
                binding.noVideoLayout.visibility = View.VISIBLE
                binding.recVideos.visibility = View.GONE
            } else {
                binding.noVideoLayout.visibility = View.GONE
                binding.recVideos.visibility = View.VISIBLE
                videoAdapter.addVideos(videos)
            }
        })

        // Load videos based on sort preferences
        context?.let {
            // Runs after the videos observer is registered so the first loaded list reaches it;
            // the !! cannot fail here because both values were just read with defaults.
            sharedViewModel.loadVideos(it, sortType!!, sortOrder!!)
        }


        // A confirmed sort arrives as (order, type) and reloads the list in that order.
        sharedViewModel.folders.observe(viewLifecycleOwner, Observer<Pair<Int, Int>> { sortState ->
            context?.let { sharedViewModel.loadVideos(it, sortState.second, sortState.first) }
        })

        // The grid/list toggle: true shows a two-column grid, false a list.
        sharedViewModel.deleting.observe(viewLifecycleOwner, Observer<Boolean> { isGrid ->
            videoAdapter.gridMode = isGrid
            // Each toggle builds a new layout manager: a grid has two columns, and
            // GridSpanSizeLookup decides each item's span.
            binding.recVideos.layoutManager = if (isGrid) GridLayoutManager(requireContext(), 2).apply {
                spanSizeLookup = GridSpanSizeLookup(this@VideoListFragment, 1)
            } else LinearLayoutManager(requireContext())
            // Every item is bound again so that it is drawn under the new gridMode.
            videoAdapter.notifyDataSetChanged()
        })



        // Collects the videos LiveData as a Flow in the fragment's lifecycleScope; collectLatest
        // cancels an unfinished handling when a newer list arrives, and this path also starts the
        // layout animation.
        lifecycleScope.launch {
            sharedViewModel.videos.asFlow()
                .collectLatest { videos ->
                    if (videos.isNullOrEmpty()) {
                        binding.noVideoLayout.visibility = View.VISIBLE
                        binding.recVideos.visibility = View.GONE
                    } else {
                        binding.noVideoLayout.visibility = View.GONE
                        binding.recVideos.visibility = View.VISIBLE
                        binding.recVideos.scheduleLayoutAnimation()
                        videoAdapter.addVideos(videos)
                    }
                }
        }



        sharedViewModel.deletedVideos.observe(viewLifecycleOwner, Observer<Any?> { deletedVideos ->
        })
    }

    /**
     * The videoName parameter shadows the field of the same name, which this method leaves
     * untouched; the title extra is taken from the adapter at position instead.
     */
    override fun onVideoItemClick(videoName: String, position: Int, videoId: Long) {
        // Override behavior to play video

        val intent = Intent(requireContext(), VideosPlayerActivity::class.java)
        intent.putExtra("position", position)
        intent.putExtra("video_title", videoAdapter.videos[position].name)
        intent.putExtra("folder_Id", folderId)
        intent.putExtra("video_path", videoAdapter.videos[position].path)
        // Hands the player the whole adapter list through the shared AppInstances holder, so the
        // position extra indexes into that list.
        AppInstances.secondaryLock.getSecondaryList().items = videoAdapter.videos

        // Show the interstitial if one is loaded, otherwise start loading one
        if (AdManager.interstitialAd != null) {
            Log.d(TAG, "onVideoItemClick: isOtherInterAdLoaded")
            requireContext().startActivity(intent)
            // Either way the player activity is started first; the ad is shown only when
            // mainScreenSitmesTapInter is set, and a new load starts only when AdManager reports
            // it is not initialized and the same flag is set.
            if (AdFlags.mainScreenSitmesTapInter) {
                adManager.showInterstitialAd()
            }
        } else {
            Log.d(TAG, "onVideoItemClick: else is not OtherInterAdLoaded")
            if (!AdManager.isInitialized) {
                Log.d(TAG, "onVideoItemClick: if isInterAdLoading")
                if (AdFlags.mainScreenSitmesTapInter) {
                    Log.d(TAG, "onVideoItemClick: if value check")
                    adManager.loadInterstitialAd()
                }
            }
            requireContext().startActivity(intent)
        }


        // Store the date this video was played
        val currentDate = Calendar.getInstance().time
        // The play date is stored as day-month-year, with a two-digit day and month, in the
        // default locale, through updateVideo with the clicked position and id.
        val dateFormat =
            SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        val formattedDate = dateFormat.format(currentDate)
        videoPlayerViewModel.updateVideo(position, videoId, videoName, formattedDate)
        // Sent only inside this app's process through LocalBroadcastManager; any receiver
        // registered for the "FINISH_ACTIVITY" action gets it after the player has been started.
        val intent5 = Intent("FINISH_ACTIVITY")
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent5)
    }

    override fun onVideoMenuClick(position: Int) {
        // Override behavior to open menu
        val video = videoAdapter.videos[position]
        // Passes this fragment as the callback together with the position, so later actions keep
        // pointing at the same index.
        AppUtils.showVideoModifyDialog(requireContext(), video, position, this)
    }

    /**
     * From API level R the delete waits for the user's consent and is finished in
     * onActivityResult; below R the MediaStore row is deleted right away by matching its DATA
     * column to the file's absolute path.
     */
    override fun onVideoDelete(context: Context, video: VideoItem2, position: Int) {
        // Override behavior to delete video
        selectedVideos.clear()
        selectedVideos.add(video)
        selectedPosition = position

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requestWritePermission(RENAME_REQUEST_CODE, video)
        } else {
            // An out-of-range position, a null path or a missing file skips the delete; only the
            // missing file shows a toast.
            if (position >= 0 && position < videoAdapter.itemCount) {
                val videoItem = videoAdapter.videos[position]

                val videoFile: File? = videoItem.path?.let {
                    File(it)
                }
                if (videoFile != null) {
                    if (videoFile.exists()) {
                        try {
                            val contentResolver: ContentResolver =
                                requireContext().contentResolver
                            val deletedRows = contentResolver.delete(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                MediaStore.Video.Media.DATA + " = ?",
                                arrayOf(videoFile.absolutePath)
                            )
                            // On success the LiveData gets a copy without the item so that
                            // observers see the change, and the adapter is told that only that one
                            // row went away.
                            if (deletedRows > 0) {
                                val currentVideoList= sharedViewModel.videos
                                val updatedList = ArrayList(currentVideoList.value ?: emptyList())
                                updatedList.remove(videoItem)
                                currentVideoList.value = updatedList
                                videoAdapter.notifyItemRemoved(position)
                                Toast.makeText(requireContext(),getString(R.string.video_delete_successfully),Toast.LENGTH_SHORT).show()
                            } else {
                                Log.e(
                                    "VideoDelete",
                                    "Failed to delete from MediaStore: ${videoFile.absolutePath}"
                                )
                            }
                        } catch (e: Exception) {
                            // Any exception, including a SecurityException from MediaStore, ends
                            // here with its message added to the toast.
                            Toast.makeText(
                                requireContext(),
                                "${getString(R.string.failed_delete_video)} ${e.message}",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.video_not_found),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * Indexes videoAdapter.videos directly, so position must be valid for the current list.
     */
    override fun showRenameDialog(position: Int) {
        val video = videoAdapter.videos[position]
        requireContext().let {
            AppUtils.showRenameVideoDialog(
                it,
                video,
                position,
                this
            )
        }
    }

    /**
     * Below R the rename happens at once: the file is renamed in its folder with a ".mp4"
     * extension, so "/m/a.avi" with "trip" becomes "/m/trip.mp4". MediaStore's DATA and
     * DISPLAY_NAME are then updated for rows whose DATA held the old path.
     */
    override fun onVideoRename(position: Int, context: Context, newName: String, video: VideoItem2) {

        selectedVideos.clear()
        selectedVideos.add(video)
        selectedPosition = position
        videoName = newName


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requestWritePermission(DELETE_REQUEST_CODE, video)
        } else {
            val sharedViewmodel = sharedViewModel
            val context: Context = requireContext()
            val videoFile = File(video.path)
            val currentVideoList = sharedViewmodel.videos
            // The copy is taken before the rename and put back into the LiveData afterwards, which
            // makes the observers run again.
            val updatedList = ArrayList(currentVideoList.value ?: emptyList())
            val newFile = videoFile.parent?.let { File(it, "/$newName.mp4") }
            if (newFile != null) {
                // When renameTo returns false, nothing else happens and no message is shown.
                if (videoFile.renameTo(newFile)) {
                    context.contentResolver.update(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        ContentValues().apply {
                            put(MediaStore.Video.Media.DATA, newFile.path)
                            put(
                                MediaStore.Video.Media.DISPLAY_NAME,
                                newFile.name
                            )
                        },
                        MediaStore.Video.Media.DATA + " = ?",
                        arrayOf(videoFile.path)
                    )
                    // The media-scanner broadcast asks the system to index the file under its new
                    // name.
                    context.sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(newFile)
                        )
                    )

                    video.name = newName
                    video.path = newFile.toString()

                    currentVideoList.value = updatedList

                }
            }
        }





    }


    /**
     * Both branches load the video again from videoAdapter.videos at selectedPosition, so the
     * consent answer must come back before the list changes.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == DELETE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {

                val video = videoAdapter.videos[selectedPosition]
                val videoID =
                    Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "${video.id}")

                if (videoID != null) {
                    try {
                        val updatedValues = ContentValues()
                        // MediaStore gets the new display name with ".mp4" added, so videoName
                        // "trip" becomes "trip.mp4"; the item's path is rebuilt from its old
                        // directory, so "/m/a.avi" turns into "/m/trip.mp4".
                        updatedValues.put(MediaStore.Video.Media.DISPLAY_NAME, "$videoName.mp4")
                        context?.contentResolver?.update(videoID, updatedValues, null, null)

                        val oldPath = video.path ?: ""
                        val oldDir = oldPath.substringBeforeLast('/')
                        // The item takes this path, which always ends in ".mp4"; buildRenamedPath would keep the
                        // original extension. Only this value is passed to moveVideo.
                        val updatedPath = "$oldDir/$videoName.mp4"

                        MediaScannerConnection.scanFile(context, arrayOf(videoID.path), null, null)
                        video.path?.let { path ->
                            val oldPath = path
                            video.name = "$videoName.mp4"
                            video.path = updatedPath
                            // Replacing the item at selectedPosition redraws that row, and the
                            // RENAME record keeps the old path.
                            videoAdapter.replaceVideo(selectedPosition, video)

                            updateModelList.add(VideoUpdateModel(UpdateType.RENAME, video, oldPath))
                        }

                        // The database gets the new path by video id, and the shared ViewModel's
                        // renameVideo runs in a coroutine with the bare videoName, without the
                        // extension.
                        videoPlayerViewModel.moveVideo(updatedPath, video.id)
                        lifecycleScope.launch {
                            sharedViewModel.renameVideo(context, video, videoName)
                        }

                    } catch (e: Exception) {
                    }
                }
            }
        }

        if (requestCode == RENAME_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {

                val video = videoAdapter.videos[selectedPosition]
                val videoID =
                    Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "${video.id}")
                var errorMessage: String
                if (videoID != null) {
                    errorMessage = "SecurityException: Permission to delete video denied"
                    try {
                        // Deletes by the content URI built from video.id, which is the item the
                        // user just approved.
                        context?.contentResolver?.delete(videoID, null, null)
                        MediaScannerConnection.scanFile(context, arrayOf(videoID.path), null, null)

                        // A null path becomes the text "null" here through toString.
                        lastDeletedPath = video.path.toString()
                        // The row is removed from the adapter first; the list is then reloaded
                        // with the saved sort settings so that the shared LiveData matches.
                        videoAdapter.removeVideo(selectedPosition)
                        updateModelList.add(VideoUpdateModel(UpdateType.DELETE, video, lastDeletedPath))
                        // updateVideoDate is passed the deleted video's id.
                        updateVideoDate(video.id)
                        val sortType = preferences.getInt("sortTypeVideo", 1)
                        val sortOrder = preferences.getInt("sortOrderVideo", 1)
                        sharedViewModel.videos.observe(viewLifecycleOwner, Observer {
                        })
                        sharedViewModel.folders.observe(viewLifecycleOwner, Observer {
                        })
                        context?.let { ctx ->
                            sharedViewModel.loadVideos(ctx, sortType, sortOrder)
                        }
                        lifecycleScope.launch {
                            delay(500)
                        }
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.video_delete_successfully),
                            Toast.LENGTH_SHORT
                        ).show()
                        // Returning here skips the error log below, which runs only after a caught
                        // exception or a null URI.
                        return
                    } catch (securityException: SecurityException) {
                    } catch (e: Exception) {
                        errorMessage = "Error deleting video: ${e.message}"
                    }
                } else {
                    errorMessage = "Error: Video URI is null"
                }
                // After a SecurityException the message keeps its preset text; other exceptions
                // replace it with their own message.
                Log.e("SharedViewmodss", errorMessage)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first entry of grantResults is checked, and only for RENAME_REQUEST_CODE.
        if (requestCode == RENAME_REQUEST_CODE && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted: reload the videos and show the dialog
                context?.let {
                    if (sortType != null && sortOrder != null) {
                        sharedViewModel.loadVideos(it, sortType!!, sortOrder!!)
                    }
                }
                // This always opens the dialog for the first item. showRenameDialog opens the
                // rename dialog.
                showRenameDialog(ZERO)
            } else {
                // Permission denied
                Toast.makeText(
                    requireContext(),
                    "Permission denied. Unable to rename the video.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    fun requestWritePermission(requestCode: Int, video: VideoItem2) {
        // The URI points at the video's MediaStore item, with its id appended to
        // EXTERNAL_CONTENT_URI.
        val videoID =
            Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "${video.id}")

        val videosUris = listOf(videoID)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Permission request
            val editPendingIntent = MediaStore.createWriteRequest(
                context?.contentResolver!!,
                videosUris
            )
            // createWriteRequest returns a PendingIntent for the system consent dialog; launching
            // its IntentSender with requestCode makes the answer arrive in onActivityResult under
            // that code.
            try {
                startIntentSenderForResult(
                    editPendingIntent.intentSender,
                    requestCode,
                    null,
                    0,
                    0,
                    0,
                    null
                )
            } catch (e: IntentSender.SendIntentException) {
                // If the sender can't be started, only the stack trace is printed and no result
                // arrives.
                e.printStackTrace()
            }
        }
    }

    /** Shows the empty layout while the list holds no video. */
    fun checkVideoList() {
        // Only the placeholder is toggled; recVideos keeps whatever visibility the observers last
        // set.
        binding.noVideoLayout.visibility = if (videoAdapter.videos.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Called after a confirmed delete with the deleted video's id; the ViewModel carries out the
     * update.
     */
    fun updateVideoDate(videoId: Long) {
        videoPlayerViewModel.updateVideoDate(videoId)
    }
}
