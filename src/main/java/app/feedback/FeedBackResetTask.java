/*
 * Holds a FeedBackActivity and an int, and when run sets the adPrevented field of the activity's
 * application object to false; if the activity is null or its app field is unset, an exception is
 * raised instead.
 */
package app.feedback;

import videoplayer.movies.videoeditor.hd.activities.feedBack.FeedBackActivity;
import videoplayer.movies.videoeditor.hd.ads.MyApplicationClass;

import kotlin.jvm.internal.Intrinsics;

// Runnable that clears the application's ad-prevention flag for a FeedBackActivity; both modes do the same.
public final class FeedBackResetTask implements Runnable {
    /**
     * Picks the switch branch in run: 0 takes case 0, and any other value, such as 1 or -3, takes
     * default.
     */
    public final int mode;
    public final FeedBackActivity activity;

    public FeedBackResetTask(FeedBackActivity feedBackActivity, int i) {
        this.mode = i;
        this.activity = feedBackActivity;
    }

    @Override
    public final void run() {
        int i = this.mode;
        FeedBackActivity feedBackActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = FeedBackActivity.DEFAULT_CODE;
                // Fails here if the activity is null, before its app field is read.
                Intrinsics.checkNotNull(feedBackActivity, "this$0");
                MyApplicationClass myApplicationClass = feedBackActivity.app;
                if (myApplicationClass != null) {
                    myApplicationClass.adPrevented = false;
                    return;
                } else {
                    // An app field still null raises an exception naming app instead of a bare
                    // null dereference.
                    Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                }
            default:
                int i3 = FeedBackActivity.DEFAULT_CODE;
                Intrinsics.checkNotNull(feedBackActivity, "this$0");
                MyApplicationClass myApplicationClass2 = feedBackActivity.app;
                if (myApplicationClass2 != null) {
                    myApplicationClass2.adPrevented = false;
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                }
        }
    }
}
