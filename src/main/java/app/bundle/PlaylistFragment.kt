package app.bundle

/** One entry of the navigation back stack (Navigation's NavBackStackEntry). */
open class PlaylistFragment
