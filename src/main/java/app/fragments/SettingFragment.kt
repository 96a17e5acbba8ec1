/*
 * Settings screen with a horizontal history strip and several entries that each open another
 * screen. onCreateView inflates and binds the layout. onViewCreated then builds the database DAOs
 * and view models and attaches click handlers. Every onResume launches SettingsLoadCoroutine with
 * this fragment in lifecycleScope. Tapping a history video opens the player and then sends a local
 * FINISH_ACTIVITY broadcast.
 */
package app.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.launch
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.activities.history.HistoryActivity
import videoplayer.movies.videoeditor.hd.activities.language.LanguageActivity
import videoplayer.movies.videoeditor.hd.activities.privacy.PrivacyPolicyActivity
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity
import dao.AllVideoDao
import dao.PlaylistDao
import dao.VideoDao
import videoplayer.movies.videoeditor.hd.dataBase.VideoDatabase
import videoplayer.movies.videoeditor.hd.dataBase.VideoEntity
import videoplayer.movies.videoeditor.hd.databinding.FragmentSettingBinding
import app.media.VideoEditViewModel
import app.media.VideoListViewModel
import factory.VideoPlayerViewModelFactory
import listener.HistoryItemClickListener

class SettingFragment : Fragment(), HistoryItemClickListener, View.OnClickListener {

    lateinit var binding: FragmentSettingBinding
    lateinit var first10Videos: List<VideoEntity>
    /**
     * Sent unchanged as the folder_Id extra for every video opened from this screen.
     */
    private val folderId: String = "-111"
    private lateinit var videoDao: VideoDao
    private lateinit var allVideoDao: AllVideoDao
    private lateinit var playlistDao: PlaylistDao
    lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_setting, container, false)
        // binding is lateinit, so it must be assigned here before onViewCreated reads it.
        binding = FragmentSettingBinding.bind(view)
        return binding.root

    }


    /**
     * Runs again on each resume, not once. The coroutine is tied to the fragment's lifecycleScope
     * and is cancelled when that lifecycle is destroyed.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            SettingsLoadCoroutine(this@SettingFragment)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be set before any click, because onClick logs through it.
        firebaseAnalytics = Firebase.analytics
        val videoListViewModel: VideoListViewModel =
            ViewModelProvider(requireActivity())[VideoListViewModel::class.java]

        // The same database is fetched once per DAO, and all four DAOs go to the factory below.
        videoDao = VideoDatabase.getDatabase(requireContext()).videoDao()
        allVideoDao = VideoDatabase.getDatabase(requireContext()).allVideoDao()
        playlistDao = VideoDatabase.getDatabase(requireContext()).playlistDao()
        val playlistVideoDao = VideoDatabase.getDatabase(requireContext()).playlistVideoDao()

        val factory = VideoPlayerViewModelFactory(videoDao, allVideoDao, playlistDao,playlistVideoDao)
        // Scoped to this fragment, unlike the activity-scoped list view model above.
        val videoPlayerViewModel = ViewModelProvider(this, factory)[VideoEditViewModel::class.java]

        // History is shown as a horizontal strip
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.historyRecycler.layoutManager = layoutManager

        // Rate-us and feedback use SettingClickListener with positions 0 and 1, while the
        // remaining three entries route to this fragment's onClick.
        binding.rateUs.setOnClickListener(SettingClickListener(this, DEFAULT_POSITION))
        binding.feedBack.setOnClickListener(SettingClickListener(this, 1))
        binding.layoutHistory.setOnClickListener(this)
        binding.privacyPolicy.setOnClickListener(this)
        binding.languageChange.setOnClickListener(this)

    }

    /**
     * Player extras: the clicked position, the title passed in as data, the entity's path and the
     * fixed folderId.
     */
    override fun onVideoClick(position: Int, videoEntity: VideoEntity, data: String) {
        val intent = Intent(requireContext(), VideosPlayerActivity::class.java).apply {
            putExtra("position", position)
            putExtra("video_title", data)
            putExtra("video_path", videoEntity.path)
            putExtra("folder_Id", folderId)
        }
        requireContext().startActivity(intent)
        // Sent after the player is started; only receivers registered with LocalBroadcastManager
        // for this action in the same process get it.
        val intent2=Intent("FINISH_ACTIVITY")
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent2)
    }


    /**
     * A null view or an unmatched id falls through every branch, so nothing happens; each matched
     * branch logs its event before opening the activity.
     */
    override fun onClick(p0: View?) {

        when (p0?.id) {
            R.id.layoutHistory -> {
                firebaseAnalytics.logEvent("SettingFragment_click_layoutHistory", null)
                val intent = Intent(requireContext(), HistoryActivity::class.java)
                requireContext().startActivity(intent)
            }

            R.id.privacyPolicy -> {
                firebaseAnalytics.logEvent("SettingFragment_click_privacyPolicy", null)
                val intent = Intent(requireContext(), PrivacyPolicyActivity::class.java)
                requireContext().startActivity(intent)

            }

            R.id.languageChange -> {
                firebaseAnalytics.logEvent("SettingFragment_click_languageChange", null)
                val intent = Intent(requireContext(), LanguageActivity::class.java)
                requireContext().startActivity(intent)
            }
        }


    }

    companion object {
        /**
         * Position passed for the rate-us entry, where feedback uses 1.
         */
        const val DEFAULT_POSITION = 0

    }

}
