/*
 * Fills a native ad row once its ad loads. The shimmer stops and hides, the ad view shows, the
 * asset texts are copied in, and the asset views are registered before the ad is attached.
 */
package app.videolist;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;


/**
 * Native ad of a VideoAdapter ad row (kind 6): hides the shimmer and shows the ad in the row.
 */
public final class AdRowNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final VideoAdapter adapter;
    public final int kind;
    public final RecyclerView.ViewHolder holder;

    public AdRowNativeAdListener(VideoAdapter adapter, int kind, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // The holder must be a NativeAdViewHolder, or this cast throws ClassCastException.
        NativeAdViewHolder row = (NativeAdViewHolder) this.holder;
        row.shimmerLayout.stopShimmer();
        row.shimmerLayout.setVisibility(View.GONE);
        row.nativeAdView.setVisibility(View.VISIBLE);
        row.headlineText.setText(nativeAd.getHeadline());
        row.bodyText.setText(nativeAd.getBody());
        row.callToActionText.setText(nativeAd.getCallToAction());
        row.nativeAdView.setHeadlineView(row.headlineText);
        row.nativeAdView.setBodyView(row.bodyText);
        row.nativeAdView.setCallToActionView(row.callToActionText);
        row.nativeAdView.setMediaView(row.mediaView);
        // This call comes last so the ad is attached only after its headline, body, call-to-action
        // and media views are registered.
        row.nativeAdView.setNativeAd(nativeAd);
    }
}
