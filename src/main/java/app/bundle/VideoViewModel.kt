package app.bundle

import android.os.Bundle

/** Adds an entry for [destination] with [args] to its back stack (Navigation's NavController). */
interface VideoViewModel {
    fun bind(destination: Destination, args: Bundle, entry: PlaylistFragment, restored: List<PlaylistFragment>)
}
