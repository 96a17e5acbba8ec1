/*
 * Dispatches each click to one of eleven behaviours chosen by the integer action code, casting
 * target and payload to the types that branch expects, so a listener built with mismatched objects
 * fails with ClassCastException only when it is clicked. The branches hide a feedback banner,
 * delete a playlist, forward folder, playlist and menu taps, close dialogs and activities, and
 * route a star rating. Actions 3 and 5 build an anchored popup menu: they inflate a layout, give
 * its rows a ripple background, show a focusable PopupWindow beside the clicked view, cover the
 * window with a tinted overlay, and wire each row to another listener that receives the popup. No
 * state is kept between clicks; each call reads only its constructor arguments and the clicked
 * view.
 */
package app.feedback

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.PopupWindow
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import app.playlist.DialogClickListener
import app.playlist.OverlayDismissListener
import app.playlist.PlaylistDeleteCoroutine
import app.playlist.PopupDismissClickListener

import androidx.appcompat.app.AlertDialog as AlertDialog2

import app.videolist.DismissOnTouchListener
import app.videolist.FolderAdapter
import app.videolist.FolderViewHolder
import app.videolist.MenuClickListener
import app.videolist.PlaylistAdapter
import app.videolist.PopupHolder
import app.videolist.PopupItemClickListener
import app.videolist.PopupMenuClickListener
import app.videolist.VideoDetailViewHolder
import app.videolist.VideoItemViewHolder
import app.videolist.VideoListViewHolder
import app.videolist.VideoMenuClickListener
import app.videolist.VideoRowViewHolder

import app.models.PlaylistItem
import app.models.VideoInfo
import videoplayer.movies.videoeditor.hd.models.VideoItem2

import app.fragments.PlayListViewPagerFragment

import app.util.AppUtils

import androidx.core.content.ContextCompat

import kotlinx.coroutines.launch

import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.activities.feedBack.FeedBackActivity
import videoplayer.movies.videoeditor.hd.activities.playList.SelectedPlayListActivity
import videoplayer.movies.videoeditor.hd.models.FolderModel

/**
 * Click handler shared by several screens; [action] selects the behaviour,
 * [target] and [payload] carry the objects that behaviour works on.
 */
