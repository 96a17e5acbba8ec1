package androidx.fragment.app;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;

import app.videolist.AdViewHolder;
import app.videolist.VideoAdapter;

/**
 * Native ad of a VideoAdapter ad row (kind 6): hides the shimmer and shows the ad in the row.
 */
public final class f_2 implements NativeAd.OnNativeAdLoadedListener {
    public final VideoAdapter adapter;
    public final int kind;
    public final RecyclerView.ViewHolder holder;

    public f_2(VideoAdapter adapter, int kind, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        AdViewHolder row = (AdViewHolder) this.holder;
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
        row.nativeAdView.setNativeAd(nativeAd);
    }
}
