/*
 * Holds the views of a video list row and builds that row's options popup. setFolderIcon picks a
 * folder icon from a folder-name label. showMoreOptions inflates the menu and shows it next to the
 * tapped view over a tinted overlay. It then hands each button to a listener that receives this
 * holder and the popup, plus the video or the position. The rename button goes through
 * MenuClickListener's fallback branch, which calls videoCallback with the position captured here.
 * The binding code must assign the lateinit view fields before any of them is read, or Kotlin
 * throws UninitializedPropertyAccessException.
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
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.VideoActionCallback
import app.feedback.ActionClickListener
import app.playlist.OverlayDismissListener
import app.playlist.PopupDismissClickListener
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.models.VideoItem2

class VideoItemViewHolder(
    view: View,
    context: Context,
    videos: ArrayList<VideoItem2>,
    videoCallback: VideoActionCallback
) : RecyclerView.ViewHolder(view) {
    /**
     * Assigned from outside after construction; this class never sets any of these views.
     */
    lateinit var thumbnail: ImageView
    lateinit var videoFolder: ImageView
    lateinit var title: TextView
    lateinit var date: TextView
    lateinit var size: TextView
    lateinit var itemLayout: ConstraintLayout
    lateinit var duration: TextView
    lateinit var path: TextView
    lateinit var checkBox: TextView
    // The views under the names that VideoListAdapter binds.
    lateinit var dateLayout: ConstraintLayout
    lateinit var dateTextView: TextView
    lateinit var videoNameTextView: TextView
    lateinit var videoDurationTextView: TextView
    lateinit var videoFolderPathTextView: TextView
    lateinit var videoSizeTextView: TextView
    lateinit var videoResolutionTextView: TextView
    /**
     * Stored by the init block; this context supplies the popup's dimension resources and the
     * display height, while the inflater and ripple drawables use the anchor view's context.
     */
    @JvmField val context: Context
    @JvmField val videos: List<VideoItem2>
    val videoCallback: VideoActionCallback

    /**
     * Compares the label's text with fixed folder names: "Snapchat" selects the snapchat drawable,
     * while an unmatched name such as "Pictures" yields -1 and then gets the same download icon as
     * the Download group, so every call sets some image.
     */
    fun setFolderIcon(folderId: TextView) {
        val folderIdText = folderId.text
        val folderImageResource: Int = if (folderIdText == "Camera") {
            R.drawable.camera
        } else if (folderIdText == "WhatsApp Video") {
            R.drawable.whatsapp
        } else if (folderIdText == "Movies") {
            R.drawable.movie
        } else if (folderIdText == "Snapchat") {
            R.drawable.snapchat
        } else if (folderIdText == "Download" || folderIdText == "FilePicker" || folderIdText == "bluetooth") {
            R.drawable.download
        } else {
            -1
        }

        // Set the resource only if a valid one is found
        if (folderImageResource != -1) {
            videoFolder.setImageResource(folderImageResource)
        } else {
            // Handle case where folderId doesn't match any predefined values
            videoFolder.setImageResource(R.drawable.download)
        }
    }

    /**
     * The position passed here is stored in the rename listener as is, so a row that moves while
     * the popup is open is renamed by its old position.
     */
    fun showMoreOptions(video: VideoItem2, anchorView: View, position: Int) {
        val inflater =
            anchorView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val popupView = inflater.inflate(R.layout.more_option_popup_layout, null)

        val btnShare = popupView.findViewById<ConstraintLayout>(R.id.btnShare)
        val btnRename = popupView.findViewById<ConstraintLayout>(R.id.btnRename)
        val btnInfo = popupView.findViewById<ConstraintLayout>(R.id.btnInfo)
        val btnDelete = popupView.findViewById<ConstraintLayout>(R.id.btnDelete)

        btnShare.background = ContextCompat.getDrawable(
            anchorView.context,
            R.drawable.ripple_effect
        )
        btnRename.background = ContextCompat.getDrawable(
            anchorView.context,
            R.drawable.ripple_effect
        )
        btnInfo.background = ContextCompat.getDrawable(
            anchorView.context,
            R.drawable.ripple_effect
        )
        btnDelete.background = ContextCompat.getDrawable(
            anchorView.context,
            R.drawable.ripple_effect
        )
        // Create the PopupWindow
        val popupWindow = PopupWindow(
            popupView,
            context.resources.getDimensionPixelSize(R.dimen.popup_menu_width),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )

        // Fades the popup content in over 550 milliseconds; the animation is started before the
        // window is shown.
        val fadeIn: Animation = AlphaAnimation(0.0F, 1.0F).apply {
            duration = 550
        }
        popupView.startAnimation(fadeIn)

        AppUtils.fitPopupHeight(popupWindow)
        val location = IntArray(2)
        anchorView.getLocationInWindow(location)

        // Anchors whose top lies above half the display height open the menu below themselves,
        // others above. For example, on a 2400-pixel display the middle is 1200, so an anchor at y
        // 1500 with a 450-pixel popup opens at y 1050.
        val screenMiddle = context.resources.displayMetrics.heightPixels / 2

        val yMenu: Int = if (location[1] < screenMiddle) {
            location[1] + anchorView.height
        } else {
            location[1] - popupWindow.height
        }
        val xOffset =
            context.resources.getDimensionPixelSize(R.dimen.popup_menu_right_margin)
        // x is the anchor's left edge minus the right-margin dimension, in window coordinates,
        // since gravity is NO_GRAVITY.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] - xOffset, yMenu)
        popupView.setOnClickListener(PopupDismissClickListener(popupWindow, 4))
        // The overlay is added over the root view only when that root is a ViewGroup; the touch
        // and dismiss listeners receive it, with their own kind numbers 3 and 4.
        val burView = View(anchorView.context)
        burView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        burView.setBackgroundColor(Color.parseColor("#70000000"))
        burView.setOnTouchListener(DismissOnTouchListener(popupWindow, burView, 3))
        val activityRootView = anchorView.rootView as? ViewGroup
        activityRootView?.addView(burView)
        popupWindow.setOnDismissListener(OverlayDismissListener(burView, anchorView, 4))

        // Share and Info use VideoItemMenuClickListener kinds 0 and 1 with this holder and the
        // popup.
        btnShare.setOnClickListener(
            VideoItemMenuClickListener(
                video,
                this,
                popupWindow,
                0
            )
        )
        btnInfo.setOnClickListener(
            VideoItemMenuClickListener(
                video,
                this,
                popupWindow,
                1
            )
        )

        // Kind 5 is not one of MenuClickListener's numbered cases, so its fallback branch casts
        // owner to this holder, calls videoCallback.showRenameDialog with this position and
        // dismisses the popup.
        btnRename.setOnClickListener(
            MenuClickListener(
                this,
                position,
                popupWindow,
                5
            )
        )

        // Delete goes to ActionClickListener with this holder, kind 6 and the popup.
        btnDelete.setOnClickListener(
            ActionClickListener(
                this,
                6,
                popupWindow
            )
        )
    }

    /**
     * Runs during construction and stores the three constructor parameters; the passed ArrayList
     * itself is held through the read-only List type.
     */
    init {
        this.context = context
        this.videos = videos
        this.videoCallback = videoCallback
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
