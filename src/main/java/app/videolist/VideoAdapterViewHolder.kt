/*
 * Holds one video row of a RecyclerView list, plus the shared video list, action callback and
 * analytics instance that its listener objects reach through the holder. setFolderIcon picks an
 * icon from the folder name shown in a text view. showMoreOptionsPopup builds the share, rename,
 * info and delete menu and positions it next to the tapped view. It also dims the screen behind
 * the menu and hands each button to a listener that receives this holder. formatDuration turns
 * milliseconds into minutes and seconds.
 */
package app.videolist

import app.util.AppUtils
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.VideoActionCallback
import videoplayer.movies.videoeditor.hd.models.VideoItem2
import app.playlist.OverlayDismissListener
import app.playlist.PopupDismissClickListener
import com.google.firebase.analytics.FirebaseAnalytics
import videoplayer.movies.videoeditor.hd.R

/**
 * ViewHolder for displaying video information.
 */
class VideoAdapterViewHolder(
    view: View,
    @JvmField val context: Context,
    videos: ArrayList<VideoItem2?>,
    @JvmField val videoCallback: VideoActionCallback,
    @JvmField val firebaseAnalytics: FirebaseAnalytics
) : RecyclerView.ViewHolder(view) {
    /**
     * This is the same ArrayList passed in, exposed only through a read-only List type, so changes
     * made to it elsewhere show up here.
     */
    @JvmField val videos: List<VideoItem2?> = videos
    /**
     * These views must be assigned before they are read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var videoNameTextView: TextView
    lateinit var videoResolutionTextView: TextView
    lateinit var videoFolderPathTextView: TextView
    lateinit var dateLayout: ConstraintLayout
    lateinit var dateTextView: TextView
    lateinit var videoSizeTextView: TextView
    lateinit var videoDurationTextView: TextView
    lateinit var videoFolder: ImageView
    lateinit var thumbnail: ImageView

    fun setFolderIcon(view: TextView) {
        val text = view.text
        // Matching is exact and case-sensitive. For example, "Download", "FilePicker" and
        // "bluetooth" all give the download icon, while "camera" matches nothing.
        val iconRes = if (text == "Camera") {
            R.drawable.camera
        } else if (text == "WhatsApp Video") {
            R.drawable.whatsapp
        } else if (text == "Movies") {
            R.drawable.movie
        } else if (text == "Snapchat") {
            R.drawable.snapchat
        } else if (text == "Download" || text == "FilePicker" || text == "bluetooth") {
            R.drawable.download
        } else {
            -1
        }
        // -1 only marks no match, and with the fallback below every folder name ends up with an
        // icon.
        if (iconRes != -1) {
            videoFolder.setImageResource(iconRes)
        } else {
            // Unknown folders fall back to the download icon
            videoFolder.setImageResource(R.drawable.download)
        }
    }

    fun showMoreOptionsPopup(video: VideoItem2, v: View, position: Int) {
        val inflater =
            v.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.more_option_popup_layout, null)
        val btnShare = popupView.findViewById<ConstraintLayout>(R.id.btnShare)
        val btnRename = popupView.findViewById<ConstraintLayout>(R.id.btnRename)
        val btnInfo = popupView.findViewById<ConstraintLayout>(R.id.btnInfo)
        val btnDelete = popupView.findViewById<ConstraintLayout>(R.id.btnDelete)
        btnShare.background =
            ContextCompat.getDrawable(v.getContext(), R.drawable.ripple_effect)
        btnRename.background =
            ContextCompat.getDrawable(v.getContext(), R.drawable.ripple_effect)
        btnInfo.background =
            ContextCompat.getDrawable(v.getContext(), R.drawable.ripple_effect)
        btnDelete.background =
            ContextCompat.getDrawable(v.getContext(), R.drawable.ripple_effect)
        // Width comes from a dimension resource and height wraps the content, and the last
        // constructor argument makes the popup focusable.
        val popupWidth = context.resources.getDimensionPixelSize(R.dimen.popup_menu_width)
        val popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT

        val popupMenu = PopupWindow(popupView, popupWidth, popupHeight, true)

        val animation = AlphaAnimation(0f, 1f)
        animation.duration = 550
        popupView.startAnimation(animation)
        AppUtils.fitPopupHeight(popupMenu)
        // Calculate the position of the popup menu relative to the "more options" icon
        val locations = IntArray(2)
        v.getLocationInWindow(locations)
        val anchorTop = locations[1]
        val x = locations[0]
        val y: Int
        val displayMetrics = context.resources.displayMetrics
        val screenHeight = displayMetrics.heightPixels

        // Anchors in the top half of the screen get the menu below them, others get it above. On a
        // 2000 px screen, an anchor top of 600 with a 48 px view gives y = 648, and an anchor top
        // of 1500 gives 1500 minus the popup height.
        if (anchorTop < screenHeight / 2) {
            y = anchorTop + v.getHeight()
        } else {
            y = anchorTop - popupMenu.height
        }
        val rightMarginResId = R.dimen.popup_menu_right_margin
        val rightMargin = context.resources.getDimensionPixelSize(rightMarginResId)
        // With NO_GRAVITY, x and y are offsets from the window's top-left corner, and the menu is
        // moved left by the right-margin dimension.
        popupMenu.showAtLocation(v, Gravity.NO_GRAVITY, x - rightMargin, y)
        popupView.setOnClickListener(PopupDismissClickListener(popupMenu, 5))

        // Add a semi-transparent overlay view
        val overlayView = View(v.getContext())
        overlayView.setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // Black with alpha 0x70, about 44 percent opacity.
        overlayView.setBackgroundColor(Color.parseColor("#70000000"))
        overlayView.setOnTouchListener(DismissOnTouchListener(popupMenu, overlayView, 4))

        // Add the overlay view to the parent view
        val rootView = v.getRootView()
        // The overlay goes into the anchor's root view, beneath the popup's own window. If that
        // root is not a ViewGroup, no dimming is shown.
        if (rootView != null) {
            val viewGroup = rootView as? ViewGroup
            if (viewGroup != null) {
                viewGroup.addView(overlayView)
            }
        }

        // Remove the overlay view when the popup menu is dismissed
        popupMenu.setOnDismissListener(OverlayDismissListener(overlayView, v, 5))

        // Set a click listener on share button
        btnShare.setOnClickListener(VideoAdapterMenuClickListener(video, this, popupMenu, 0))

        // Set a click listener on info button
        btnInfo.setOnClickListener(VideoAdapterMenuClickListener(video, this, popupMenu, 1))

        // Set click listeners on rename and delete buttons
        btnRename.setOnClickListener(PopupActionClickListener(this, position, popupMenu))

        // Rename and delete use the same listener class, and the order of position and holder in
        // the arguments picks which constructor is used.
        btnDelete.setOnClickListener(PopupActionClickListener(position, this, popupMenu))
    }

    companion object {
        @JvmField
        val DEFAULT_INDEX: Int = 0

        @JvmStatic
        fun formatDuration(duration: Long): String {
            val seconds = duration / 1000
            val minutes = seconds / 60
            val remainingSeconds = seconds % 60
            return String.format("%02d:%02d", minutes, remainingSeconds)
        }
    }
}
