/*
 * Sizes, configures and loads an adaptive banner once its container has been laid out. The
 * instance is registered as a global layout listener on the container. On its first callback it
 * measures the width, converts it to density-independent units, sets the banner size and unit id,
 * and starts the load. It then unregisters itself and attaches a ShimmerHidingAdListener holding
 * the shimmer, both callbacks and the host activity.
 */
package ads;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class AdLoaderOnLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewGroup container;
    public final Activity activity;
    public final AdView adView;
    @NotNull
    public final String adUnitId;
    public final ShimmerFrameLayout shimmer;
    public final Function0 onLoaded;

    /**
     * The ad listener flags this activity's application object when the banner is clicked.
     */
    public final BaseActivity host;

    public final Function0 onFailed;

    public AdLoaderOnLayout(@NotNull LinearLayout container, @NotNull BaseActivity activity,
                            @NotNull AdView adView, @NotNull String adUnitId,
                            @NotNull ShimmerFrameLayout shimmer, @NotNull Function0 onLoaded,
                            @NotNull BaseActivity host, @NotNull Function0 onFailed) {
        this.container = container;
        this.activity = activity;
        this.adView = adView;
        this.adUnitId = adUnitId;
        this.shimmer = shimmer;
        this.onLoaded = onLoaded;
        this.host = host;
        this.onFailed = onFailed;
    }

    @Override
    public void onGlobalLayout() {
        // The container width is used first; it is 0 when the view has not been measured, and the
        // branches below then substitute the full window width.
        float adWidthPixels = (float) this.container.getWidth();
        Display display;
        // API 30 and newer read the window bounds from WindowMetrics; older versions use the
        // default Display instead.
        if (Build.VERSION.SDK_INT >= 30) {
            final android.view.WindowMetrics metrics = this.activity.getWindowManager().getCurrentWindowMetrics();
            Intrinsics.checkNotNullExpressionValue(metrics, "getCurrentWindowMetrics(...)");
            final Rect rect = metrics.getBounds();
            Intrinsics.checkNotNullExpressionValue(rect, "getBounds(...)");
            if (adWidthPixels == 0.0F) {
                adWidthPixels = (float) rect.width();
            }
        } else {
            display = this.activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            if (adWidthPixels == 0.0F) {
                adWidthPixels = (float) display.getWidth();
            }
        }

        // Example: container width 0 on a 1080-pixel-wide window with density 2.75 gives 1080 /
        // 2.75 = 392.7, which the int cast truncates to 392 dp for the anchored adaptive size.
        float density = (float) this.activity.getResources().getDisplayMetrics().density;
        int adWidth = (int) (adWidthPixels / density);
        this.adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.activity, adWidth));
        this.adView.setAdUnitId(this.adUnitId);
        this.adView.loadAd(new AdRequest.Builder().build());
        // Unregistering keeps later layout passes from resizing and reloading the banner.
        this.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.adView.setAdListener(new ShimmerHidingAdListener(this.shimmer, this.onLoaded, this.host, this.onFailed, 0));
    }
}
