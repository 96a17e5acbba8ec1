package app.videolist

/** The screen that the playlist adapter's rows open playlists for (PlayListViewPagerFragment). */
interface PlaylistClickListener
