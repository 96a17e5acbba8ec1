/*
 * Lists one folder's videos, loaded on the IO dispatcher in the sort stored under folderSortType
 * and folderSortOrder. The user can play, sort, switch between a list and a two-column grid,
 * rename and delete them. Below Android 11, renames and deletes go straight to the file system and
 * the media store. From Android 11 on, they first ask the user through a MediaStore write request,
 * remember the row in selectedPosition and the name in newName, and finish in onActivityResult.
 * Each finished change updates the adapter, is added to updateList and is passed to the view
 * model.
 */
package videoplayer.movies.videoeditor.hd.activities.folder

import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.BaseActivity
import app.callbacks.VideoActionCallback
import app.core.callbacks.DialogDismissListener
import app.enums.UpdateType
import app.listener.FolderActionListener
import app.listeners.VideoSortListener
import app.media.BucketVideoLoader
import app.media.VideoEditViewModel
import app.rating.SortConfirmListener
import app.rating.SortOrderClickListener
import app.rating.SortTypeClickListener
import app.util.AppUtils
import app.videolist.FolderVideosAdapter
import factory.VideoPlayerViewModelFactory
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity
import videoplayer.movies.videoeditor.hd.dataBase.VideoDatabase
import videoplayer.movies.videoeditor.hd.models.VideoItem2
import videoplayer.movies.videoeditor.hd.models.VideoUpdateModel

/**
 * The videos of one folder (extras folderId, folderName, position from the folder grid). Back
 * returns the folder's new count and the renames and deletes made here.
 */
class FolderVideosListActivity : BaseActivity(), VideoActionCallback, FolderActionListener, VideoSortListener, View.OnClickListener {
    lateinit var adapter: FolderVideosAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var noVideoLayout: View
    private lateinit var layoutIcon: ImageView
    private lateinit var videoPlayerViewModel: VideoEditViewModel
    /**
     * Bucket id given to BucketVideoLoader; null when the extra is absent.
     */
    private var folderId: String? = null
    /**
     * The folder's row in the caller's list, sent back in the result; -1 when the extra is absent.
     */
    private var folderPosition = -1
    /**
     * Every delete and rename done here, in order, returned under update_list on back.
     */
    private val updateList = ArrayList<VideoUpdateModel>()
    /**
     * Row of the pending delete or rename, read again in onActivityResult; a second request made
     * before the first returns overwrites it.
     */
    private var selectedPosition = 0
    /**
     * Base name, without extension, of the pending rename; onActivityResult uses it.
     */
    private var newName = ""

    companion object {
        /**
         * Request codes of the MediaStore write requests; onActivityResult tells a delete from a
         * rename by them.
         */
        const val DELETE_REQUEST_CODE = 1
        const val RENAME_REQUEST_CODE = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_folder_videos_list)
        folderId = intent.getStringExtra("folderId")
        folderPosition = intent.getIntExtra("position", -1)
        findViewById<TextView>(R.id.txtFolderName).text =
            intent.getStringExtra("folderName") ?: getString(R.string.internal_storage)
        recyclerView = findViewById(R.id.recVideos)
        noVideoLayout = findViewById(R.id.noVideoLayout)
        layoutIcon = findViewById(R.id.layoutIcon)
        findViewById<View>(R.id.btnBack).setOnClickListener(this)
        findViewById<View>(R.id.btnSortList).setOnClickListener(this)
        findViewById<View>(R.id.btnSimpleLayout).setOnClickListener(this)

        val db = VideoDatabase.getDatabase(this)
        val factory = VideoPlayerViewModelFactory(db.videoDao(), db.allVideoDao(), db.playlistDao(), db.playlistVideoCrossRefDao())
        videoPlayerViewModel = ViewModelProvider(this, factory)[VideoEditViewModel::class.java]

        adapter = FolderVideosAdapter(ArrayList<VideoItem2>(), this, this, this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        loadVideos()
    }

