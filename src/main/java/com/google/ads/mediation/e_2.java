package com.google.ads.mediation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.videolist.AdViewHolder;
import app.videolist.VideoAdapter;

/**
 * Ad listener of a VideoAdapter native ad row: a failed load hides the row's shimmer and ad, a
 * click keeps the app-open ad from showing on return.
 */
public final class e_2 extends AdListener {
    public final RecyclerView.ViewHolder holder;
    public final VideoAdapter adapter;

    public e_2(RecyclerView.ViewHolder holder, VideoAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        AdViewHolder row = (AdViewHolder) this.holder;
        row.shimmerLayout.stopShimmer();
        row.shimmerLayout.setVisibility(View.GONE);
        row.nativeAdView.setVisibility(View.GONE);
    }

    @Override
    public void onAdClicked() {
        this.adapter.application.adPrevented = true;
    }
}
