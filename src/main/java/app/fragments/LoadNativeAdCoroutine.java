package app.fragments;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.ads.AdManager;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.coroutine.TwoArgLambda;
import app.databinding.FragmentMediaBinding;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Shows the native ad frame and starts loading a native ad into it, passing the shimmer layout
 * along.
 */
public final class LoadNativeAdCoroutine extends TwoArgLambda implements Function2 {
    public final VideosFragment fragment;

    public LoadNativeAdCoroutine(VideosFragment fragment, Continuation completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        Continuation continuation = new LoadNativeAdCoroutine(this.fragment, completion);
        return continuation;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Runs on a fresh copy and always returns Unit, whatever invokeSuspend yields.
        LoadNativeAdCoroutine coroutine = (LoadNativeAdCoroutine) this.create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        VideosFragment fragment = this.fragment;
        FragmentMediaBinding binding = fragment.binding;
        // This check sits outside the try, so running this before the view binding exists throws
        // instead of being ignored.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        // Made visible before loading, so the frame stays visible even when the load below fails.
        binding.nativeFrameAd.setVisibility(View.VISIBLE);
        // Any exception in the load setup, including requireActivity on a detached fragment, is
        // swallowed, and Unit is still returned.
        try {
            FragmentActivity activity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
            AdManager adManager = new AdManager(activity);
            FragmentActivity hostActivity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(hostActivity, "requireActivity(...)");
            FragmentMediaBinding frameBinding = fragment.binding;
            if (frameBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ConstraintLayout nativeFrameAd = frameBinding.nativeFrameAd;
            Intrinsics.checkNotNullExpressionValue(nativeFrameAd, "nativeFrameAd");
            FragmentMediaBinding shimmerBinding = fragment.binding;
            if (shimmerBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ShimmerFrameLayout shimmerLayout = shimmerBinding.onBoardingShimmerFrameLayout;
            Intrinsics.checkNotNullExpressionValue(shimmerLayout, "onBoardingShimmerFrameLayout");
            // Passes the fragment's populateNativeAdView as a two-argument callback.
            adManager.loadNativeAd(hostActivity, nativeFrameAd, shimmerLayout,
                    new NativeAdViewReference(2, this.fragment, VideosFragment.class, "populateNativeAdView",
                    "populateNativeAdView(Lcom/google/android/gms/ads/nativead/NativeAd;Lcom/google/android/gms/ads/nativead/NativeAdView;)V",
                    0));
        } catch (Exception e) {
            // a failed native ad load is ignored
        }
        return Unit.INSTANCE;
    }
}
