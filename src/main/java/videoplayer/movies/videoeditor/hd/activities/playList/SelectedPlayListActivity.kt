/*
 * Shows the videos of one playlist, identified by the name, id and video ids in the launching
 * intent, in a RecyclerView, with a popup menu of playlist actions and a dialog for choosing the
 * sort field and direction. onCreate wires the view binding, the DAOs from VideoDatabase and a
 * MediaStore content observer, then launches VideoRefreshContinuation; onResume re-reads the
 * shared "insert" flag and launches PlaylistSelectionContinuation when it is 1. The companion's
 * refreshVideoList rebuilds the adapter from playlistVideos, but only once playlistLoaded is true.
 * sortVideos reorders playlistVideos and calls that refresh. Sort choices live in the
 * "PlayerPreferences" file under playlistSortType and playlistSortOrder, and onBackPressed resets
 * both to 1.
 */
package videoplayer.movies.videoeditor.hd.activities.playList

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.videolist.SelectedVideoAdapter
import ads.AppInstances
import ads.BaseActivity
import ads.MediaStoreObserver
import app.core.callbacks.DialogDismissListener
import dao.AllVideoDao
import dao.PlaylistDao
import dao.PlaylistVideoCrossRefDao
import dao.VideoDao
import databinding.PlaylistBinding
import app.rating.SortConfirmListener
import app.rating.SortOrderClickListener
import app.rating.SortTypeClickListener
import factory.VideoPlayerViewModelFactory
import listeners.PlaylistSortListener
import app.callback.VideoSelectionListener
import app.models.VideoInfo
import app.videodb.entity.PlaylistVideoCrossRef
import app.playlist.OverlayDismissListener
import app.playlist.OverlayTouchListener
import app.playlist.PlaylistMenuClickListener
import app.playlist.selectPlaylists
import app.playlist.PlaylistSelectionContinuation
import app.playlist.VideoRefreshContinuation
import app.playlist.PopupDismissClickListener
import app.util.AppUtils
import app.media.VideoEditViewModel
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.dataBase.VideoDatabase
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The activity is the click listener for its back, more-option and sort buttons, and is also the
 * PlaylistSortListener that the sort dialog flow reaches through AppUtils.playlistSortListener.
 */
@Suppress("DEPRECATION")
class SelectedPlayListActivity : BaseActivity(), View.OnClickListener, VideoSelectionListener, PlaylistSortListener {

    //---------   view binding
    lateinit var binding: PlaylistBinding

    //---------   database
    lateinit var videoDao: VideoDao
    lateinit var allVideoDao: AllVideoDao
    lateinit var playlistDao: PlaylistDao
    lateinit var playlistVideoCrossRefDao: PlaylistVideoCrossRefDao
    /**
     * Reads before assignment throw UninitializedPropertyAccessException, so every reader depends
     * on this list having been set first.
     */
    lateinit var playlistVideos: List<VideoInfo>
    var allVideo: List<VideoInfo> = emptyList()
    var playlistVideoCrossRefs: List<PlaylistVideoCrossRef> = emptyList()
    /**
     * Gate checked by refreshVideoList; set it to true only after playlistVideos has been
     * assigned.
     */
    var playlistLoaded = false
    //---------   play List Id
    var playlistName : String? = null
    /**
     * Stays at -1 when the intent carries no "playlistId" extra.
     */
    var playlistId: Long = -1L
    val folderId = "-11111"

    //----------- Adapter
    lateinit var videoIdAdapter: SelectedVideoAdapter

    //---------  Selected Videos
    var selectedVideos: List<Any>? = null
    /**
     * Null when the intent has no "videoIds" extra.
     */
    var playlistVideoIds: ArrayList<Int>? = null

    //----------- Shared Preferences
    lateinit var sharedPreferences : SharedPreferences
    /**
     * Replaced with a new editor on every onResume; onBackPressed writes through whichever editor
     * was assigned last.
     */
    lateinit var editor : SharedPreferences.Editor
    /**
     * Defaults to 1 when the "insert" key was never written, so a first launch takes the insert-1
     * path in onResume.
     */
    var insertMode = 1

