package app.clicks

import actionmode.ActionModeHandle
import adapters.VideoViewHolder
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.media.VideoEditViewModel
import factory.VideoPlayerViewModelFactory
import kotlinx.coroutines.launch
import menu.HomeMenuItem
import models.VideoItem
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity
import videoplayer.movies.videoeditor.hd.dataBase.VideoDatabase

/**
 * Click handler shared by several views; [kind] selects the behaviour:
 * 0 finishes an action mode, 1 forwards the home item of a toolbar,
 * anything else switches the player to the clicked video.
 */
class VideoItemClickListener(
    val source: Any?,
    val kind: Int,
    val target: Any?,
) : View.OnClickListener {

    /**
     * Kind 1 builds the home item once, from the toolbar's context and title.
     */
    constructor(wrapper: ToolbarWrapper) : this(
        wrapper,
        1,
        HomeMenuItem(wrapper.toolbar.context, wrapper.title),
    )

    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as ActionModeHandle).finish()
            1 -> {
                val wrapper = source as ToolbarWrapper
                val callback = wrapper.windowCallback
                // The click is ignored unless a window callback exists and the menu is prepared.
                if (callback != null && wrapper.menuPrepared) {
                    callback.onMenuItemSelected(0, target as HomeMenuItem)
                }
            }
            else -> {
                val holder = source as VideoViewHolder
                val listener = holder.adapter.listener
                if (listener != null) {
                    // Title is read from the list as it was before the switch below replaces it.
                    val position = holder.adapterPosition
                    val activity = listener as VideosPlayerActivity
                    val title = activity.videoList[position].title
                    val path = activity.videoList[position].path
                    // Pending handler work is dropped and the old player released before another
                    // video starts.
                    activity.handler.removeCallbacksAndMessages(null)
                    activity.player?.release()
                    val playlistId = activity.playlistId
                    activity.currentPosition = position
                    activity.currentTitle = title
                    activity.playlistId = playlistId
                    val videoGroup = activity.videoGroup
                    // The playlist id tells where the list of videos comes from
                    when (playlistId) {
                        "-1" -> if (videoGroup != null) {
                            // With no videoGroup the current list is kept.
                            activity.videoList = videoGroup.items
                        }
                        "-11" -> activity.videoList = ArrayList(
                            activity.intent.getSerializableExtra("videoArrayList") as List<VideoItem>
                        )
                        "-111" -> activity.videoList = ArrayList(
                            activity.intent.getSerializableExtra("videoArrayList") as List<VideoItem>
                        )
                        "-1111" -> {
                            // The list stays empty until loadDatabaseVideos fills it from the
                            // coroutine.
                            activity.videoList.clear()
                            activity.videoDao = VideoDatabase.getInstance(activity).videoDao()
                            activity.allVideoDao = VideoDatabase.getInstance(activity).allVideoDao()
                            activity.playlistDao = VideoDatabase.getInstance(activity).playlistDao()
                            val crossRefDao = VideoDatabase.getInstance(activity).playlistVideoCrossRefDao()
                            val factory = VideoPlayerViewModelFactory(
                                activity.videoDao,
                                activity.allVideoDao,
                                activity.playlistDao,
                                crossRefDao,
                            )
                            // ViewModelProvider returns the instance already in viewModelStore, so
                            // the factory is only used the first time.
                            activity.viewModel = ViewModelProvider(
                                activity.viewModelStore,
                                factory,
                                activity.defaultViewModelCreationExtras,
                            )[VideoEditViewModel::class]
                            activity.lifecycleScope.launch {
                                activity.loadDatabaseVideos()
                            }
                        }
                        "-11111" -> {
                            val playlist = activity.playlistGroup
                            if (playlist != null) {
                                activity.playlistVideos = playlist.items
                                activity.videoList.clear()
                                // Each playlist entry becomes a VideoItem; a null id is stored as
                                // 0.
                                for (entry in activity.playlistVideos) {
                                    val item = VideoItem(
                                        entry.id ?: 0L,
                                        entry.title,
                                        entry.path,
                                        entry.duration,
                                        entry.resolution,
                                        entry.date,
                                        entry.size,
                                        entry.folder,
                                        entry.width,
                                        entry.height,
                                    )
                                    activity.videoList.add(item)
                                }
                            }
                        }
                        else -> if (videoGroup != null) {
                            activity.videoList = videoGroup.items
                        }
                    }
                    // For -1111 the list is empty here and fills asynchronously, so neither the
                    // title nor the player is set at this point.
                    if (activity.playlistId != "-1111") {
                        activity.titleView?.text = activity.videoList[activity.currentPosition].title
                        activity.preparePlayer()
                    }
                    // Runs after preparePlayer so the mute state carries over to the new player;
                    // with no player nothing is set.
                    activity.player?.volume = if (activity.isMuted) 0.0f else 1.0f
                    activity.bottomSheetDialog.dismiss()
                    activity.overlayView?.visibility = View.GONE
                }
            }
        }
    }
}
