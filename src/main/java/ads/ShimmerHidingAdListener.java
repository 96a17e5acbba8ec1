/*
 * Ad callbacks that end the loading placeholder and report the outcome. Load success and failure
 * both hide the shimmer and then call the matching callback, while a click sets adPrevented on the
 * host's application object. The mode value picks a switch branch; mode 0 and every other value
 * run the same steps.
 */
package ads;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import videoplayer.movies.videoeditor.hd.ads.MyApplicationClass;

public final class ShimmerHidingAdListener extends AdListener {
    public final ShimmerFrameLayout shimmer;
    public final Function0 onLoaded;

    public final BaseActivity host;

    public final Function0 onFailed;

    /**
     * AdLoaderOnLayout passes 0.
     */
    public final int mode;

    public ShimmerHidingAdListener(@NotNull ShimmerFrameLayout shimmer, @NotNull Function0 onLoaded,
                                   @NotNull BaseActivity host, @NotNull Function0 onFailed, int mode) {
        this.mode = mode;
        this.shimmer = shimmer;
        this.onLoaded = onLoaded;
        this.host = host;
        this.onFailed = onFailed;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError error) {
        switch (this.mode) {
            case 0: {
                // 8 is View.GONE, so the placeholder stops taking layout space before the failure
                // callback runs.
                this.shimmer.setVisibility(8);
                this.onFailed.invoke();
                return;
            }
            default: {
                this.shimmer.setVisibility(8);
                this.onFailed.invoke();
                return;
            }
        }
    }

    @Override
    public void onAdLoaded() {
        switch (this.mode) {
            case 0: {
                this.shimmer.setVisibility(8);
                this.onLoaded.invoke();
                return;
            }
            default: {
                this.shimmer.setVisibility(8);
                this.onLoaded.invoke();
                return;
            }
        }
    }

    @Override
    public void onAdClicked() {
        switch (this.mode) {
            case 0: {
                MyApplicationClass app = this.host.appApplication;
                // An unset application field throws UninitializedPropertyAccessException naming
                // app, so the throw null after it is never reached.
                if (app == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                }

                // The flag is set on every click, and nothing in this class resets it.
                app.adPrevented = true;
                return;
            }
            default: {
                MyApplicationClass app = this.host.appApplication;
                if (app == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                }

                app.adPrevented = true;
                return;
            }
        }
    }
}
