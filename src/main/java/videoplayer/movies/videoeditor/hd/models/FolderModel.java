package videoplayer.movies.videoeditor.hd.models;

/** A media-store bucket (folder) with the number of its videos; type is "WhatsApp" or "Default". */
public final class FolderModel {
    public final String id;
    public final String name;
    public final String type;
    public int videoCount;

    public FolderModel(String id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }
}
