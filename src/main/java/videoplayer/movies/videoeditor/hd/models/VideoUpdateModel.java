/*
 * Describes a rename or delete: the update type, the video involved, and the path it had before.
 * It is Parcelable so it can be passed between components.
 */
package videoplayer.movies.videoeditor.hd.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.enums.UpdateType;

/** A rename or delete of the video that had path, handed from one list to the others. */
public final class VideoUpdateModel implements Parcelable {
    public final UpdateType type;
    public final VideoItem2 video;
    public final String path;

    public VideoUpdateModel(UpdateType type, VideoItem2 video, String path) {
        this.type = type;
        this.video = video;
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The enum travels by its name and is rebuilt with valueOf. A null type throws here on
        // name(). On reading, a name that UpdateType does not know throws
        // IllegalArgumentException.
        out.writeString(type.name());
        // The video is nested through its own writeToParcel. Reading it back needs VideoItem2's
        // class loader to find its CREATOR.
        out.writeParcelable(video, flags);
        out.writeString(path);
    }

    public static final Creator<VideoUpdateModel> CREATOR = new Creator<VideoUpdateModel>() {
        @Override
        public VideoUpdateModel createFromParcel(Parcel in) {
            // The arguments are read left to right, matching the write order: type name, video,
            // then path.
            return new VideoUpdateModel(UpdateType.valueOf(in.readString()), in.readParcelable(VideoItem2.class.getClassLoader()), in.readString());
        }

        @Override
        public VideoUpdateModel[] newArray(int size) {
            return new VideoUpdateModel[size];
        }
    };
}
