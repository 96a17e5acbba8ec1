package app.fragments;

import androidx.fragment.app.FragmentActivity;

import app.ads.AdManager;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.coroutine.TwoArgLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import videoplayer.movies.videoeditor.hd.activities.dashBoard.DashBoardActivity;

/**
 * Coroutine body that asks the dashboard's AdManager to load an interstitial ad. Under any other
 * host activity it does nothing.
 */
public final class ShowAdCoroutine extends TwoArgLambda implements Function2 {
    public final VideosFragment fragment;

    public ShowAdCoroutine(VideosFragment fragment, Continuation completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        Continuation continuation = new ShowAdCoroutine(this.fragment, completion);
        return continuation;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each call runs on a fresh copy bound to the given completion, so this instance is never
        // resumed itself.
        return ((ShowAdCoroutine) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        FragmentActivity activity = this.fragment.getActivity();
        DashBoardActivity dashBoardActivity = activity instanceof DashBoardActivity ? (DashBoardActivity) activity : null;
        Unit unit = null;
        if (dashBoardActivity != null) {
            AdManager adManager = dashBoardActivity.adClass;
            // Throws if the dashboard has not assigned adClass yet.
            if (adManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adClass");
                throw null;
            }
            adManager.loadInterstitialAd();
            unit = Unit.INSTANCE;
        }

        // null when the host is not the dashboard
        return unit;
    }
}
