package app.enums;

/** What happened to a video: VideoListViewModel.applyUpdates removes on DELETE, replaces on RENAME. */
public enum UpdateType {
    DELETE,
    RENAME
}
