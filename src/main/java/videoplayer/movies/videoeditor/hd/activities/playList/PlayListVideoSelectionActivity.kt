/*
 * Lets the user pick videos from a sortable list and, on Done, saves them to a playlist, creating
 * the playlist first unless the "pass" extra is 1. onCreate reads the intent extras, builds the
 * DAOs and view model, attaches a SelectableVideoAdapter and loads the list sorted by time. Clicks
 * on the four sort buttons flip that button's (field, order) pair, reload the list through
 * PlaylistVideosUpdater and redraw the arrow and label highlights. The adapter reports each
 * selection change to onVideosSelected, which keeps the chosen videos in items and updates the
 * count. Done runs the optional playlist insert, then PlaylistInsertAction, then commits a shared
 * preferences editor, in that order inside one coroutine.
 */
package videoplayer.movies.videoeditor.hd.activities.playList

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import kotlinx.coroutines.launch

import app.playlist.PlaylistInsertAction
import app.playlist.PlaylistVideosUpdater
import app.videolist.SelectableVideoAdapter
import ads.BaseActivity
import callback.PlaylistCallback
import dao.AllVideoDao
import dao.PlaylistDao
import dao.VideoDao
import entities.PlaylistEntity
import model.VideoItem
import factory.VideoPlayerViewModelFactory
import app.media.VideoEditViewModel
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.dataBase.VideoDatabase
import videoplayer.movies.videoeditor.hd.databinding.ActivityPlayListVideoSelectionBinding

/**
 * Serves as the click listener for every button and as the adapter's PlaylistCallback, so all user
 * input reaches either onClick or onVideosSelected.
 */