    /** Reads the folder's videos in the stored folder sort. */
    @Suppress("UNCHECKED_CAST")
    fun loadVideos() {
        val preferences = getSharedPreferences("PlayerPreferences", Context.MODE_PRIVATE)
        val sortType = preferences.getInt("folderSortType", 0)
        val sortOrder = preferences.getInt("folderSortOrder", 0)
        lifecycleScope.launch {
            // BucketVideoLoader is used as the suspend block run on the IO dispatcher. The result
            // is copied into a new ArrayList because removeVideo later removes rows from the
            // adapter's list.
            val videos = withContext(Dispatchers.IO, BucketVideoLoader(sortType, sortOrder, this@FolderVideosListActivity, folderId, null) as suspend CoroutineScope.() -> List<VideoItem2>)
            adapter.videos = ArrayList(videos)
            adapter.notifyDataSetChanged()
            noVideoLayout.visibility = if (videos.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * The arguments are not used; loadVideos reads the sort from the preferences again.
     */
    override fun onSortChanged(sortType: Int, sortOrder: Int) {
        loadVideos()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> onBackPressed()
            R.id.btnSimpleLayout -> {
                // Switching the mode swaps both the icon and the layout manager, two columns in
                // grid mode, and then rebinds all rows.
                adapter.isGridMode = !adapter.isGridMode
                layoutIcon.setImageResource(if (adapter.isGridMode) R.drawable.simple_laylout_video else R.drawable.video_simple_laout)
                recyclerView.layoutManager = if (adapter.isGridMode) GridLayoutManager(this, 2) else LinearLayoutManager(this)
                adapter.notifyDataSetChanged()
            }
            R.id.btnSortList -> showSortDialog()
        }
    }

    /** The sort dialog of the Videos tab, on the folder keys (type options 0-7, order 0-3). */
    private fun showSortDialog() {
        // Makes this activity the shared AppUtils sort listener, whose onSortChanged reloads the
        // list.
        AppUtils.videoSortListener = this
        val preferences = getSharedPreferences("PlayerPreferences", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        // These holders let the click listeners change the chosen type and order, which the OK
        // listener later reads; all of them share one editor.
        val sortType = Ref.IntRef()
        val sortOrder = Ref.IntRef()
        sortType.element = preferences.getInt("folderSortType", 1)
        sortOrder.element = preferences.getInt("folderSortOrder", 1)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.sort_video_list_layout, null)
        val date = dialogView.findViewById<RadioButton>(R.id.radioButtonDate)
        val name = dialogView.findViewById<RadioButton>(R.id.radioButtonName)
        val size = dialogView.findViewById<RadioButton>(R.id.radioButtonSize)
        val length = dialogView.findViewById<RadioButton>(R.id.radioButtonLength)
        val newToOld = dialogView.findViewById<RadioButton>(R.id.radioButtonNewToOld)
        val oldToNew = dialogView.findViewById<RadioButton>(R.id.radioButtonOldToNew)
        val firstText = dialogView.findViewById<TextView>(R.id.firstText)
        val secondText = dialogView.findViewById<TextView>(R.id.secondText)
        val labels = listOf(
            R.string.from_new_to_old to R.string.from_old_to_new, R.string.from_z_to_a to R.string.from_a_to_z,
            R.string.from_big_to_small to R.string.from_small_to_big, R.string.from_long_to_short to R.string.from_short_to_long
        )
        // A stored type n from 1 to 4 checks the nth of date, name, size and length. For example,
        // 3 checks size and shows the big/small labels. Any other value checks no button and
        // leaves the labels as inflated.
        listOf(date, name, size, length).forEachIndexed { i, button -> button.isChecked = sortType.element == i + 1 }
        labels.getOrNull(sortType.element - 1)?.let {
            firstText.text = getString(it.first)
            secondText.text = getString(it.second)
        }
        // Order 1 checks the first button and 2 the second; any other value checks neither.
        newToOld.isChecked = sortOrder.element == 1
        oldToNew.isChecked = sortOrder.element == 2
        // The index is the option given to SortTypeClickListener: 0 to 3 are the buttons and 4 to
        // 7 their row layouts in the same order, so option 5 is the name row.
        listOf(R.id.radioButtonDate, R.id.radioButtonName, R.id.radioButtonSize, R.id.radioButtonLength,
            R.id.radioButtonDateLayout, R.id.radioButtonNameLayout, R.id.radioButtonSizeLayout, R.id.radioButtonLengthLayout
        ).forEachIndexed { option, id ->
            dialogView.findViewById<View>(id).setOnClickListener(SortTypeClickListener(date, name, size, length, firstText, this, secondText, sortType, editor, option))
        }
        listOf(R.id.radioButtonNewToOld, R.id.radioButtonOldToNew, R.id.radioButtonNewToOldLayout, R.id.radioButtonOldToNewLayout
        ).forEachIndexed { option, id ->
            dialogView.findViewById<View>(id).setOnClickListener(SortOrderClickListener(newToOld, oldToNew, sortOrder, editor, option))
        }
        val alertDialog = AlertDialog.Builder(this).setView(dialogView).create()
        alertDialog.show()
        // Both buttons receive the created dialog. SortConfirmListener also gets the shared editor
        // and holders so it can act on the chosen type and order.
        dialogView.findViewById<TextView>(R.id.btnOK).setOnClickListener(SortConfirmListener(editor, sortType, sortOrder, alertDialog, 0))
        dialogView.findViewById<TextView>(R.id.btnCancel).setOnClickListener(DialogDismissListener(alertDialog, 3))
    }

    /** Plays the folder from the tapped video; the player gets the folder's list. */
    override fun onVideoItemClick(videoName: String, position: Int, videoId: Long) {
        // position indexes adapter.videos, so it must be the row's current index in the adapter.
        val video = adapter.videos[position] as VideoItem2
        val intent = Intent(this, VideosPlayerActivity::class.java)
        intent.putParcelableArrayListExtra("videoArrayList", ArrayList(adapter.videos as List<VideoItem2>))
        intent.putExtra("position", position)
        intent.putExtra("folder_Id", "-11")
        intent.putExtra("video_title", video.name)
        intent.putExtra("video_path", video.path)
        startActivity(intent)
        // The play date is stored in dd-MM-yyyy form with the video through the view model.
        val date = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Calendar.getInstance().time)
        videoPlayerViewModel.updateVideo(position, videoId, videoName, date)
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("FINISH_ACTIVITY"))
    }

