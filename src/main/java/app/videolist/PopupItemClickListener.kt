/*
 * Handles clicks on popup and dialog items, with kind selecting among four actions and the three
 * untyped fields reused as different types per kind. Kind 0 forwards a row's menu click to a
 * folder adapter's listener. Kind 1 deletes a history entry from the database and from the
 * adapter's list, and kind 2 opens the player from a search result. Any other kind hides the
 * keyboard and closes a dialog. Creators must pass field values whose types match the kind, or the
 * casts in onClick throw.
 */
package app.videolist

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity
import videoplayer.movies.videoeditor.hd.dataBase.VideoEntity
import videoplayer.movies.videoeditor.hd.models.VideoItem2

class PopupItemClickListener : View.OnClickListener {
    val owner: Any?
    val video: Any?
    val popupWindow: Any?
    val kind: Int

    constructor(
        owner: Any?,
        video: Any?,
        popupWindow: Any?,
        kind: Int
    ) {
        this.owner = owner
        this.video = video
        this.popupWindow = popupWindow
        this.kind = kind
    }

    /**
     * Serves the history popup's delete button: fixes kind to 1 and stores the popup, adapter and
     * entity in the fields that branch reads.
     */
    constructor(
        popupWindow: PopupWindow,
        owner: VideoHistoryAdapter,
        extra: VideoEntity
    ) {
        this.popupWindow = popupWindow
        this.owner = owner
        video = extra
        kind = 1
    }

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val settingClickListener = owner as FolderVideosAdapter
                val videoFolderViewHolder = video as VideoRowViewHolder
                val videoListSettingsPopup = popupWindow as PopupWindow
                // The row position is read from the view holder at click time, not captured when
                // the listener was built.
                val position = videoFolderViewHolder.adapterPosition
                settingClickListener.listener.onVideoMenuClick(position)
                videoListSettingsPopup.dismiss()
            }

            1 -> {
                val window = popupWindow as PopupWindow
                val adapter = owner as VideoHistoryAdapter
                val videoEntity = video as VideoEntity
                // The database call runs inside a coroutine on the main dispatcher; launch returns
                // at once, so the popup is also dismissed below without waiting for the deletion.
                CoroutineScope(Dispatchers.Main).launch {
                    adapter.videoDao.deleteVideo(videoEntity)
                    window.dismiss()
                    // Found by equality after the delete; if the entity is no longer in the
                    // adapter's list, index is -1 and both the list and the display are left
                    // unchanged.
                    val index = adapter.videos.indexOf(videoEntity)
                    if (index != -1) {
                        adapter.videos.removeAt(index)
                        // Both flags are cleared before notifyItemRemoved, so rows bound after the
                        // removal start from false.
                        adapter.todayShown = false
                        adapter.earlierShown = false
                        adapter.notifyItemRemoved(index)
                    }
                }
                window.dismiss()
            }

            2 -> {
                val viewHolder = owner as SearchResultViewHolder
                val adapter1 = video as SearchResultsAdapter
                val itemView = popupWindow as View
                // A holder that is no longer bound to an adapter position reports NO_POSITION, and
                // the click is ignored.
                if (viewHolder.adapterPosition != RecyclerView.NO_POSITION) {
                    val context = adapter1.context
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(itemView.windowToken, 0)

                    val path = (adapter1.videos[viewHolder.position] as VideoItem2).path

                    // Format the current date
                    val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                    // Today's date, formatted as day-month-year with dashes in the default locale,
                    // is stored with the video's position, duration and path; the update is
                    // skipped when path is null.
                    val dateWithoutTime = sdf.format(Calendar.getInstance().time)

                    val duration = (adapter1.videos[viewHolder.position] as VideoItem2).duration

                    // Save the current date for this video
                    if (path != null) {
                        adapter1.viewModel.updateVideo(viewHolder.position, duration, path, dateWithoutTime)
                    }

                    // Launch video player activity
                    val intent = Intent(context, VideosPlayerActivity::class.java)
                    // The whole result list is copied into an ArrayList, which this extra
                    // requires, and the player also gets the tapped position, folder id and title.
                    intent.putParcelableArrayListExtra(
                        "videoArrayList",
                        ArrayList(adapter1.videos)
                    )
                    intent.putExtra("position", viewHolder.adapterPosition)
                    intent.putExtra("folder_Id", viewHolder.noFolderId)
                    intent.putExtra(
                        "video_title",
                        (adapter1.videos[viewHolder.position] as VideoItem2).name
                    )
                    context.startActivity(intent)
                    val intent5 = Intent("FINISH_ACTIVITY")
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent5)
                }
            }

            else -> {
                // Fallback kind: owner is a Context, video is the view whose window token closes
                // the keyboard, and popupWindow is an AlertDialog that is dismissed afterwards.
                val c = owner as Context
                val view = video as View
                val alertDialog = popupWindow as AlertDialog
                val inputMethodManager =
                    c.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
                alertDialog.dismiss()
            }
        }
    }
}
