/*
 * Shows a list of folders with an optional inline banner ad after the third folder. setFolders
 * rebuilds the mixed items list of FolderModel and AdPlaceholder entries, getItemViewType maps
 * them to types 1 and 2, and onCreateViewHolder and onBindViewHolder build and fill the matching
 * holders. Whether the ad slot shows a banner or an empty layout is fixed by a remote flag read
 * once when the adapter is built.
 */
package app.videolist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.ads.MyApplicationClass
import videoplayer.movies.videoeditor.hd.models.FolderModel
import app.fragments.OpenFolderLambda
import app.ads.RemoteFlags
import app.placeholders.AdPlaceholder

class FolderAdapter(
    private val context: Context,
    mac: MyApplicationClass,
    val listener: OpenFolderLambda
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds FolderModel and AdPlaceholder entries only; any other object makes getItemViewType
     * throw.
     */
    val items = mutableListOf<Any>()

    private val showBannerAd: Boolean

    /**
     * The flag is read once here, so later changes to the remote flag are not seen by this adapter
     * instance.
     */
    init {
        RemoteFlags.initializer.getRemoteFlags(context)
        showBannerAd = RemoteFlags.getBooleanFlag("foldertab_banner")
    }

    fun setFolders(folders: List<FolderModel>) {
        items.clear()
        folders.forEachIndexed { i, folder ->
            items.add(folder)
            // The placeholder follows the third folder only: five folders give F0, F1, F2, ad, F3,
            // F4, while two folders give no ad slot at all.
            if (i == 2) items.add(AdPlaceholder())  // insert ad placeholder
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is FolderModel -> 1
            is AdPlaceholder -> 2
            else -> throw IllegalArgumentException("Unknown type at position $position")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            1 -> {
                val vh = holder as FolderViewHolder
                val folder = items[position] as FolderModel

                val raw = folder.name
                // A null folder name shows the internal storage label instead.
                val displayName = raw ?: vh.itemView.context.getString(R.string.internal_storage)

                vh.folderNameView.text = displayName


                // videoCount both picks the plural form and fills the number into the text.
                vh.videoCountView.text = vh.itemView
                    .context
                    .resources
                    .getQuantityString(
                        R.plurals.video_count,   // the plurals id
                        folder.videoCount,       // the "quantity"
                        folder.videoCount        // format argument
                    )

                // Icons match the raw name exactly, so a null name gets the default folder icon.
                val iconRes = when {
                    raw == "WhatsApp" -> R.drawable.folder_whats_app
                    raw == "Camera"   -> R.drawable.folder_camera
                    else              -> R.drawable.folder_main_icon
                }
                vh.folderIconView.setImageResource(iconRes)
            }
            // With the flag off the slot holds an empty layout and nothing is bound here.
            2 -> if (showBannerAd) {
                val adHolder = holder as BannerAdViewHolder
                val adView = AdView(context).apply {
                    adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(context, 320)
                    adUnitId = "ca-app-pub-0000000000000000/0000000000"
                }

                // Each bind replaces the container's old AdView with a new one and requests a
                // fresh ad.
                adHolder.adContainer.removeAllViews()
                adHolder.adContainer.addView(adView)
                adView.setAdListener(NoOpAdListener(0))
                val adRequest = AdRequest.Builder()
                adView.loadAd(adRequest.build())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.folder_layout, parent, false)
                FolderViewHolder(this, v)
            }
            2 -> if (showBannerAd) {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.banner_ad_layout_adapter, parent, false)
                BannerAdViewHolder(v)
            } else {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.empty_layout, parent, false)
                PlainViewHolder(v, 0)
            }
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
    }

}