    override fun onVideoMenuClick(position: Int) {
        AppUtils.showVideoModifyDialog(this, adapter.videos[position] as VideoItem2, position, this)
    }

    override fun showRenameDialog(position: Int) {
        AppUtils.showRenameVideoDialog(this, adapter.videos[position] as VideoItem2, position, this)
    }

    override fun onVideoDelete(context: Context, video: VideoItem2, position: Int) {
        selectedPosition = position
        // From Android 11 (API 30), the user is asked through a MediaStore write request and the
        // delete finishes in onActivityResult. Below that, the media store row with the matching
        // path is deleted and the list is updated at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requestWritePermission(DELETE_REQUEST_CODE, video)
        } else {
            contentResolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + " = ?", arrayOf(video.path))
            removeVideo(video)
        }
    }

    override fun onVideoRename(position: Int, context: Context, newName: String, video: VideoItem2) {
        selectedPosition = position
        this.newName = newName
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requestWritePermission(RENAME_REQUEST_CODE, video)
        } else {
            // Without a path there is nothing to rename, so the call returns without a change.
            val oldPath = video.path ?: return
            val newFile = File(renamedPath(oldPath, newName))
            // The media store row and the list change only when the file rename succeeds; the
            // row's DATA and DISPLAY_NAME then move to the new file.
            if (File(oldPath).renameTo(newFile)) {
                contentResolver.update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                    put(MediaStore.Video.Media.DATA, newFile.path)
                    put(MediaStore.Video.Media.DISPLAY_NAME, newFile.name)
                }, MediaStore.Video.Media.DATA + " = ?", arrayOf(oldPath))
                renameVideo(video, oldPath, newFile.path)
            }
        }
    }

    /** The new path keeps the directory and the extension of the old one. */
    private fun renamedPath(oldPath: String, newBaseName: String): String {
        // For example, /a/b/clip.mp4 with the new name trip gives /a/b/trip.mp4, and a file name
        // without a dot gives /a/b/trip. Only the last path segment is searched for the extension.
        val name = oldPath.substringAfterLast('/')
        val ext = name.substringAfterLast('.', "")
        return oldPath.substringBeforeLast('/') + "/" + newBaseName + if (ext.isEmpty()) "" else ".$ext"
    }

    private fun removeVideo(video: VideoItem2) {
        // Removal goes by selectedPosition, so the list must still match the row recorded when the
        // delete began. The range notify rebinds the rows that moved up.
        adapter.videos.removeAt(selectedPosition)
        adapter.notifyItemRemoved(selectedPosition)
        adapter.notifyItemRangeChanged(selectedPosition, adapter.videos.size - selectedPosition)
        updateList.add(VideoUpdateModel(UpdateType.DELETE, video, video.path))
        videoPlayerViewModel.updateVideoDate(video.id)
        noVideoLayout.visibility = if (adapter.videos.isEmpty()) View.VISIBLE else View.GONE
        Toast.makeText(this, getString(R.string.video_delete_successfully), Toast.LENGTH_SHORT).show()
    }

    private fun renameVideo(video: VideoItem2, oldPath: String, newPath: String) {
        // Only the item in memory changes here; the caller has already updated the media store.
        video.name = newPath.substringAfterLast('/')
        video.path = newPath
        adapter.notifyItemChanged(selectedPosition)
        updateList.add(VideoUpdateModel(UpdateType.RENAME, video, oldPath))
        videoPlayerViewModel.moveVideo(newPath, video.id)
    }

    private fun requestWritePermission(requestCode: Int, video: VideoItem2) {
        // The URI is the video collection URI with the media id appended, so id 42 adds /42.
        val uri = android.net.Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "${video.id}")
        val request = MediaStore.createWriteRequest(contentResolver, listOf(uri))
        // The result of the system prompt arrives in onActivityResult with this request code.
        startIntentSenderForResult(request.intentSender, requestCode, null, 0, 0, 0, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled prompt changes nothing, and the bounds check covers a list that has shrunk
        // since the request. The item is read again from selectedPosition.
        if (resultCode != Activity.RESULT_OK || selectedPosition >= adapter.videos.size) return
        val video = adapter.videos[selectedPosition] as VideoItem2
        val uri = android.net.Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "${video.id}")
        if (requestCode == DELETE_REQUEST_CODE) {
            // The write request was made for this URI, so the row is deleted by URI rather than by
            // path.
            contentResolver.delete(uri, null, null)
            removeVideo(video)
        } else if (requestCode == RENAME_REQUEST_CODE) {
            val oldPath = video.path ?: return
            val newPath = renamedPath(oldPath, newName)
            // On this path only DISPLAY_NAME is written. The item's new path is computed locally
            // with renamedPath, for example trip plus .mp4.
            contentResolver.update(uri, ContentValues().apply {
                put(MediaStore.Video.Media.DISPLAY_NAME, newPath.substringAfterLast('/'))
            }, null, null)
            renameVideo(video, oldPath, newPath)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val result = Intent()
        // RESULT_OK is set even when nothing changed; update_list is then empty.
        result.putExtra("videoCount", adapter.videos.size)
        result.putExtra("position", folderPosition)
        result.putParcelableArrayListExtra("update_list", updateList)
        setResult(Activity.RESULT_OK, result)
        super.onBackPressed()
    }
}
