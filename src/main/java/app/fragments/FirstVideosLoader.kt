/*
 * Fills the fragment's history section with up to ten history videos, but only once the media
 * permission that fits the device's API level is granted. Without that permission, both history
 * views are hidden and the database is never read. With it, entries whose files are missing are
 * pruned on the IO dispatcher, and the remaining videos go to a HistoryAdapter.
 */
package app.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import app.util.AppUtils
import app.videolist.HistoryAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import videoplayer.movies.videoeditor.hd.dataBase.VideoDatabase

@SuppressLint("InlinedApi")
internal suspend fun SettingFragment.loadFirstVideos() {
    var permission: String
    // API 34 and above checks the user-selected visual media permission, API 33 exactly checks
    // READ_MEDIA_VIDEO, and API 32 and below checks WRITE_EXTERNAL_STORAGE.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
         permission = Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
        if (AppUtils.checkPermissionGranted(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            hideFirstVideos()
            return
        }
    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
        permission = Manifest.permission.READ_MEDIA_VIDEO
        if (AppUtils.checkPermissionGranted(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            hideFirstVideos()
            return
        }
    }else{
        permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        if (AppUtils.checkPermissionGranted(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            hideFirstVideos()
            return
        }
    }

    binding.historyLayout.visibility = View.VISIBLE
    val videoDao = VideoDatabase.getVideoDatabaseProvider(requireContext()).videoDao()
    // File checks and row deletions run off the main thread, and the view updates below resume on
    // the caller's original dispatcher once withContext returns.
    val existingVideos = withContext(Dispatchers.IO) {
        filterExistingVideos(videoDao)
    }
    // Stored in a fragment field so other members see the same trimmed list; with fewer than ten
    // survivors, take returns all of them.
    first10Videos = existingVideos.take(10)
    binding.apply {
        if (first10Videos.isEmpty()) {
            historyRecyclerView.visibility = View.GONE
        } else {
            historyRecyclerView.visibility = View.VISIBLE
        }
    }

    val adapter = HistoryAdapter(first10Videos, this@loadFirstVideos)
    binding.historyRecyclerView.let {
        it.adapter = adapter

    }
}

private fun SettingFragment.hideFirstVideos() {
    binding.apply {
        historyLayout.visibility = View.GONE
        historyRecyclerView.visibility = View.GONE
    }
}
