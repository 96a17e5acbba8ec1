/*
 * Handles clicks from an action mode, a toolbar home item or a row of the player's playlist. The
 * playlist path does most of the work, all through fields of the hosting VideosPlayerActivity: it
 * stops the current player, stores the clicked position and title, then rebuilds the activity's
 * video list according to its folderId. For every folderId except "-1111" it then shows the title
 * and starts playback right away. For "-1111" the list is emptied and refilled by a coroutine, and
 * this listener does not start playback.
 */
package app.clicks

import androidx.appcompat.view.ActionMode
import adapters.PlayerPlaylistViewHolder
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import factory.VideoPlayerViewModelFactory
import kotlinx.coroutines.launch
import app.core.callbacks.loadVideosTitle
import menu.HomeMenuItem
import videoplayer.movies.videoeditor.hd.models.VideoItem2
import app.media.VideoEditViewModel
import app.models.VideoInfo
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
     * Kind 1. The HomeMenuItem is built once here from the toolbar's context and title, so every
     * click forwards that same item.
     */
    constructor(wrapper: ToolbarWrapper) : this(
        wrapper,
        1,
        HomeMenuItem(wrapper.toolbar.context, wrapper.title),
    )

    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as ActionMode).finish()
            1 -> {
                val wrapper = source as ToolbarWrapper
                val callback = wrapper.windowCallback
                // The click is dropped unless a window callback is set and the menu has been
                // prepared.
                if (callback != null && wrapper.menuPrepared) {
                    callback.onMenuItemSelected(0, target as HomeMenuItem)
                }
            }
            else -> {
                val holder = source as PlayerPlaylistViewHolder
                val listener = holder.adapter.listener
                if (listener != null) {
                    // The position indexes the list as it is before the rebuild below, so the
                    // title is taken from the old list.
                    val position = holder.adapterPosition
                    // A row being removed or rebound has no position yet; its click is dropped.
                    if (position == RecyclerView.NO_POSITION) return
                    val activity = listener as VideosPlayerActivity
                    val title = activity.videoItems[position].title
                    val path = activity.videoItems[position].path
                    // Passing null removes every pending callback and message on this handler, so
                    // nothing queued for the previous video runs after its player is released.
                    activity.handler.removeCallbacksAndMessages(null)
                    activity.exoPlayer?.release()
                    // folderId is read once here, and the when below branches on this local value.
                    val playlistId = activity.folderId
                    activity.currentVideoIndex = position
                    activity.currentVideoName = title
                    activity.folderId = playlistId
                    val videoGroup = activity.videoStore
                    // The playlist id tells where the list of videos comes from
                    when (playlistId) {
                        "-1" -> if (videoGroup != null) {
                            // The same as the else branch: the list is swapped only when a
                            // videoStore exists, otherwise the current list stays.
                            activity.videoItems = videoGroup.items as ArrayList<VideoItem2>
                        }
                        "-11" -> activity.videoItems = ArrayList(
                            activity.intent.getSerializableExtra("videoArrayList") as List<VideoItem2>
                        )
                        "-111" -> activity.videoItems = ArrayList(
                            activity.intent.getSerializableExtra("videoArrayList") as List<VideoItem2>
                        )
                        "-1111" -> {
                            // The list is emptied before the asynchronous load, so the later check
                            // on "-1111" skips reading a title from it.
                            activity.videoItems.clear()
                            activity.videoDao = VideoDatabase.getDatabase(activity).videoDao()
                            activity.allVideoDao = VideoDatabase.getDatabase(activity).allVideoDao()
                            activity.playlistDao = VideoDatabase.getDatabase(activity).playlistDao()
                            val crossRefDao = VideoDatabase.getDatabase(activity).playlistVideoCrossRefDao()
                            val factory = VideoPlayerViewModelFactory(
                                activity.videoDao,
                                activity.allVideoDao,
                                activity.playlistDao,
                                crossRefDao,
                            )
                            // A ViewModelProvider on the activity's viewModelStore hands back an
                            // existing VideoEditViewModel if one is already stored, and creates
                            // one through the factory only if none is.
                            activity.videoViewModel = ViewModelProvider(
                                activity.viewModelStore,
                                factory,
                                activity.defaultViewModelCreationExtras,
                            )[VideoEditViewModel::class]
                            activity.lifecycleScope.launch {
                                // Runs in the activity's lifecycle scope, so it is cancelled if
                                // the activity is destroyed.
                                loadVideosTitle(activity)
                            }
                        }
                        "-11111" -> {
                            val playlist = activity.playlistHolder
                            // With no playlistHolder the list is left unchanged.
                            if (playlist != null) {
                                activity.videoInfoList = playlist.items as ArrayList<VideoInfo>
                                activity.videoItems.clear()
                                for (entry in activity.videoInfoList) {
                                    // A null id becomes 0L; every other field is copied across as
                                    // it is.
                                    val item = VideoItem2(
                                        entry.id ?: 0L,
                                        entry.name,
                                        entry.path,
                                        entry.duration,
                                        entry.folderPath,
                                        entry.folderName,
                                        entry.size,
                                        entry.date,
                                        entry.width,
                                        entry.height,
                                    )
                                    activity.videoItems.add(item)
                                }
                            }
                        }
                        else -> if (videoGroup != null) {
                            activity.videoItems = videoGroup.items as ArrayList<VideoItem2>
                        }
                    }
                    if (activity.folderId != "-1111") {
                        // Indexes the rebuilt list. For example, a click on row 3 sets
                        // currentVideoIndex to 3, so item 3 of the new list gives the label.
                        activity.videoTitleLabel?.text = activity.videoItems[activity.currentVideoIndex].title
                        activity.startPlayback()
                    }
                    // exoPlayer is read again after startPlayback, so the mute state applies to
                    // whatever player the field holds at that point: volume 0 when muted,
                    // otherwise 1.
                    activity.exoPlayer?.volume = if (activity.muteFlag) 0.0f else 1.0f
                    // Both list views, the bottom sheet and the landscape panel, are closed after
                    // every playlist click, including the "-1111" case.
                    activity.bottomSheetDialog.dismiss()
                    activity.landVideoListPanel?.visibility = View.GONE
                }
            }
        }
    }
}
