/*
 * Handles one tap in a playlist video's popup. Kind 0 sends the file to a share chooser, and kind
 * 1 starts a removal coroutine. Both kinds close the popup right away, without waiting for the
 * coroutine.
 */
package app.videolist

import android.content.Intent
import android.view.View
import android.widget.PopupWindow
import androidx.core.content.FileProvider
import app.models.VideoInfo
import kotlinx.coroutines.launch
import java.io.File

/** A playlist video's popup: Share (kind 0) or Remove from playlist (kind 1), then the popup closes. */
class PopupMenuClickListener(
    val video: VideoInfo,
    val holder: VideoDetailViewHolder,
    val popupWindow: PopupWindow,
    val kind: Int
) : View.OnClickListener {
    constructor(video: VideoInfo, holder: VideoDetailViewHolder, popupWindow: PopupWindow) : this(video, holder, popupWindow, 0)
    /**
     * Takes the same parameters as the constructor above in a different order, and that order
     * alone selects kind 1.
     */
    constructor(video: VideoInfo, popupWindow: PopupWindow, holder: VideoDetailViewHolder) : this(video, holder, popupWindow, 1)

    override fun onClick(view: View) {
        val context = holder.itemView.context
        if (kind == 0) {
            // The authority must match a FileProvider declared in the manifest. A null path leaves
            // the share intent with no stream URI.
            val uri = video.path?.let { FileProvider.getUriForFile(context, context.packageName + ".provider", File(it)) }
            val shareIntent = Intent(Intent.ACTION_SEND).setType("video/*").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(shareIntent, "Share Video via"))
        } else {
            val adapter = holder.adapter
            // A null videoId ends the coroutine without removing anything.
            adapter.lifecycleScope.launch { removeFromPlaylist(adapter, video.videoId ?: return@launch) }
        }
        popupWindow.dismiss()
    }
}
