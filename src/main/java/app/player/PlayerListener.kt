package app.player

/** Implemented by the player screen; the playlist adapter hands row clicks back to it. */
interface PlayerListener
