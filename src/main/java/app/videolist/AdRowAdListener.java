package app.videolist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;


/**
 * Ad listener of a VideoAdapter native ad row: a failed load hides the row's shimmer and ad, a
 * click keeps the app-open ad from showing on return.
 */
public final class AdRowAdListener extends AdListener {
    public final RecyclerView.ViewHolder holder;
    public final VideoAdapter adapter;

    public AdRowAdListener(RecyclerView.ViewHolder holder, VideoAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        NativeAdViewHolder row = (NativeAdViewHolder) this.holder;
        row.shimmerLayout.stopShimmer();
        row.shimmerLayout.setVisibility(View.GONE);
        row.nativeAdView.setVisibility(View.GONE);
    }

    @Override
    public void onAdClicked() {
        this.adapter.application.adPrevented = true;
    }
}
