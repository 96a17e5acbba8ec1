package app.fragments

import android.view.View

class FolderListObserver(
    val fragment: FolderViewPagerFragment,
    val kind: Int
) : Function1<List<Any?>, Unit> {

    /**
     * kind 0 replaces the video adapter's list and kind 1 replaces the folders. Any other kind
     * also shows the empty-folder layout when the list is empty.
     */
    override fun invoke(list: List<Any?>) {
        when (kind) {
            0 -> {
                val adapter = fragment.videoAdapter
                // Clearing before addAll replaces the list instead of appending to it.
                adapter.videos.clear()
                adapter.videos.addAll(list)
                adapter.notifyDataSetChanged()
            }
            1 -> {
                fragment.folderAdapter.setFolders(list)
            }
            else -> {
                fragment.folderAdapter.setFolders(list)
                fragment.binding.layoutFolder.visibility =
                    if (list.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }
}
