/*
 * Routes a click to one of five actions chosen by the integer kind, casting owner and extra to the
 * types that kind expects. Kind 0 and the fallback open a rename dialog through a folder adapter's
 * or view holder's callback and then close a popup. Kind 1 builds and shows a history item's
 * options popup with a delete button. Kind 2 toggles multi-selection, kind 3 starts the player
 * from a playlist screen, and kind 4 forwards a history row tap. If the owner or extra does not
 * match the kind, the cast fails with a ClassCastException at click time, so each creator must
 * pass the pair its kind expects.
 */
package app.videolist

import app.util.AppUtils
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.playlist.OverlayDismissListener
import app.playlist.PopupDismissClickListener
import app.models.VideoInfo
import model.VideoItem
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.models.VideoItem2
import videoplayer.movies.videoeditor.hd.activities.playList.SelectedPlayListActivity
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity
import videoplayer.movies.videoeditor.hd.dataBase.VideoEntity

/**
 * owner and extra are untyped so one listener class can serve several adapters and holders; their
 * required concrete types depend entirely on kind.
 */
class MenuClickListener(val owner: Any, position: Int, extra: Any?, val kind: Int) : View.OnClickListener {
    val position: Int
    val extra: Any?

    constructor(owner: RecyclerView.Adapter<*>, extra: Any?, position: Int, kind: Int) : this(owner, position, extra, kind)

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val listener = owner as FolderVideosAdapter
                val popupWindow = extra as PopupWindow
                listener.listener.showRenameDialog(position)
                popupWindow.dismiss()
            }

            1 -> {
                val adapter = owner as VideoHistoryAdapter
                val videoEntity = extra as VideoEntity
                val inflater =
                    v.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val popupView = inflater.inflate(R.layout.more_option_popup_layout_history, null)
                val btnDelete = popupView.findViewById<ConstraintLayout>(R.id.btnDelete)
                btnDelete.background = ContextCompat.getDrawable(
                    v.context,
                    R.drawable.ripple_effect
                )
                val context = adapter.context
                // The popup is focusable (last argument true), with a fixed width from resources
                // and wrap-content height.
                val popupWindow = PopupWindow(
                    popupView,
                    context.resources.getDimensionPixelSize(R.dimen.popup_menu_width),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true
                )

                val fadeIn: Animation = AlphaAnimation(0.0F, 1.0F).apply {
                    duration = 550
                }
                popupView.startAnimation(fadeIn)

                AppUtils.fitPopupHeight(popupWindow)
                val location = IntArray(2)
                v.getLocationInWindow(location)

                // Open below the anchor in the upper half of the screen, above it otherwise
                val yMenu: Int = if (location[1] < context.resources.displayMetrics.heightPixels / 2) {
                    location[1] + v.height
                } else {
                    // Example: on a 2000-pixel-tall display an anchor at y 1200 lies in the lower
                    // half, so a popup 400 high is placed at y 800 with its bottom at the anchor's
                    // top; an anchor at y 300 and 60 high opens at y 360. The height used is
                    // whatever fitPopupHeight left on the window.
                    location[1] - popupWindow.height
                }
                val xOffset =
                    context.resources.getDimensionPixelSize(R.dimen.popup_menu_right_margin)
                // Shifts the popup left of the anchor's left edge by the right-margin dimension;
                // NO_GRAVITY makes x and y plain window coordinates.
                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - xOffset, yMenu)
                popupView.setOnClickListener(PopupDismissClickListener(popupWindow, 2))
                // A full-size tinted view is added on top of the activity root behind the popup,
                // and the touch and dismiss listeners receive it; if the root is not a ViewGroup,
                // no overlay is added but the popup still shows.
                val burView = View(v.context)
                burView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                burView.setBackgroundColor(Color.parseColor("#70000000"))
                burView.setOnTouchListener(DismissOnTouchListener(popupWindow, burView, 1))
                val activityRootView = v.rootView as? ViewGroup
                activityRootView?.addView(burView)
                popupWindow.setOnDismissListener(OverlayDismissListener(burView, v, 2))
                // Uses PopupItemClickListener's history constructor, which fixes that listener's
                // kind to 1.
                btnDelete.setOnClickListener(PopupItemClickListener(popupWindow, adapter, videoEntity))
            }

            2 -> {
                val adapter = owner as SelectableVideoAdapter
                val video = extra as VideoItem
                // A missing map entry counts as unselected, so the first tap on an id stores true
                // and the next stores false.
                val selected = adapter.selectedItems[video.id] != true
                adapter.selectedItems[video.id] = selected
                video.selected = selected
                // Only the tapped row rebinds; the listener then gets every VideoItem in the
                // adapter whose selected flag is true, rebuilt from the whole list on each tap.
                adapter.notifyItemChanged(position)
                adapter.listener?.onVideosSelected(
                    adapter.videos.filterIsInstance<VideoItem>().filter { videos: VideoItem -> videos.selected }
                )
            }

            3 -> {
                val presenter = owner as SelectedVideoAdapter
                val model = extra as VideoInfo
                val activity = presenter.listener as SelectedPlayListActivity
                // Writes 0 under "insert" through the activity's preferences editor before
                // starting the player; apply writes asynchronously.
                activity.editor.putInt("insert", 0)
                activity.editor.apply()
                val intent = Intent(activity, VideosPlayerActivity::class.java)
                intent.putExtra("position", position)
                intent.putExtra("video_title", model.name)
                intent.putExtra("folder_Id", activity.folderId)
                intent.putExtra("video_path", model.path)
                activity.startActivity(intent)
                // FINISH_ACTIVITY goes out on the local broadcast manager only after startActivity
                // has been called.
                val intent5 = Intent("FINISH_ACTIVITY")
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent5)
            }

            4 -> {
                val imageCallback = owner as HistoryAdapter
                val videoName = extra as String
                // The entity is read from the adapter's items at the stored position, so that
                // position must still index the same row when the click arrives.
                val video = imageCallback.items[position] as VideoEntity
                imageCallback.clickListener.onVideoClick(position, video, videoName)
            }

            else -> {
                // Reached by VideoItemViewHolder's rename button with kind 5; any other unlisted
                // kind also lands here.
                val holder = owner as VideoItemViewHolder
                val popupWindow = extra as PopupWindow
                holder.videoCallback.showRenameDialog(position)
                popupWindow.dismiss()
            }
        }
    }

    /**
     * Runs during construction despite its place at the end; it stores two constructor parameters
     * that are not declared as properties themselves.
     */
    init {
        this.position = position
        this.extra = extra
    }
}
