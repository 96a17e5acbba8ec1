/*
 * Shows a video search screen. onCreate builds a VideoEditViewModel from the four DAOs of the
 * shared VideoDatabase and hands it to a SearchResultsAdapter on a one-column list. It then
 * focuses the search field and forces the keyboard open. Text changes go to a SearchTextWatcher
 * built with this activity, which can reach the public binding and searchAdapter fields. The back
 * button hides the keyboard before leaving, and the cancel button empties the field and hides both
 * the list and itself.
 */
package videoplayer.movies.videoeditor.hd.activities.search

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import ads.BaseActivity
import dao.AllVideoDao
import dao.PlaylistDao
import dao.VideoDao
import factory.VideoPlayerViewModelFactory
import app.media.VideoEditViewModel
import search.SearchTextWatcher
import app.videolist.SearchResultsAdapter
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.dataBase.VideoDatabase
import videoplayer.movies.videoeditor.hd.databinding.ActivityVideoSearchBinding

class VideoSearchActivity : BaseActivity(), View.OnClickListener {
    lateinit var binding: ActivityVideoSearchBinding
    lateinit var searchAdapter: SearchResultsAdapter
    private lateinit var videoPlayerViewModel: VideoEditViewModel
    private lateinit var videoDao: VideoDao
    private lateinit var allVideoDao: AllVideoDao
    private lateinit var playlistDao: PlaylistDao
    private val defaultState = emptyList<Any>()
    /**
     * Set in onCreate and read again in onClick, so onClick relies on onCreate having run first.
     */
    private lateinit var inputMethodManager: InputMethodManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.statusBarColor = ContextCompat.getColor(this, R.color.white)

        // The layout is inflated without a parent, and the same root goes to bind and to
        // setContentView, so binding points at the views that are on screen.
        val inflate = layoutInflater.inflate(R.layout.activity_video_search, null, false)
        binding = ActivityVideoSearchBinding.bind(inflate)
        setContentView(inflate)

        // Every DAO comes from getDatabase(this) on the same provider, and the factory needs all
        // four to build the view model.
        val databaseProvider = VideoDatabase.provider
        videoDao = databaseProvider.getDatabase(this).videoDao()
        allVideoDao = databaseProvider.getDatabase(this).allVideoDao()
        playlistDao = databaseProvider.getDatabase(this).playlistDao()
        val playlistVideoCrossRefDao =
            databaseProvider.getDatabase(this).playlistVideoDao()
        val factory = VideoPlayerViewModelFactory(
            videoDao,
            allVideoDao,
            playlistDao,
            playlistVideoCrossRefDao
        )
        // Going through the activity's viewModelStore means a configuration change gets back the
        // same VideoEditViewModel instead of running the factory again.
        videoPlayerViewModel =
            ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)[VideoEditViewModel::class]


        // A staggered grid with one span and vertical orientation lays results out as a plain
        // single-column list.
        binding.recViewSearch.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        searchAdapter = SearchResultsAdapter(this, videoPlayerViewModel)
        binding.recViewSearch.adapter = searchAdapter

        binding.editTextSearch.requestFocus()
        // Setting the cursor at the text length places it after any existing text; on an empty
        // field that is position 0.
        this.binding.editTextSearch.setSelection(this.binding.editTextSearch.text.length)

        // Open the keyboard for the focused search field
        inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which the back branch
        // below does.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)

        binding.editTextSearch.addTextChangedListener(SearchTextWatcher(this))


        binding.btnBack.setOnClickListener(this)
        binding.btnSearchCancel.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnBack -> {
                // Flag 0 hides the keyboard with no conditions. It runs before onBackPressed,
                // while the field's window token is still attached.
                inputMethodManager.hideSoftInputFromWindow(
                    binding.editTextSearch.windowToken,
                    0
                )
                onBackPressed()
            }

            R.id.btnSearchCancel -> {
                // Clearing non-empty text is a change the SearchTextWatcher also receives; the
                // list and the cancel button are hidden after it.
                binding.editTextSearch.text.clear()
                binding.recViewSearch.visibility = View.GONE
                binding.btnSearchCancel.visibility = View.GONE
            }
        }
    }
}
