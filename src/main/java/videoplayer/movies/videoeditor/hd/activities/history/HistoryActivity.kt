/*
 * Shows the user's watch history from the video database and opens the player for a tapped entry.
 * onCreate gets the DAOs from VideoDatabase, then loads the history in a coroutine tied to the
 * activity's lifecycle, showing either the list or an empty message. The adapter calls back into
 * onVideoClick because this activity is passed to it as its HistoryItemClickListener. A tap starts
 * VideosPlayerActivity with the entry's path and a fixed folder id, then sends a local
 * "FINISH_ACTIVITY" broadcast.
 */
package videoplayer.movies.videoeditor.hd.activities.history

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.videolist.VideoHistoryAdapter
import ads.BaseActivity
import dao.AllVideoDao
import dao.PlaylistDao
import dao.VideoDao
import videoplayer.movies.videoeditor.hd.dataBase.VideoEntity
import factory.VideoPlayerViewModelFactory
import kotlinx.coroutines.launch
import listener.HistoryItemClickListener
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity
import videoplayer.movies.videoeditor.hd.dataBase.VideoDatabase
import videoplayer.movies.videoeditor.hd.databinding.ActivityHistoryBinding
import app.media.VideoEditViewModel

class HistoryActivity : BaseActivity(), HistoryItemClickListener,View.OnClickListener {
    private lateinit var binding: ActivityHistoryBinding
    private lateinit var videoDao: VideoDao
    private lateinit var allVideoDao: AllVideoDao
    private lateinit var playlistDao: PlaylistDao
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Constant folder id sent under the "folder_Id" extra with every player launch from this
     * screen.
     */
    private val folderId = "-1111"


    /**
     * Called by VideoHistoryAdapter for a tapped row; position and title are forwarded to the
     * player unchanged, and the path comes from the entity.
     */
    override fun onVideoClick(position: Int, videoEntity: VideoEntity, title: String?) {
        firebaseAnalytics.logEvent("HistoryActivity_click_itemAdapter", null)

        val intent = Intent(this@HistoryActivity, VideosPlayerActivity::class.java)
        intent.putExtra("position", position)
        intent.putExtra("video_title", title)
        intent.putExtra("video_path", videoEntity.path)
        intent.putExtra("folder_Id", folderId)
        startActivity(intent)
        // Sent after startActivity and delivered only to receivers registered with
        // LocalBroadcastManager for this action; this activity does not finish here itself.
        val intentAll = Intent("FINISH_ACTIVITY")
        LocalBroadcastManager.getInstance(this@HistoryActivity).sendBroadcast(intentAll)

    }

    override fun onClick(v: View?) {
        // A null view makes v?.id null, which matches no branch, so nothing happens.
        when (v?.id){
            R.id.btnBack->{
                firebaseAnalytics.logEvent("HistoryActivity_click_btnBack", null)
                onBackPressed()
            }
        }
    }

    companion object {
        private const val DEFAULT_Position = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val statusBarColor = ContextCompat.getColor(this, R.color.white)
        window.statusBarColor = statusBarColor
        binding = ActivityHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        firebaseAnalytics = Firebase.analytics

        videoDao = VideoDatabase.getDatabase(this).videoDao()
        allVideoDao = VideoDatabase.getDatabase(this).allVideoDao()
        playlistDao = VideoDatabase.getDatabase(this).playlistDao()
        val playlistVideoDao = VideoDatabase.getDatabase(this).playlistVideoDao()
        val viewModelFactory = VideoPlayerViewModelFactory(videoDao, allVideoDao, playlistDao, playlistVideoDao)

        val viewModel = ViewModelProvider(this, viewModelFactory)[VideoEditViewModel::class.java]
        val layoutManager = LinearLayoutManager(this)
        binding.recVideos.layoutManager = layoutManager

        // Loads the watch history into the list, or shows the empty message
        lifecycleScope.launch {
            // Runs in lifecycleScope, so the work is cancelled if the activity is destroyed; an
            // empty result shows noItem and sets no adapter.
            val historyVideos = videoDao.getHistoryVideos()
            if (historyVideos.isEmpty()) {
                binding.noItem.visibility = View.VISIBLE
            } else {
                binding.noItem.visibility = View.GONE
                // The adapter gets its own ArrayList copy of the result, this activity twice (as
                // context and as click listener), and videoDao.
                binding.recVideos.adapter = VideoHistoryAdapter(ArrayList(historyVideos), this@HistoryActivity, this@HistoryActivity, videoDao)
            }
        }

        binding.btnBack.setOnClickListener(this)




    }

}
