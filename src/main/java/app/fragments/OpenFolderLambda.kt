/*
 * Folder click handler passed to FolderAdapter. It opens FolderVideosListActivity with the tapped
 * folder's id, name and list position as extras, using request code 123, which
 * FolderViewPagerFragment.onActivityResult checks for.
 */
package app.fragments

import android.content.Intent
import videoplayer.movies.videoeditor.hd.activities.folder.FolderVideosListActivity
import videoplayer.movies.videoeditor.hd.models.FolderModel

class OpenFolderLambda(
    val fragment: FolderViewPagerFragment
) : Function2<FolderModel, Int, Unit> {

    override fun invoke(folder: FolderModel, position: Int) {
        val intent = Intent(fragment.requireContext(), FolderVideosListActivity::class.java)
        intent.putExtra("folderId", folder.id)
        intent.putExtra("folderName", folder.name)
        intent.putExtra("position", position)
        fragment.startActivityForResult(intent, 123)
    }
}
