package app.fragments;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.coroutine.TwoArgLambda;
import app.databinding.FragmentMediaBinding;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Hides the native ad frame. GONE also frees the space the frame took in the layout.
 */
public final class HideNativeAdCoroutine extends TwoArgLambda implements Function2 {
    public final VideosFragment fragment;

    public HideNativeAdCoroutine(VideosFragment fragment, Continuation completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        Continuation continuation = new HideNativeAdCoroutine(this.fragment, completion);
        return continuation;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Runs on a fresh copy and always returns Unit.
        HideNativeAdCoroutine coroutine = (HideNativeAdCoroutine) this.create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        FragmentMediaBinding binding = this.fragment.binding;
        // Throws if the fragment's binding is not assigned yet, so launch this only after the view
        // exists.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        binding.nativeFrameAd.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