    //----------- Media Store Observer
    lateinit var mediaStoreObserver: MediaStoreObserver
    lateinit var firebaseAnalytics: FirebaseAnalytics

    //---------   Function for On Create of Activity
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        binding = PlaylistBinding.inflate(layoutInflater)
        setContentView(binding.root)
        firebaseAnalytics = Firebase.analytics
        /* intent get playlist name and id */
        playlistName = intent.getStringExtra("playlistName")
        // The default -1 is used when the "playlistId" extra is absent.
        playlistId = intent.getLongExtra("playlistId", -1L)
        playlistVideoIds = intent.getIntegerArrayListExtra("videoIds")

        /* apply sharedPreferences and insert mode*/
        sharedPreferences = getSharedPreferences("PlayerPreferences", MODE_PRIVATE)
        editor = sharedPreferences.edit()
        // onResume reads this key again, so this value only matters until the first resume.
        insertMode = sharedPreferences.getInt("insert", 1)


        /*Text*/
        binding.playListName.text = playlistName.toString()


        // Access to video List
        videoDao = VideoDatabase.getDatabase(this).videoDao()
        // getDatabase is called once per DAO, and all four DAOs come from what it returns. The
        // same four DAOs also feed the view-model factory.
        allVideoDao = VideoDatabase.getDatabase(this).allVideoDao()
        playlistDao = VideoDatabase.getDatabase(this).playlistDao()
        playlistVideoCrossRefDao = VideoDatabase.getDatabase(this).playlistVideoDao()
        val factory = VideoPlayerViewModelFactory(videoDao, allVideoDao, playlistDao,playlistVideoCrossRefDao)
        val videoViewModel = ViewModelProvider(this, factory)[VideoEditViewModel::class.java]
        // Runs on lifecycleScope, so the coroutine is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            VideoRefreshContinuation(this@SelectedPlayListActivity).invoke()
        }

        // Click listeners
        binding.btnBack.setOnClickListener(this)
        binding.btnMoreOption.setOnClickListener(this)
        binding.btnSortList.setOnClickListener(this)

        //----------- MediaStoreObserver setup and registration
        val handler = Handler(Looper.getMainLooper())
        // The handler is bound to the main looper, so observer callbacks are delivered on the UI
        // thread.
        mediaStoreObserver = MediaStoreObserver(handler, this, VideoDatabase.getDatabase(this).allVideoDao())

        // notifyForDescendants is true, so changes to any item URI under the external video
        // collection also reach the observer. onDestroy must unregister it.
        this.contentResolver.registerContentObserver(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            true,
            mediaStoreObserver
        )

    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so the observer stops receiving MediaStore changes
        // once the activity is being torn down.
        contentResolver.unregisterContentObserver(mediaStoreObserver)
        super.onDestroy()
    }
    //---------   Function for Resume of Activity
    override fun onResume() {
        super.onResume()
        // Re-reads the file on each resume so that an "insert" value written elsewhere while this
        // screen was paused is picked up.
        sharedPreferences = getSharedPreferences("PlayerPreferences", MODE_PRIVATE)
        editor = sharedPreferences.edit()
        insertMode = sharedPreferences.getInt("insert", 1)
        // Only value 1 triggers the reload. onBackPressed writes 0, so the stored flag stays off
        // until some other code writes 1 again.
        if (insertMode == 1) {
            lifecycleScope.launch {
                PlaylistSelectionContinuation(this@SelectedPlayListActivity).invoke()
            }
        }
    }
    //---------   Function  OnClick Method For Multiple Operation Of Buttons Click
    override fun onClick(v: View?) {
        v?.let { view ->
            val id = view.id
            when (id) {
                //------- Back Button Click
                R.id.btnBack -> {
                    onBackPressed()
                }
                //--------- Option Menu Click
                R.id.btnMoreOption -> {

                    // Logs the menu-open event with no parameters.
                    firebaseAnalytics.logEvent("SelectedPlayListActivity_click_btnMoreOption", null)
                    val popupMenu = view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val popupMenuView = popupMenu.inflate(R.layout.more_option_popup_playlist_layout, null)

                    val btnAddVideo = popupMenuView.findViewById<ConstraintLayout>(R.id.btnAddVideo)
                    val btnRename = popupMenuView.findViewById<ConstraintLayout>(R.id.btnRename)
                    val btnDelete = popupMenuView.findViewById<ConstraintLayout>(R.id.btnDelete)

                    btnAddVideo.background = ContextCompat.getDrawable(view.context, R.drawable.ripple_effect)
                    btnRename.background = ContextCompat.getDrawable(view.context, R.drawable.ripple_effect)
                    btnDelete.background = ContextCompat.getDrawable(view.context, R.drawable.ripple_effect)

                    // The last argument makes the popup focusable, so it takes input focus while
                    // shown. The width comes from a dimension resource and the height wraps the
                    // content.
                    val popupWindow = PopupWindow(
                        popupMenuView,
                        resources.getDimensionPixelSize(R.dimen.popup_menu_width),
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        true
                    )

                    // Add fade-in animation
                    val animation: Animation = AlphaAnimation(0.0f, 1.0f)
                    // Fades the menu content from transparent to opaque over 550 ms. The animation
                    // runs on the inflated view, not on the window.
                    animation.duration = 550 // duration in milliseconds
                    popupMenuView.startAnimation(animation)

                    // Must run before the y calculation below, because the above-the-button branch
                    // subtracts popupWindow.height as it stands after this call.
                    AppUtils.fitPopupHeight(popupWindow)
                    val location = IntArray(2)
                    view.getLocationInWindow(location)
                    val x = location[0]
                    // Picks a side by the button's window y against half the screen height.
                    // Example: on a 2000 px screen, a 100 px button at y=300 opens the menu at
                    // 400, below it. The same button at y=1500 opens the menu at 1500 minus the
                    // popup height, above it.
                    val y = if (location[1] < resources.displayMetrics.heightPixels / 2) {
                        location[1] + view.height // Below the button
                    } else {
                        location[1] - popupWindow.height // Above the button
                    }

                    // Adjust the x position to move the popupWindow slightly to the left
                    val xOffset = resources.getDimensionPixelSize(R.dimen.popup_menu_right_margin)
                    // Shifts the left edge of the menu by popup_menu_right_margin. With the button
                    // at x=900 and a 40 px offset, the menu starts at x=860.
                    popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x - xOffset, y)

                    // Dismiss popupWindow when clicked on background
                    popupMenuView.setOnClickListener(PopupDismissClickListener(popupWindow,0))

                    // Add overlay to rootView to detect touches outside the popupWindow
                    val overlayView = View(this)
                    overlayView.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // A full-screen view tinted with a half-transparent colour. It is added to the
                    // button's root view so it covers the content behind the popup, and
                    // OverlayDismissListener receives it so it can take it off again.
                    overlayView.setBackgroundColor(Color.parseColor("#70000000")) // Half-transparent background

                    // Detect touches on the overlay and dismiss popupWindow
                    overlayView.setOnTouchListener(OverlayTouchListener(popupWindow,overlayView,view))

                    (view.rootView as? ViewGroup)?.addView(overlayView) // Add overlay to rootView

                    // Remove overlay when popupWindow is dismissed
                    popupWindow.setOnDismissListener(OverlayDismissListener(overlayView, view, 0))

                    // Rest of your click listeners for menu items
                    btnAddVideo.setOnClickListener(PlaylistMenuClickListener(this, popupWindow,0))
                    // Each menu row gets the same PlaylistMenuClickListener type. Only the integer
                    // differs: 0 for add, 1 for rename, 2 for delete, matching the row it is
                    // attached to.
                    btnRename.setOnClickListener(PlaylistMenuClickListener(this, popupWindow, 1))
                    btnDelete.setOnClickListener(PlaylistMenuClickListener(this, popupWindow, 2))
                }
                //---------- Sort Button Click
                R.id.btnSortList -> {
                    // Registers this activity, through a field on AppUtils, as the receiver of the
                    // sort callback.
                    AppUtils.playlistSortListener = this
                    val sharedPreferences = this.getSharedPreferences("PlayerPreferences", Context.MODE_PRIVATE)

                    val editor = sharedPreferences.edit()
                    // IntRef is a mutable box. The same box goes to the item listeners and to
                    // SortConfirmListener, so a value a listener writes into element is the value
                    // the confirm listener sees. Despite the names, sortOrder holds the stored
                    // playlistSortType (the field, 1–4).
                    val sortOrder = Ref.IntRef()
                    sortOrder.element = sharedPreferences.getInt("playlistSortType", 1)
                    val sortType = Ref.IntRef()
                    // sortType holds the stored playlistSortOrder, the direction (1 or 2). Both
                    // keys default to 1, which means date, newest first, when nothing is stored.
                    sortType.element = sharedPreferences.getInt("playlistSortOrder", 1)

                    val alertDialog = AlertDialog.Builder(this)
                    val view = LayoutInflater.from(this).inflate(R.layout.sort_video_list_layout, null)

                    val radioButtonDate = view.findViewById<RadioButton>(R.id.radioButtonDate)
                    val radioButtonName = view.findViewById<RadioButton>(R.id.radioButtonName)

                    val radioButtonSize = view.findViewById<RadioButton>(R.id.radioButtonSize)
                    val radioButtonLength = view.findViewById<RadioButton>(R.id.radioButtonLength)

                    val radioButtonNewToOld = view.findViewById<RadioButton>(R.id.radioButtonNewToOld)
                    val radioButtonOldToNew = view.findViewById<RadioButton>(R.id.radioButtonOldToNew)

                    val radioButtonOldToNewLayout = view.findViewById<ConstraintLayout>(R.id.radioButtonOldToNewLayout)
                    val radioButtonNewToOldLayout = view.findViewById<ConstraintLayout>(R.id.radioButtonNewToOldLayout)

                    val radioButtonDateLayout = view.findViewById<ConstraintLayout>(R.id.radioButtonDateLayout)
                    val radioButtonNameLayout = view.findViewById<ConstraintLayout>(R.id.radioButtonNameLayout)

                    val radioButtonSizeLayout = view.findViewById<ConstraintLayout>(R.id.radioButtonSizeLayout)
                    val radioButtonLengthLayout = view.findViewById<ConstraintLayout>(R.id.radioButtonLengthLayout)

                    val btnOK = view.findViewById<TextView>(R.id.btnOK)
                    val btnCancel = view.findViewById<TextView>(R.id.btnCancel)
                    val textOne = view.findViewById<TextView>(R.id.firstText)
                    val textTwo = view.findViewById<TextView>(R.id.secondText)

                    // Relabels the two direction rows to match the stored field. Example: field 3
                    // shows "big to small" on the first row and "small to big" on the second. A
                    // value outside 1..4 leaves the layout's default text.
                    when (sortOrder.element) {
                        1 -> {
                            textOne.text = getString(R.string.from_new_to_old)
                            textTwo.text = getString(R.string.from_old_to_new)
                        }
                        2 -> {
                            textOne.text = getString(R.string.from_z_to_a)
                            textTwo.text = getString(R.string.from_a_to_z)
                        }
                        3 -> {
                            textOne.text = getString(R.string.from_big_to_small)
                            textTwo.text = getString(R.string.from_small_to_big)
                        }
                        4 -> {
                            textOne.text = getString(R.string.from_long_to_short)
                            textTwo.text = getString(R.string.from_short_to_long)
                        }
                    }

                    when {
                        // sortType 1 checks the first direction button (radioButtonNewToOld) and 2 checks
                        // the second (radioButtonOldToNew). A pair outside 1..4 and 1..2 leaves every
                        // button unchecked.
                        sortOrder.element == 1 && sortType.element == 1 -> {
                            radioButtonDate.isChecked = true
                            radioButtonName.isChecked = false
                            radioButtonSize.isChecked = false
                            radioButtonLength.isChecked = false
                            radioButtonNewToOld.isChecked = true
                            radioButtonOldToNew.isChecked = false
                        }
                        sortOrder.element == 1 && sortType.element == 2 -> {
                            radioButtonDate.isChecked = true
                            radioButtonName.isChecked = false
                            radioButtonSize.isChecked = false
                            radioButtonLength.isChecked = false
                            radioButtonNewToOld.isChecked = false
                            radioButtonOldToNew.isChecked = true
                        }
                        sortOrder.element == 2 && sortType.element == 1 -> {
                            radioButtonDate.isChecked = false
                            radioButtonName.isChecked = true
                            radioButtonSize.isChecked = false
                            radioButtonLength.isChecked = false
                            radioButtonNewToOld.isChecked = true
                            radioButtonOldToNew.isChecked = false
                        }
                        sortOrder.element == 2 && sortType.element == 2 -> {
                            radioButtonDate.isChecked = false
                            radioButtonName.isChecked = true
                            radioButtonSize.isChecked = false
                            radioButtonLength.isChecked = false
                            radioButtonNewToOld.isChecked = false
                            radioButtonOldToNew.isChecked = true
                        }
                        sortOrder.element == 3 && sortType.element == 1 -> {
                            radioButtonDate.isChecked = false
                            radioButtonName.isChecked = false
                            radioButtonSize.isChecked = true
                            radioButtonLength.isChecked = false
                            radioButtonNewToOld.isChecked = true
                            radioButtonOldToNew.isChecked = false
                        }
                        sortOrder.element == 3 && sortType.element == 2 -> {
                            radioButtonDate.isChecked = false
                            radioButtonName.isChecked = false
                            radioButtonSize.isChecked = true
                            radioButtonLength.isChecked = false
                            radioButtonNewToOld.isChecked = false
                            radioButtonOldToNew.isChecked = true
                        }
                        sortOrder.element == 4 && sortType.element == 1 -> {
                            radioButtonDate.isChecked = false
                            radioButtonName.isChecked = false
                            radioButtonSize.isChecked = false
                            radioButtonLength.isChecked = true
                            radioButtonNewToOld.isChecked = true
                            radioButtonOldToNew.isChecked = false
                        }
                        sortOrder.element == 4 && sortType.element == 2 -> {
                            radioButtonDate.isChecked = false
                            radioButtonName.isChecked = false
                            radioButtonSize.isChecked = false
                            radioButtonLength.isChecked = true
                            radioButtonNewToOld.isChecked = false
                            radioButtonOldToNew.isChecked = true
                        }
                    }

                    // The four field buttons and their row layouts share the box sortOrder, the
                    // labels textOne and textTwo, and the editor. Each listener receives its own
                    // code, 8–11 for the buttons and 12–15 for the rows.
                    radioButtonDate.setOnClickListener(SortTypeClickListener(radioButtonDate, radioButtonName, radioButtonSize, radioButtonLength, textOne, this, textTwo, sortOrder, editor, 8))
                    radioButtonName.setOnClickListener(SortTypeClickListener(radioButtonDate, radioButtonName, radioButtonSize, radioButtonLength, textOne, this, textTwo, sortOrder, editor, 9))
                    radioButtonSize.setOnClickListener(SortTypeClickListener(radioButtonDate, radioButtonName, radioButtonSize, radioButtonLength, textOne, this, textTwo, sortOrder, editor, 10))
                    radioButtonLength.setOnClickListener(SortTypeClickListener(radioButtonDate, radioButtonName, radioButtonSize, radioButtonLength, textOne, this, textTwo, sortOrder, editor, 11))
                    // The direction buttons share the box sortType. Codes 6 and 7 go to the
                    // buttons, and codes 4 and 5 go to their row layouts.
                    radioButtonNewToOld.setOnClickListener(SortOrderClickListener(radioButtonNewToOld, radioButtonOldToNew, sortType, editor, 6))
                    radioButtonOldToNew.setOnClickListener(SortOrderClickListener(radioButtonNewToOld, radioButtonOldToNew, sortType, editor, 7))

                    radioButtonDateLayout.setOnClickListener(SortTypeClickListener(radioButtonDate, radioButtonName, radioButtonSize, radioButtonLength, textOne, this, textTwo, sortOrder, editor, 12))
                    radioButtonNameLayout.setOnClickListener(SortTypeClickListener(radioButtonDate, radioButtonName, radioButtonSize, radioButtonLength, textOne, this, textTwo, sortOrder, editor, 13))
                    radioButtonSizeLayout.setOnClickListener(SortTypeClickListener(radioButtonDate, radioButtonName, radioButtonSize, radioButtonLength, textOne, this, textTwo, sortOrder, editor, 14))
                    radioButtonLengthLayout.setOnClickListener(SortTypeClickListener(radioButtonDate, radioButtonName, radioButtonSize, radioButtonLength, textOne, this, textTwo, sortOrder, editor, 15))
                    radioButtonNewToOldLayout.setOnClickListener(SortOrderClickListener(radioButtonNewToOld, radioButtonOldToNew, sortType, editor, 4))
                    radioButtonOldToNewLayout.setOnClickListener(SortOrderClickListener(radioButtonNewToOld, radioButtonOldToNew, sortType, editor, 5))

                    alertDialog.setView(view)
                    // The dialog is created before the OK and Cancel listeners are attached,
                    // because both listeners need the dialog instance to act on.
                    val dialog = alertDialog.create()
                    dialog.show()

                    // OK hands the editor and both boxes to SortConfirmListener, so the values
                    // saved are whatever the item listeners left in the boxes.
                    btnOK.setOnClickListener(SortConfirmListener(editor, sortOrder, sortType, dialog, 1))
                    btnCancel.setOnClickListener(DialogDismissListener(dialog,2))
                }
            }
        }
    }
    //--------    Function for Back Button Clicked
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // super runs first and the preference writes follow. apply() commits them asynchronously,
        // so another screen that reads the file right away may still see the old values.
        super.onBackPressed()
        // Clearing "insert" and resetting the sort to 1/1 means the next visit starts from the
        // default date, newest-first sort.
        editor.putInt("insert", 0)
        editor.putInt("playlistSortType",1)
        editor.putInt("playlistSortOrder",1)
        editor.apply()
    }

    //--------    The sort that the sort dialog confirmed: 1 date, 2 name, 3 size, 4 length; order 1 descending, 2 ascending
    override fun sortVideos(sortType: Int, sortOrder: Int) {
        // Date strings must match dd-MMM-yyyy in the device's default locale. Otherwise parse
        // throws ParseException and the sort is abandoned.
        val format = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
        // Any sortType other than 2, 3 or 4 falls to the date branch. sortedBy is stable and
        // places null keys first, so videos with no name, size, duration or date lead an ascending
        // list and trail a descending one.
        val sorted = when (sortType) {
            2 -> playlistVideos.sortedBy { it.name?.lowercase() }
            3 -> playlistVideos.sortedBy { it.size }
            4 -> playlistVideos.sortedBy { it.duration }
            else -> playlistVideos.sortedBy { it.date?.let { date -> format.parse(date)?.time } }
        }
        // Direction 1 reverses the ascending result. Example: sizes 30, 10, 20 with sortType 3
        // sort to 10, 20, 30 and become 30, 20, 10.
        playlistVideos = if (sortOrder == 1) sorted.reversed() else sorted
        // Reads playlistVideos above before refreshVideoList checks playlistLoaded, so this method
        // needs the list to be assigned already. The refresh then builds a new adapter from the
        // reordered list.
        refreshVideoList(this)
    }

    //--------    Reloads after a video left the playlist: from the database (insert 1) or from the ids kept here
    fun reloadVideosInsertFirst() {
        // Runs selectPlaylists on lifecycleScope, where it is cancelled if the activity is
        // destroyed.
        lifecycleScope.launch { selectPlaylists(this@SelectedPlayListActivity) }
    }

    fun reloadVideosInsertLast() {
        // The fully qualified name selects the package-level function in app.playlist. The
        // unqualified name would resolve to this class's companion refreshVideoList, which has the
        // same parameter.
        lifecycleScope.launch { app.playlist.refreshVideoList(this@SelectedPlayListActivity) }
    }
    companion object{
        @JvmField
        val REQUEST_CODE = 0
        //---------   Function for The selected Video
        @JvmStatic
        fun selectVideosById(
            activity: SelectedPlayListActivity,
            videos: List<VideoInfo>,
            videoIds: List<Number>
        ): ArrayList<VideoInfo> {
            // A linked set records ids already added, so each id yields at most one video.
            val selectedIds = linkedSetOf<Int>()
            val filteredVideos = arrayListOf<VideoInfo>()

            videoIds.forEach { id ->
                val idInt = id.toInt()
                // Output follows the order of videoIds, not of videos. Example: ids 5, 3, 5
                // against videos with ids 3 and 5 give the video with id 5, then the one with id
                // 3. An id with no match adds nothing.
                for (video in videos) {
                    // Both sides are narrowed to Int with toInt(), so Long ids are compared after
                    // truncation. A scanned video whose videoId is null throws
                    // NullPointerException.
                    if (video.videoId!!.toInt() == idInt && idInt !in selectedIds) {
                        filteredVideos.add(video)
                        selectedIds.add(idInt)
                        break
                    }
                }
            }

            // Returns a new list, empty when videoIds is empty or nothing matches. Each pass scans
            // videos linearly, so the cost grows with the product of the two sizes.
            return filteredVideos
        }
        //---------   Function for Load the Video List
        @JvmStatic
        fun refreshVideoList(activity: SelectedPlayListActivity) {
            // Nothing is rebuilt until playlistLoaded is true. playlistVideos is lateinit, so it
            // must be assigned before the flag is set or the reads below will throw.
            if (!activity.playlistLoaded) return

            // A new layout manager is attached on every refresh along with the new adapter, so the
            // list is rebuilt from scratch each time.
            val layoutManager = LinearLayoutManager(activity)
            // A new adapter is created on every refresh, bound to the current playlistVideos,
            // playlistId and cross-ref DAO, so a change to any of them needs another refresh call.
            activity.videoIdAdapter = SelectedVideoAdapter(
                activity.playlistVideos,
                activity.lifecycleScope,
                activity.playlistVideoCrossRefDao,
                activity.playlistId,
                activity
            )
            activity.binding.recSelected.layoutManager = layoutManager
            activity.binding.recSelected.adapter = activity.videoIdAdapter
            // The adapter was just created and attached, so this call forces a full rebind from
            // the new list.
            activity.videoIdAdapter.notifyDataSetChanged()

            // getInstance may return null. In that case the safe call skips the assignment and the
            // shared items keep their previous value.
            val instance = AppInstances.getInstance()
            // ArrayList(...) makes a new list, so later reassignment of playlistVideos does not
            // change the shared items until the next refresh.
            instance?.items = ArrayList(activity.playlistVideos)

            // The empty-state view shows only when the current list has no videos. It is updated
            // on every refresh, after the adapter has been replaced.
            activity.binding.noVideoLayout.visibility = if (activity.playlistVideos.isEmpty()) View.VISIBLE else View.GONE
        }


    }
}
