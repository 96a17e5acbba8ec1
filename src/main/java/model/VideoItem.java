/*
 * Holds one video for the playlist picker. The final fields come only from the constructor;
 * selected, width and height are the only mutable fields and stay false, 0 and 0 until set.
 */
package model;

/** A media-store video in the playlist picker; selected marks it for the playlist. */
public final class VideoItem {
    public final long id;
    public final String name;
    public final String path;
    public final long duration;
    public final String folderName;
    public final long size;
    public final String date;
    public final int sortBy;
    public final int sortOrder;
    public boolean selected;
    public int width;
    public int height;

    public VideoItem(long id, String name, String path, long duration, String folderName, long size, String date, int sortBy, int sortOrder) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.duration = duration;
        this.folderName = folderName;
        this.size = size;
        this.date = date;
        this.sortBy = sortBy;
        this.sortOrder = sortOrder;
    }
}
