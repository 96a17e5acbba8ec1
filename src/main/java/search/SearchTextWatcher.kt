/*
 * Watches the search box and trims the text on each change. An empty query hides the results and
 * the clear button. Any other query shows the clear button and filters the videos by name on the
 * activity's lifecycle scope. The videos are loaded on the IO dispatcher the first time they are
 * needed and kept in allVideos for later keystrokes. Results are applied only if the box still
 * holds the same query.
 */
package search

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.media.VideoLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import videoplayer.movies.videoeditor.hd.activities.search.VideoSearchActivity
import videoplayer.movies.videoeditor.hd.models.VideoItem2

/**
 * Filters the device's videos by name as the search text changes; an empty text hides the
 * results and the clear button.
 */
class SearchTextWatcher(private val activity: VideoSearchActivity) : TextWatcher {
    /**
     * Null until the first non-empty search; after that it is reused and never reloaded.
     */
    private var allVideos: List<VideoItem2>? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    @Suppress("UNCHECKED_CAST")
    override fun afterTextChanged(s: Editable?) {
        val query = s?.toString()?.trim().orEmpty()
        val binding = activity.binding
        if (query.isEmpty()) {
            binding.recViewSearch.visibility = View.GONE
            binding.btnSearchCancel.visibility = View.GONE
            return
        }
        binding.btnSearchCancel.visibility = View.VISIBLE
        activity.lifecycleScope.launch {
            val videos = allVideos ?: withContext(Dispatchers.IO, VideoLoader(2, 2, activity, null) as suspend CoroutineScope.() -> List<VideoItem2>)
            allVideos = videos
            // A later keystroke may have changed the text while the videos loaded.
            if (binding.editTextSearch.text.toString().trim() != query) return@launch
            // The match is a case-insensitive substring, so the query cat keeps Concatenate.mp4. A
            // video with a null name never matches.
            activity.searchAdapter.videos = videos.filter { it.name?.contains(query, ignoreCase = true) == true }
            activity.searchAdapter.notifyDataSetChanged()
            binding.recViewSearch.visibility = View.VISIBLE
        }
    }
}