class ActionClickListener(
    val target: Any,
    val action: Int,
    val payload: Any
) : View.OnClickListener {

    /**
     * Nothing is checked when the listener is built. Each click casts target and payload inside
     * the chosen branch, so the action code and the two objects must be created together to match.
     * Any value outside 0 to 9 falls into the rating branch.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val activity = target as FeedBackActivity
                val editor = payload as SharedPreferences.Editor
                // Hides the banner at once and stores feedBack as false. apply updates the
                // in-memory preferences immediately and writes to disk in the background.
                activity.binding.feedbackBanner.visibility = View.GONE
                editor.putBoolean("feedBack", false)
                editor.apply()
            }
            1 -> {
                val activity = target as SelectedPlayListActivity
                val alertDialog = payload as AlertDialog2
                // launch returns without waiting, so the dismissal and toast below run while the
                // delete work may still be in progress. The job belongs to the activity's
                // lifecycle scope and is cancelled when that scope ends.
                activity.lifecycleScope.launch { PlaylistDeleteCoroutine(activity) }
                alertDialog.dismiss()
                Toast.makeText(activity, "Playlist deleted", Toast.LENGTH_SHORT).show()
            }
            2 -> {
                val holder = target as FolderViewHolder
                val adapter = payload as FolderAdapter
                // adapterPosition is NO_POSITION (-1) while the holder is detached or its item is
                // pending removal. Without this guard items[-1] would throw, so such clicks are
                // ignored.
                if (holder.adapterPosition != RecyclerView.NO_POSITION)
                    adapter.listener.invoke(
                        adapter.items[holder.adapterPosition] as FolderModel,
                        holder.adapterPosition
                    )
            }
            3 -> {
                val holder = target as VideoRowViewHolder
                val video = payload as VideoItem2
                // The position is read once, when the menu opens, and the rename listener acts on
                // this captured index.
                val pos = holder.adapterPosition
                val inflater = view.context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater
                // The layout is inflated without a parent because it becomes the PopupWindow's
                // content, so layout params on its root tag are not applied.
                val popupView = inflater.inflate(R.layout.more_option_popup_layout, null)
                val btnRename =
                    popupView.findViewById<ConstraintLayout>(R.id.btnRename)
                val btnShare =
                    popupView.findViewById<ConstraintLayout>(R.id.btnShare)
                val btnDelete =
                    popupView.findViewById<ConstraintLayout>(R.id.btnDelete)
                val btnInfo =
                    popupView.findViewById<ConstraintLayout>(R.id.btnInfo)
                // The same ripple background is set on all four menu rows.
                btnShare.background =
                    ContextCompat.getDrawable(
                        view.context,
                        R.drawable.ripple_effect
                    )
                btnRename.background =
                    ContextCompat.getDrawable(
                        view.context,
                        R.drawable.ripple_effect
                    )
                btnInfo.background =
                    ContextCompat.getDrawable(
                        view.context,
                        R.drawable.ripple_effect
                    )
                btnDelete.background =
                    ContextCompat.getDrawable(
                        view.context,
                        R.drawable.ripple_effect
                    )
                val adapter = holder.adapter
                val ctx = adapter.context
                // Width comes from a dimension resource in pixels and height wraps the content.
                // The final true makes the window focusable, so it takes input focus while shown.
                val popupWidth =
                    ctx.resources.getDimensionPixelSize(R.dimen.popup_menu_width)
                val popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT
                val popupWindow = PopupWindow(
                    popupView,
                    popupWidth,
                    popupHeight,
                    true
                )
                // The fade-in lasts 550 ms and runs on the content view, so it plays once that
                // view is first drawn inside the popup.
                val fadeInAnimation: Animation = AlphaAnimation(0.0f, 1.0f).apply {
                    duration = 550
                }
                popupView.startAnimation(fadeInAnimation)
                // This runs before the position is computed because the upward placement below
                // subtracts popupWindow.height.
                AppUtils.fitPopupHeight(popupWindow)
                val location = IntArray(2)
                view.getLocationInWindow(location)
                // The popup opens below the button in the top half of the screen and above it
                // otherwise. Example: with screen height 2000, a button at y=1200 is not below
                // 1000, so pointY = 1200 minus popupWindow.height; a button at y=300 gives 300
                // plus the button's height.
                val pointY =
                    if (location[1] < ctx.resources.displayMetrics.heightPixels / 2) {
                        location[1] + view.height
                    } else {
                        location[1] - popupWindow.height
                    }
                val rightMargin =
                    ctx.resources.getDimensionPixelSize(R.dimen.popup_menu_right_margin)
                // Shifts the popup left of the button's left edge by the right-margin dimension.
                // With NO_GRAVITY, showAtLocation treats pointX and pointY as window coordinates.
                val pointX = location[0] - rightMargin
                popupWindow.showAtLocation(
                    view,
                    Gravity.NO_GRAVITY,
                    pointX,
                    pointY
                )
                popupView.setOnClickListener(PopupDismissClickListener(popupWindow, 1))
                // A full-size tinted view dims the screen behind the menu. Touches on it go to
                // DismissOnTouchListener together with the popup.
                val overlay = View(view.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    setBackgroundColor(Color.parseColor("#70000000"))
                    setOnTouchListener(
                        DismissOnTouchListener(popupWindow, this, 0)
                    )
                }
                val rootView = view.rootView
                // The overlay is added only when rootView is a ViewGroup. Otherwise no dimming
                // appears, but the popup is still shown.
                if (rootView is ViewGroup) {
                    rootView.addView(overlay)
                }
                // The overlay is handed to the dismiss listener, which runs on every dismissal of
                // the popup, whatever triggers it.
                popupWindow.setOnDismissListener(
                    OverlayDismissListener(overlay, view, 1)
                )
                // Share and info receive the video item, rename receives the captured position and
                // delete receives the holder. Each also gets the popup window.
                btnShare.setOnClickListener(
                    VideoMenuClickListener(video, adapter, popupWindow, 0)
                )
                btnInfo.setOnClickListener(
                    VideoMenuClickListener(video, adapter, popupWindow, 1)
                )
                btnRename.setOnClickListener(
                    MenuClickListener(adapter, pos, popupWindow, 0)
                )
                btnDelete.setOnClickListener(
                    PopupItemClickListener(adapter, holder, popupWindow, 0)
                )
            }
            4 -> {
                val adapter = target as PlaylistAdapter
                val playlistItem = payload as PlaylistItem
                // itemClickListener must be a PlayListViewPagerFragment. The branch reads that
                // fragment's analytics instance, context and cross-reference list.
                val fragment = adapter.itemClickListener as PlayListViewPagerFragment
                fragment.firebaseAnalytics.logEvent(
                    "PlayListViewPagerFragment_click_itemAdapter",
                    null
                )
                val intent = Intent(
                    fragment.requireContext(),
                    SelectedPlayListActivity::class.java
                )
                intent.putExtra("playlistName", playlistItem.name)
                intent.putExtra("playlistId", playlistItem.id)
                // Keeps the cross-references whose playlistId matches and collects their videoId
                // values as Int. Example: refs (p1,5), (p2,7), (p1,9) for playlist p1 give [5, 9],
                // and a playlist with no refs sends an empty list. The result is wrapped in
                // ArrayList because putIntegerArrayListExtra requires one.
                val videoIds = ArrayList(
                    fragment.playlistVideoCrossRefs
                        .filter { it.playlistId == playlistItem.id }
                        .map { it.videoId.toInt() }
                )
                intent.putIntegerArrayListExtra("videoIds", videoIds)
                fragment.startActivity(intent)
            }
            // Builds the popup the same way as action 3, but with a three-row layout, sizes read
            // from the holder's context and different mode numbers for the dismiss and overlay
            // listeners.
            5 -> {
                val holder = target as VideoDetailViewHolder
                val video = payload as VideoInfo
                val inflater = view.context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater
                val popupView = inflater.inflate(
                    R.layout.playlist_more_option_popup_layout,
                    null
                )
                val btnShare =
                    popupView.findViewById<ConstraintLayout>(R.id.btnShare)
                val btnInfo =
                    popupView.findViewById<ConstraintLayout>(R.id.btnInfo)
                val btnDelete =
                    popupView.findViewById<ConstraintLayout>(R.id.btnDelete)
                btnShare.background =
                    ContextCompat.getDrawable(
                        view.context,
                        R.drawable.ripple_effect
                    )
                btnInfo.background =
                    ContextCompat.getDrawable(
                        view.context,
                        R.drawable.ripple_effect
                    )
                btnDelete.background =
                    ContextCompat.getDrawable(
                        view.context,
                        R.drawable.ripple_effect
                    )
                val popupWidth =
                    holder.itemView.context.resources
                        .getDimensionPixelSize(R.dimen.popup_menu_width)
                val popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT
                val popupWindow = PopupWindow(
                    popupView,
                    popupWidth,
                    popupHeight,
                    true
                )
                val fadeInAnimation: Animation = AlphaAnimation(0.0f, 1.0f).apply {
                    duration = 550
                }
                popupView.startAnimation(fadeInAnimation)
                AppUtils.fitPopupHeight(popupWindow)
                val location = IntArray(2)
                view.getLocationInWindow(location)
                val pointY =
                    if (location[1] < holder.itemView.context.resources.displayMetrics.heightPixels / 2) {
                        location[1] + view.height
                    } else {
                        location[1] - popupWindow.height
                    }
                val rightMargin =
                    holder.itemView.context.resources
                        .getDimensionPixelSize(R.dimen.popup_menu_right_margin)
                val pointX = location[0] - rightMargin
                popupWindow.showAtLocation(
                    view,
                    Gravity.NO_GRAVITY,
                    pointX,
                    pointY
                )
                popupView.setOnClickListener(PopupDismissClickListener(popupWindow, 3))
                val overlay = View(view.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    setBackgroundColor(Color.parseColor("#70000000"))
                    setOnTouchListener(
                        DismissOnTouchListener(popupWindow, this, 2)
                    )
                }
                val rootView = view.rootView
                if (rootView is ViewGroup) {
                    rootView.addView(overlay)
                }
                popupWindow.setOnDismissListener(
                    OverlayDismissListener(overlay, view, 3)
                )
                // PopupMenuClickListener is built with two argument orders: (video, holder, popup)
                // for share and (video, popup, holder) for delete. The order selects which
                // constructor runs.
                btnShare.setOnClickListener(
                    PopupMenuClickListener(video, holder, popupWindow)
                )
                // Info goes through DialogClickListener, which also receives the clicked view.
                btnInfo.setOnClickListener(
                    DialogClickListener(video, holder, view, popupWindow, 1)
                )
                btnDelete.setOnClickListener(
                    PopupMenuClickListener(video, popupWindow, holder)
                )
            }
            // Reports the holder's current adapter position to the video callback, then closes the
            // popup that hosted this menu entry.
            6 -> {
                val holder = target as VideoItemViewHolder
                val popupWindow = payload as PopupWindow
                holder.videoCallback.onVideoMenuClick(
                    holder.adapterPosition
                )
                popupWindow.dismiss()
            }
            7 -> {
                val popup = target as PopupHolder
                val holder = payload as VideoListViewHolder
                // performClick replays the row's own click handling instead of repeating it here.
                // The popup is closed afterwards.
                holder.itemView.performClick()
                popup.popupWindow.dismiss()
            }
            8 -> {
                // This branch uses the AppCompat AlertDialog, while action 9 and the rating branch
                // expect the framework android.app.AlertDialog. Passing the other kind fails the
                // cast.
                val alertDialog = target as AlertDialog2
                val activity = payload as Activity
                alertDialog.dismiss()
                activity.finish()
                // finishAffinity also finishes the activities below this one in the task that
                // share its affinity, so the whole stack closes, not only the current screen.
                activity.finishAffinity()
            }
            9 -> {
                val alertDialog = target as AlertDialog
                val activity = payload as Activity
                alertDialog.dismiss()
                // Only the current activity is finished; earlier activities in the task remain.
                activity.finish()
            }
            else -> {
                val context = target as Context
                val alertDialog = payload as AlertDialog
                // AppUtils.starRating picks the route. A rating below 4, for example 3, opens
                // FeedBackActivity and closes the dialog; a rating of 4 or more opens the store
                // details page.
                if (AppUtils.starRating < 4) {
                    context.startActivity(
                        Intent(context, FeedBackActivity::class.java)
                    )
                    alertDialog.dismiss()
                } else {
                    // The store URL opens with ACTION_VIEW. Any exception, such as no activity
                    // being able to handle the intent, is caught and ignored, so the click then
                    // has no visible effect.
                    try {
                        val uri = Uri.parse(
                            "https://play.google.com/store/apps/details?id=" +
                                "videoplayer.movies.videoeditor.hd"
                        )
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW, uri)
                        )
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
}
