/*
 * Serves three observation sites in FolderViewPagerFragment, with kind choosing the action. Kind 0
 * replaces the video adapter's list, and kind 1 hands the FolderModel items to the folder adapter.
 * Any other value does the same as kind 1 and also shows layoutFolder only for an empty list.
 */
package app.fragments

import android.view.View
import androidx.lifecycle.Observer
import videoplayer.movies.videoeditor.hd.models.FolderModel

class FolderListObserver(
    val fragment: FolderViewPagerFragment,
    val kind: Int
) : Observer<List<Any?>> {

    override fun onChanged(list: List<Any?>) {
        when (kind) {
            0 -> {
                val adapter = fragment.videoAdapter
                adapter.videos.clear()
                adapter.videos.addAll(list)
                adapter.notifyDataSetChanged()
            }
            1 -> {
                // filterIsInstance drops nulls and non-folder entries, so [folderA, null, "x"]
                // becomes [folderA].
                fragment.folderAdapter.setFolders(list.filterIsInstance<FolderModel>())
            }
            else -> {
                fragment.folderAdapter.setFolders(list.filterIsInstance<FolderModel>())
                fragment.binding.layoutFolder.visibility =
                    if (list.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }
}
