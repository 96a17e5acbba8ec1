package app.videolist;

import com.google.android.gms.ads.AdListener;

/**
 * An ad listener that acts on nothing (kind tells the adapter it serves).
 */
public final class NoOpAdListener extends AdListener {
    public final int kind;

    public NoOpAdListener(int kind) {
        this.kind = kind;
    }
}
