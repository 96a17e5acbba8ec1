/*
 * Caches the views of one native ad row: a shimmer layout, the NativeAdView, and its headline,
 * body, call-to-action and media views. Each is found once by id, so binding code can fill or hide
 * them without looking them up again.
 */
package app.videolist;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import videoplayer.movies.videoeditor.hd.R;
import videoplayer.movies.videoeditor.hd.ads.MyApplicationClass;

public final class NativeAdViewHolder extends RecyclerView.ViewHolder {

    public final ShimmerFrameLayout shimmerLayout;

    public final NativeAdView nativeAdView;

    public final TextView headlineText;

    public final TextView bodyText;

    public final TextView callToActionText;

    public final MediaView mediaView;

    /**
     * Each cast assumes the inflated layout holds a view of that type under the id. A missing id
     * leaves the field null, and a view of another type throws ClassCastException here.
     */
    public NativeAdViewHolder(View view, MyApplicationClass myApplicationClass) {
        super(view);
        View shimmerView = view.findViewById(R.id.onBoardingShimmerFrameLayout);
        this.shimmerLayout = (ShimmerFrameLayout) shimmerView;
        View adView = view.findViewById(R.id.onBoardingNativeAdView);
        this.nativeAdView = (NativeAdView) adView;
        View headlineView = view.findViewById(R.id.tv_headline);
        this.headlineText = (TextView) headlineView;
        View bodyView = view.findViewById(R.id.tv_body);
        this.bodyText = (TextView) bodyView;
        View callToActionView = view.findViewById(R.id.btn_cta);
        this.callToActionText = (TextView) callToActionView;
        View mediaContentView = view.findViewById(R.id.mv_content);
        this.mediaView = (MediaView) mediaContentView;
    }
}