class PlayListVideoSelectionActivity : BaseActivity(), View.OnClickListener,
    PlaylistCallback {

    lateinit var binding: ActivityPlayListVideoSelectionBinding
    var playlistName: String? = null
    var playlistId: Long? = null
    /**
     * Read from the intent with a default of 0, so it is never null after onCreate; on Done any
     * value other than 1 makes a new playlist get inserted first.
     */
    var pass: Int? = null
    lateinit var adapter: SelectableVideoAdapter
    /**
     * Filled only by onVideosSelected, which replaces its whole contents on every call.
     */
    val items = mutableListOf<VideoItem>()
    // Current (field, order) of each sort button; fields are time = 1, name = 2, size = 3, length = 4
    private var timeSortState = Pair(1, 1)
    /**
     * Name, size and length also start with field 1, but a click replaces the pair with that
     * button's own field, so only the starting order of 1 matters. Each button keeps its own pair,
     * so leaving a button and coming back continues from the order it last had.
     */
    private var nameSortState = Pair(1, 1)
    private var sizeSortState = Pair(1, 1)
    private var lengthSortState = Pair(1, 1)
    lateinit var videoPlayerViewModel: VideoEditViewModel
    private lateinit var videoDao: VideoDao
    private lateinit var allVideoDao: AllVideoDao
    /**
     * Not private because the companion's lookupPlaylistId reads it. It is lateinit, so the lookup
     * throws if it runs before onCreate sets it.
     */
    lateinit var playlistDao: PlaylistDao
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set the status bar color
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)

        // The binding must be inflated before setContentView and before any binding.* view is
        // touched below.
        binding =
            ActivityPlayListVideoSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        firebaseAnalytics = Firebase.analytics

        // Retrieve data from intent
        pass = intent.getIntExtra("pass", 0)
        // Null when the extra is absent; Done passes it through orEmpty, so a missing name is
        // inserted as an empty string.
        playlistName = intent.getStringExtra("PlayListName")
        // getLongExtra returns -1 when the extra is absent, so this field is never null here.
        playlistId = intent.getLongExtra("playlistId", -1)


        // Initialize the DAOs
        videoDao = VideoDatabase.getDatabase(this).videoDao()
        allVideoDao = VideoDatabase.getDatabase(this).allVideoDao()
        playlistDao = VideoDatabase.getDatabase(this).playlistDao()
        val playlistVideCrossRefDao = VideoDatabase.getDatabase(this).playlistVideoCrossRefDao()
        val videoDao1 = videoDao
        val allVideoDao1 = allVideoDao
        val playlistDao1 = playlistDao
        // The factory gives the view model all four DAOs, and its repository is later used by
        // insertAndGetPlaylistId.
        val factory = VideoPlayerViewModelFactory(
            videoDao1,
            allVideoDao1,
            playlistDao1,
            playlistVideCrossRefDao
        )
        // Because the provider is scoped to this activity, the same VideoEditViewModel comes back
        // if the activity is recreated.
        videoPlayerViewModel =
            ViewModelProvider(
                this,
                factory
            )[VideoEditViewModel::class.java]

        // Initialize RecyclerView and Adapter
        val items1 = arrayListOf<Any>()
        // The adapter starts with an empty list, and rows appear only once loadSortedVideos
        // delivers data.
        adapter = SelectableVideoAdapter(
            items1
        )
        binding.recVideoList.adapter = adapter
        binding.recVideoList.layoutManager = LinearLayoutManager(this)

        // Preserve the current selections
        val adapter1 = adapter
        val items2 = adapter1.selectedItems
        // toMap takes a separate copy. A live view of selectedItems would be emptied by the
        // clear() below, and nothing would be restored.
        val preservedSelections = items2.toMap()


        // Load the videos sorted by time
        loadSortedVideos(1, 1)

        // Restore the preserved selections
        val adapter2 =
            adapter
        adapter2.selectedItems.run {
            clear() // Clear any current selections
            putAll(preservedSelections) // Restore preserved selections
        }
        val adapter3 =  // Force the RecyclerView to refresh its UI
            adapter
        // Rebinds every visible row so the restored selection state is drawn.
        adapter3.notifyDataSetChanged()


        // Set listeners
        val adapter4 =
            adapter
        // With the listener set, every selection change in the adapter calls onVideosSelected on
        // this activity.
        adapter4.listener = this

        binding.btnCancel.background =
            ContextCompat.getDrawable(
                this,
                R.drawable.ripple_effect
            )
        binding.btnCancel.setOnClickListener(this)
        binding.btnTime.setOnClickListener(this)
        binding.btnName.setOnClickListener(this)
        binding.btnSize.setOnClickListener(this)
        binding.btnLength.setOnClickListener(this)
        // Looked up with findViewById rather than through the binding, but it is handled by the
        // same onClick.
        findViewById<View>(R.id.btnDone).setOnClickListener(this)

    }

    override fun onClick(view: View?) {
        // A null view or an id not listed below matches no branch, so the click does nothing.
        when (view?.id) {

            R.id.btnCancel -> {
                firebaseAnalytics.logEvent(
                    "PlayListVideoSelectionActivity_click_btnCancel",
                    null
                )

                // Leaves without saving. Nothing is inserted or written to preferences on this
                // path.
                onBackPressed()
            }

            R.id.btnDone -> {
                firebaseAnalytics.logEvent("PlayListVideoSelectionActivity_click_btnDone", null)


                // The editor is created before the coroutine starts so that PlaylistInsertAction
                // and the apply() below share the same editor.
                val sharedPreferences = getSharedPreferences("PlayerPreferences", Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                // Runs in lifecycleScope. If the activity is destroyed mid-way, the coroutine is
                // cancelled and the remaining steps, including apply(), do not run.
                lifecycleScope.launch {
                    // insertAndGetPlaylistId suspends until the repository insert returns, so the
                    // new playlist row exists before PlaylistInsertAction runs.
                    if (pass != 1) insertAndGetPlaylistId(playlistName.orEmpty())
                    PlaylistInsertAction(this@PlayListVideoSelectionActivity, editor)
                    // Commits whatever PlaylistInsertAction staged on the editor. apply() writes
                    // asynchronously and does not report failure.
                    editor.apply()
                }
            }

            R.id.btnTime -> {
                firebaseAnalytics.logEvent("PlayListVideoSelectionActivity_click_btnTime", null)


                // Toggle the order between 1 and 2 for time
                timeSortState = if (timeSortState.second == 1) {
                    // Worked example: the pair starts as (1,1), so the first click gives (1,2) and
                    // the second gives (1,1) again; only the order part alternates.
                    Pair(1, 2)
                } else {
                    Pair(1, 1)
                }
                loadSortedVideos(timeSortState.first, timeSortState.second)

                // Update UI indicators
                if (timeSortState == Pair(1, 1)) {
                    // Order 1 highlights the upper arrow, and order 2 (the else branch) highlights
                    // the lower arrow.
                    binding.upperTime.setImageResource(R.drawable.upper_selected)
                    binding.downTime.setImageResource(R.drawable.lower_unselect)
                } else {
                    binding.upperTime.setImageResource(R.drawable.upper_unselect)
                    binding.downTime.setImageResource(R.drawable.lower_select)
                }

                // Update text colors
                binding.textTime.setTextColor(ContextCompat.getColor(this, R.color.orange))
                // Exactly one label is orange at a time, the one for the field just sorted; the
                // other three are reset to dark.
                binding.textName.setTextColor(ContextCompat.getColor(this, R.color.dark))
                binding.textSize.setTextColor(ContextCompat.getColor(this, R.color.dark))
                binding.textLength.setTextColor(ContextCompat.getColor(this, R.color.dark))

                // Reset other sort indicators
                binding.upperName.setImageResource(R.drawable.upper_unselect)
                // The other fields' arrows are all cleared, so only the active button shows a
                // direction.
                binding.downName.setImageResource(R.drawable.lower_unselect)
                binding.upperSize.setImageResource(R.drawable.upper_unselect)
                binding.downSize.setImageResource(R.drawable.lower_unselect)
                binding.upperLength.setImageResource(R.drawable.upper_unselect)
                binding.downLength.setImageResource(R.drawable.lower_unselect)
            }

            R.id.btnName -> {
                firebaseAnalytics.logEvent("PlayListVideoSelectionActivity_click_btnName", null)


                // Toggle the order between 1 and 2 for name
                nameSortState = if (nameSortState.second == 1) {
                    // Worked example: nameSortState starts at (1,1), and its order is 1, so the
                    // first click gives (2,2) and lights the lower arrow; the next click gives
                    // (2,1) and lights the upper arrow.
                    Pair(2, 2)
                } else {
                    Pair(2, 1)
                }
                loadSortedVideos(nameSortState.first, nameSortState.second)

                // Update UI indicators
                if (nameSortState == Pair(2, 1)) {
                    // Compared against field 2 because every pair this branch produces has 2 as
                    // its field.
                    binding.upperName.setImageResource(R.drawable.upper_selected)
                    binding.downName.setImageResource(R.drawable.lower_unselect)
                } else {
                    binding.upperName.setImageResource(R.drawable.upper_unselect)
                    binding.downName.setImageResource(R.drawable.lower_select)
                }

                // Update text colors
                binding.textTime.setTextColor(ContextCompat.getColor(this, R.color.dark))
                binding.textName.setTextColor(ContextCompat.getColor(this, R.color.orange))
                binding.textSize.setTextColor(ContextCompat.getColor(this, R.color.dark))
                binding.textLength.setTextColor(ContextCompat.getColor(this, R.color.dark))

                // Reset other sort indicators
                binding.upperTime.setImageResource(R.drawable.upper_unselect)
                binding.downTime.setImageResource(R.drawable.lower_unselect)
                binding.upperSize.setImageResource(R.drawable.upper_unselect)
                binding.downSize.setImageResource(R.drawable.lower_unselect)
                binding.upperLength.setImageResource(R.drawable.upper_unselect)
                binding.downLength.setImageResource(R.drawable.lower_unselect)
            }

            R.id.btnSize -> {
                firebaseAnalytics.logEvent("PlayListVideoSelectionActivity_click_btnSize", null)

                // Toggle the order between 1 and 2 for size
                sizeSortState = if (sizeSortState.second == 1) {
                    // Follows the same alternation as name. From the initial (1,1), the first
                    // click gives (3,2) and the second gives (3,1).
                    Pair(3, 2)
                } else {
                    Pair(3, 1)
                }
                // The field passed here is 3 no matter which field was sorted before, because the
                // pair was just rebuilt.
                loadSortedVideos(sizeSortState.first, sizeSortState.second)

                // Update UI indicators
                if (sizeSortState == Pair(3, 1)) {
                    binding.upperSize.setImageResource(R.drawable.upper_selected)
                    binding.downSize.setImageResource(R.drawable.lower_unselect)
                } else {
                    binding.upperSize.setImageResource(R.drawable.upper_unselect)
                    binding.downSize.setImageResource(R.drawable.lower_select)
                }

                // Update text colors
                binding.textTime.setTextColor(ContextCompat.getColor(this, R.color.dark))
                binding.textName.setTextColor(ContextCompat.getColor(this, R.color.dark))
                binding.textSize.setTextColor(ContextCompat.getColor(this, R.color.orange))
                binding.textLength.setTextColor(ContextCompat.getColor(this, R.color.dark))

                // Reset other sort indicators
                binding.upperTime.setImageResource(R.drawable.upper_unselect)
                binding.downTime.setImageResource(R.drawable.lower_unselect)
                binding.upperName.setImageResource(R.drawable.upper_unselect)
                binding.downName.setImageResource(R.drawable.lower_unselect)
                binding.upperLength.setImageResource(R.drawable.upper_unselect)
                binding.downLength.setImageResource(R.drawable.lower_unselect)
            }

            R.id.btnLength -> {
                firebaseAnalytics.logEvent("PlayListVideoSelectionActivity_click_btnLength", null)

                // Toggle the order between 1 and 2 for length
                lengthSortState = if (lengthSortState.second == 1) {
                    // From the initial (1,1), the first click gives (4,2) and the next gives
                    // (4,1), lighting the lower and then the upper arrow.
                    Pair(4, 2)
                } else {
                    Pair(4, 1)
                }
                loadSortedVideos(lengthSortState.first, lengthSortState.second)

                // Update UI indicators
                if (lengthSortState == Pair(4, 1)) {
                    binding.upperLength.setImageResource(R.drawable.upper_selected)
                    binding.downLength.setImageResource(R.drawable.lower_unselect)
                } else {
                    binding.upperLength.setImageResource(R.drawable.upper_unselect)
                    binding.downLength.setImageResource(R.drawable.lower_select)
                }

                // Update text colors
                binding.textTime.setTextColor(ContextCompat.getColor(this, R.color.dark))
                binding.textName.setTextColor(ContextCompat.getColor(this, R.color.dark))
                binding.textSize.setTextColor(ContextCompat.getColor(this, R.color.dark))
                binding.textLength.setTextColor(ContextCompat.getColor(this, R.color.orange))

                // Reset other sort indicators
                binding.upperTime.setImageResource(R.drawable.upper_unselect)
                binding.downTime.setImageResource(R.drawable.lower_unselect)
                binding.upperSize.setImageResource(R.drawable.upper_unselect)
                binding.downSize.setImageResource(R.drawable.lower_unselect)
                binding.upperName.setImageResource(R.drawable.upper_unselect)
                binding.downName.setImageResource(R.drawable.lower_unselect)
            }

        }
    }


    // Inserts a new playlist with the given name and returns the id from the insert
    private suspend fun insertAndGetPlaylistId(playlistName: String): Long {
        // The entity gets the chosen name, and its second constructor argument is 0L.
        val playlistEntity = PlaylistEntity(playlistName, 0L)
        // Returns whatever the repository insert returns; this is a suspend call, so it must be
        // called from a coroutine such as the Done handler's.
        return videoPlayerViewModel.repository.insertPlaylist(playlistEntity)
    }


    // Loads the videos sorted by the given field and order
    private fun loadSortedVideos(field: Int, order: Int) {
        // Nothing cancels earlier jobs, so several quick sort clicks can leave more than one of
        // these coroutines running at once.
        lifecycleScope.launch {
            // Each call launches its own coroutine in lifecycleScope. The loaded list replaces the
            // adapter contents, and the job is cancelled when the activity is destroyed.
            PlaylistVideosUpdater(field, order, this@PlayListVideoSelectionActivity)
        }
    }

    // The chosen videos, kept for Done; their count shows in the title
    override fun onVideosSelected(videos: List<VideoItem>) {
        // Clearing before adding makes items equal the latest list from the adapter instead of
        // building on earlier calls.
        items.clear()
        items.addAll(videos)
        // The plural resource is given videos.size as both the quantity and the format argument.
        // For example, 3 videos pick the resource's form for 3 and insert 3 into it, and an empty
        // list uses the form for 0.
        findViewById<TextView>(R.id.txtSelectedCount).text = resources.getQuantityString(R.plurals.video_count, videos.size, videos.size)
    }

    /**
     * lookupPlaylistId must be called from a coroutine and only after the given activity's
     * onCreate has set playlistDao. A null name is looked up as an empty string.
     */
    companion object {
        // The id of the playlist saved under this name, if any
        @JvmStatic
        suspend fun lookupPlaylistId(activity: PlayListVideoSelectionActivity, name: String?): Long? =
            activity.playlistDao.getPlaylistId(name.orEmpty())
    }

}
