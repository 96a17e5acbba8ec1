package app.callback

/** The screen that a playlist's video adapter belongs to (SelectedPlayListActivity). */
interface VideoSelectionListener
