/*
 * Carries one video's metadata as a Parcelable, so it can travel in Intents and Bundles. name and
 * path are the only mutable fields. The rest are fixed at construction.
 */
package videoplayer.movies.videoeditor.hd.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video of the media store as the lists show it. folderPath holds the file path (VideoLoader)
 * or the bucket id (BucketVideoLoader); type is "ad" where the list shows an ad slot.
 */
public final class VideoItem2 implements Parcelable {
    public final long id;
    public String name;
    public String path;
    public final long duration;
    public final String folderPath;
    public final String folderName;
    public final long size;
    public final String date;
    public final int width;
    public final int height;
    public final String type;

    public VideoItem2(long id, String name, String path, long duration, String folderPath, String folderName, long size, String date, int width, int height, String type) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.duration = duration;
        this.folderPath = folderPath;
        this.folderName = folderName;
        this.size = size;
        this.date = date;
        this.width = width;
        this.height = height;
        this.type = type;
    }

    /**
     * Constructor for regular list entries. It sets type to "normal", as opposed to the "ad" value
     * that marks ad slots.
     */
    public VideoItem2(long id, String name, String path, long duration, String folderPath, String folderName, long size, String date, int width, int height) {
        this(id, name, path, duration, folderPath, folderName, size, date, width, height, "normal");
    }

    /** The display name, read and written as title by the lists and the player. */
    public String getTitle() {
        return name;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the read order in createFromParcel, field for field. For
        // example, if the two int writes for width and height were swapped, unparceling would
        // still succeed, but a 1920x1080 video would come back as 1080x1920.
        out.writeLong(id);
        // Strings may be null. Parcel writes a marker, so readString returns null again on the
        // other side.
        out.writeString(name);
        out.writeString(path);
        out.writeLong(duration);
        out.writeString(folderPath);
        out.writeString(folderName);
        out.writeLong(size);
        out.writeString(date);
        out.writeInt(width);
        out.writeInt(height);
        out.writeString(type);
    }

    public static final Creator<VideoItem2> CREATOR = new Creator<VideoItem2>() {
        @Override
        public VideoItem2 createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so these reads consume the parcel in exactly
            // the order writeToParcel wrote it.
            return new VideoItem2(in.readLong(), in.readString(), in.readString(), in.readLong(), in.readString(), in.readString(),
                    in.readLong(), in.readString(), in.readInt(), in.readInt(), in.readString());
        }

        @Override
        public VideoItem2[] newArray(int size) {
            // The returned array is empty, with size null slots, as the Parcelable contract asks.
            return new VideoItem2[size];
        }
    };
}
