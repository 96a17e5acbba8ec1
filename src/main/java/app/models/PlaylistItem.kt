package app.models

/** A playlist as the lists show it: its name, how many videos it has, its id. */
data class PlaylistItem(val name: String, val videoCount: Int, val id: Long)
