package callback

import model.VideoItem

/** Told the videos chosen so far in the playlist video picker. */
interface PlaylistCallback {
    fun onVideosSelected(videos: List<VideoItem>)
}
