/*
 * Binds a list of videos to a RecyclerView and inserts an ad row at adapter position 6 and at
 * every 11th position after it. The videos list holds only videos. getItemCount adds the ad slots,
 * getItemViewType marks them as type 2, and onBindViewHolder maps every other position back to a
 * list index by subtracting the ad rows before it. Video rows use the grid layout (type 0) or the
 * list layout (type 1), as gridMode chooses. What an ad row shows is settled when its holder is
 * created: a banner, a native ad or nothing, decided by two remote flags read in the constructor,
 * by adsRemoved and by a network check.
 */
package app.videolist;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;

import app.ads.RemoteFlags;
import app.callbacks.VideoActionCallback;
import app.heartbeat.ProfileInstallerHelper;
import app.lifecycle.CallbackObserver;
import app.media.VideoListViewModel;
import videoplayer.movies.videoeditor.hd.models.VideoItem2;
import app.ads.NetworkState;
import kotlin.jvm.internal.Intrinsics;
import videoplayer.movies.videoeditor.hd.R;
import videoplayer.movies.videoeditor.hd.ads.MyApplicationClass;

public final class VideoAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate ad and empty rows and to build ad loaders and banner views. It is also
     * passed into every video view holder.
     */
    public final Context context;
    /**
     * Handed to every video view holder. The constructor throws if it is null.
     */
    public final VideoActionCallback listener;
    public final FirebaseAnalytics analytics;
    /**
     * Holds video items only, never ad placeholders. Ad rows exist only in the position
     * arithmetic, so a list index must be shifted by the number of ad rows before it to get an
     * adapter position.
     */
    public final ArrayList<VideoItem2> videos;
    /**
     * Read on every getItemViewType call and every bind. A change only reaches rows that are
     * rebound, for example after a full redraw.
     */
    public boolean gridMode;
    /**
     * Final and set once from a remote flag, so later changes to the flag never reach this adapter
     * instance.
     */
    public final boolean nativeAdEnabled;
    public final MyApplicationClass application;
    /**
     * Final like nativeAdEnabled. When both flags are on, this one wins in onCreateViewHolder.
     */
    public final boolean bannerAdEnabled;

    /**
     * Only the native ad path reads this flag: once when an ad holder is created and again on each
     * native bind. Holders created earlier therefore stop loading once it is set.
     */
    public boolean adsRemoved;

    /**
     * videoListViewModel is used only to subscribe to firstLoad. analytics and application are
     * kept so they can be passed to the view holders.
     */
    public VideoAdapter(Context context, VideoActionCallback listener, VideoListViewModel videoListViewModel, FirebaseAnalytics analytics, MyApplicationClass application) {
        super();
        Intrinsics.checkNotNullParameter(listener, "listener");

        this.context = context;
        this.listener = listener;
        this.analytics = analytics;
        this.application = application;

        // getRemoteFlags is called with this context before each of the two flag reads. The
        // results go into final fields, so this adapter keeps them for its whole lifetime.
        ProfileInstallerHelper flagProvider = RemoteFlags.initializer;
        flagProvider.getRemoteFlags(context);
        this.nativeAdEnabled = RemoteFlags.getBooleanFlag("videotab_scrollnative");

        flagProvider.getRemoteFlags(context);
        this.bannerAdEnabled = RemoteFlags.getBooleanFlag("videotab_scrollbanner");

        // Starts empty, so getItemCount returns 0 until addVideos fills the list.
        this.videos = new ArrayList<>();

        // The refresh action holds a reference to this adapter. observeForever has no lifecycle
        // owner, so the observer stays active until removeObserver is called with it, and this
        // constructor keeps no reference to it.
        app.videolist.AdapterRefreshAction refreshAction = new app.videolist.AdapterRefreshAction(this, 7);

        CallbackObserver observer = new CallbackObserver(2, refreshAction);

        videoListViewModel.firstLoad.observeForever(observer);
    }

    public final void removeVideo(int position) {
        int offset;

        Log.d("TAGS", "updateVideo: update Delete video " + position);

        // offset counts the ad rows before this list index and is used only for the log line.
        // Index 5 gives 0. Index 16 gives (10 / 10) + 1 = 2, which logs adapter position 18.
        if (position < 6) {
            offset = 0;
        } else {
            offset = ((position - 6) / 10) + 1;
        }

        int adjustedPosition = position + offset;

        Log.d("TAGS", "updateVideo: update Delete video after include " + adjustedPosition);

        // The list holds no ad rows, so the list index is removed. An index out of range is only
        // logged; the list is still redrawn below.
        try {
            this.videos.remove(position);
        } catch (Exception e) {
            Log.d("TAGS", "deleteVideo: " + e.getMessage());
        }

        // A full redraw is used instead of a single-row removal, so every later row is rebound and
        // its ad-shifted position is worked out again.
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list with the given videos and redraws it.
     */
    public final void addVideos(java.util.List<VideoItem2> newVideos) {
        this.videos.clear();
        // The same list object is kept, which matters because each video view holder was given
        // this exact list in onCreateViewHolder. A null argument throws after the list has already
        // been cleared.
        this.videos.addAll(newVideos);
        notifyDataSetChanged();
    }

    public final void replaceVideo(int position, VideoItem2 videoItem2) {
        int offset;

        // Same shift as in removeVideo, turning the list index into the adapter position to
        // refresh. Index 6 maps to 7 because the ad sits at 6, and index 16 maps to 18.
        if (position < 6) {
            offset = 0;
        } else {
            offset = ((position - 6) / 10) + 1;
        }

        int adjustedPosition = position + offset;

        // set throws IndexOutOfBoundsException for an index outside the list, before any refresh
        // is requested. Only the one row is redrawn.
        this.videos.set(position, videoItem2);
        notifyItemChanged(adjustedPosition);
    }

    /**
     * Adds one ad slot after the first 6 videos and after each further 10 that have a video after
     * them. Example: 20 videos give (13 / 10) + 1 = 2 slots and 22 rows, with ads at 6 and 17.
     * With 6 or fewer videos position 6 is never reached, so no slot is added.
     */
    @Override
    public final int getItemCount() {
        ArrayList arrayList = this.videos;

        int size;

        // Seven videos give (0 / 10) + 1 = 1 slot and 8 rows, so the seventh video moves to
        // position 7 behind the ad at 6.
        if (!arrayList.isEmpty() && arrayList.size() > 6) {
            size = ((arrayList.size() - 7) / 10) + 1;
        } else {
            size = 0;
        }

        // Another example: 27 videos give (20 / 10) + 1 = 3 slots and 30 rows, with ads at 6, 17
        // and 28.
        return arrayList.size() + size;
    }

    // Position 6 and every 11th position after it hold an ad slot (view type 2).
    @Override
    public final int getItemViewType(int position) {
        if (position != 6) {
            if (position > 6 && (position - 6) % 11 == 0) {
                return 2;
            }

            // Every position that is not an ad slot is a video row. Its type follows gridMode: 0
            // for grid, 1 for list.
            if (this.gridMode) {
                return 0;
            }
            return 1;
        }
        return 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int videoIndex;
        Intrinsics.checkNotNullParameter(holder, "holder");

        Context context = this.context;
        // A native holder is loaded only while adsRemoved is false. Otherwise it skips this branch
        // and no request is made.
        if (holder instanceof NativeAdViewHolder && !adsRemoved) {
            NativeAdViewHolder nativeAdHolder;
            nativeAdHolder = (NativeAdViewHolder) holder;

            // Before any request is sent, the ad view is hidden (8 is View.GONE) and the shimmer
            // placeholder is started and shown (0 is View.VISIBLE).
            View ref = holder.itemView.findViewById(R.id.onBoardingNativeAdView);
            NativeAdView nativeView = (NativeAdView) ref;
            nativeView.setVisibility(8);

            ShimmerFrameLayout frameLayout = nativeAdHolder.shimmerLayout;
            frameLayout.startShimmer();
            frameLayout.setVisibility(0);

            // Each bind builds a new loader and a new request, so scrolling an ad row back into
            // view asks for a fresh native ad. Both listeners below are given this holder and this
            // adapter.
            AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(context, "YOUR_NATIVE_AD_UNIT_ID");

            app.videolist.AdRowNativeAdListener nativeAdListener = new app.videolist.AdRowNativeAdListener(this, 6, holder);
            adLoaderBuilder.forNativeAd(nativeAdListener);

            app.videolist.AdRowAdListener adListener = new app.videolist.AdRowAdListener(holder, this);

            adLoaderBuilder.withAdListener(adListener);

            // Default native options are used, since the builder sets nothing.
            adLoaderBuilder.withNativeAdOptions(new NativeAdOptions.Builder().build());

            AdLoader adLoader = adLoaderBuilder.build();

            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest req = builder.build();

            adLoader.loadAd(req);
        } else {
            if (holder instanceof BannerAdViewHolder) {
                BannerAdViewHolder bannerHolder;
                bannerHolder = (BannerAdViewHolder) holder;

                // Each bind creates a new AdView and sends a new request. removeAllViews first
                // drops any AdView a recycled container still holds, so a row never shows two
                // banners.
                AdView adView = new AdView(context);

                // Inline adaptive size for a width of 320 dp in the current orientation.
                AdSize size = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(context, 320);

                adView.setAdSize(size);
                adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

                ViewGroup viewGroup = bannerHolder.adContainer;
                viewGroup.removeAllViews();
                viewGroup.addView(adView);

                NoOpAdListener bannerListener = new NoOpAdListener(1);
                adView.setAdListener(bannerListener);
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = builder.build();
                adView.loadAd(adRequest);

            } else {
                if (holder instanceof VideoAdapterViewHolder) {
                    // Counts the ad positions before this one to find the list index. Position 18
                    // has ads at 6 and 17 before it, so adCount is 2 and the index is 16. The loop
                    // visits every earlier position, so its cost grows the further the user
                    // scrolls.
                    int adCount = 0;

                    for (int index = 0; index < position; index++) {
                        if (getItemViewType(index) == 2) {
                            adCount++;
                        }
                    }

                    int candidateIndex = position - adCount;

                    ArrayList arrayList = this.videos;

                    // An index outside the list becomes -1, which sends this bind to the logging
                    // path at the end.
                    if (candidateIndex >= 0 && candidateIndex < arrayList.size()) {
                        videoIndex = candidateIndex;
                    } else {
                        videoIndex = -1;
                    }

                    if (videoIndex >= 0 && videoIndex < arrayList.size()) {
                        VideoAdapterViewHolder videoHolder = (VideoAdapterViewHolder) holder;
                        VideoItem2 videoItem2 = (VideoItem2) arrayList.get(videoIndex);
                        boolean isGridMode = this.gridMode;

                        Intrinsics.checkNotNullParameter(videoItem2, "video");

                        // listPosition gets the same list index in closed form from the holder's
                        // current adapter position. For 18 that is (12 / 11) + 1 = 2 ads before
                        // it, giving 16. It is passed to the menu listener and used for the
                        // date-header check, while videoIndex goes to the row click listener.
                        int adapterPosition = videoHolder.getAdapterPosition();

                        int adOffset = adapterPosition < 6 ? 0 : ((adapterPosition - 6) / 11) + 1;

                        int listPosition = adapterPosition - adOffset;

                        // folderName sets the folder icon in grid mode and the folder text in list
                        // mode.
                        String source = videoItem2.folderName;

                        long duration = videoItem2.duration;

                        if (isGridMode) {
                            // The views are looked up on every bind and cached on the holder.
                            // checkNotNullExpressionValue throws if the grid layout lacks one of
                            // them, so each field set here is non-null.
                            View view = videoHolder.itemView.findViewById(R.id.imageGridViewVideo);
                            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");

                            ImageView imageView = (ImageView) view;
                            videoHolder.thumbnail = imageView;

                            View view2 = videoHolder.itemView.findViewById(R.id.gridVideoNameTextView);
                            Intrinsics.checkNotNullExpressionValue(view2, "findViewById(...)");

                            TextView textView = (TextView) view2;
                            videoHolder.videoNameTextView = textView;

                            View view3 = videoHolder.itemView.findViewById(R.id.gridVideoFolder);
                            Intrinsics.checkNotNullExpressionValue(view3, "findViewById(...)");

                            ImageView imageView2 = (ImageView) view3;
                            videoHolder.videoFolder = imageView2;

                            View view4 = videoHolder.itemView.findViewById(R.id.gridVideoDuration);
                            Intrinsics.checkNotNullExpressionValue(view4, "findViewById(...)");

                            TextView textView2 = (TextView) view4;
                            videoHolder.videoDurationTextView = textView2;

                            View view5 = videoHolder.itemView.findViewById(R.id.btnGridMoreOption);
                            Intrinsics.checkNotNullExpressionValue(view5, "findViewById(...)");

                            ImageView imageView3 = (ImageView) view5;
                            // The menu listener is set again on each bind so that it carries this
                            // row's video and list index.
                            MenuItemClickListener menuItemClickListener = new MenuItemClickListener(videoHolder,
                                    videoItem2, listPosition, 0);

                            imageView3.setOnClickListener(menuItemClickListener);

                            // Glide loads the picture from the local file as a Uri, shows the
                            // loader drawable until it is ready and center-crops it. A null path
                            // passes a null model.
                            RequestBuilder request = ((RequestBuilder) ((RequestBuilder) Glide
                                    .with(videoHolder.itemView)
                                    .load(videoItem2.path != null ? Uri.fromFile(new File(videoItem2.path)) : null)
                                    .placeholder(R.drawable.video_loader)).centerCrop());

                            ImageView imageView4 = videoHolder.thumbnail;

                            if (imageView4 != null) {
                                request.into(imageView4);
                                TextView textView3 = videoHolder.videoNameTextView;
                                if (textView3 != null) {
                                    textView3.setText(videoItem2.name);

                                    String formatDuration = VideoAdapterViewHolder.formatDuration(duration);

                                    TextView textView4 = videoHolder.videoDurationTextView;

                                    if (textView4 != null) {
                                        textView4.setText(formatDuration);
                                        int folderIcon;

                                        // A switch on a null String throws, so a null folder name
                                        // skips the icon step. The view then keeps the image it
                                        // already had.
                                        if (source != null) {

                                            // Matches are exact and case-sensitive. Download,
                                            // FilePicker, bluetooth and every unmatched name all
                                            // end with the download icon, the last through the -1
                                            // check below.
                                            switch (source) {

                                                case "Camera":
                                                    folderIcon = R.drawable.camera;
                                                    break;

                                                case "Movies":
                                                    folderIcon = R.drawable.movie;

                                                    break;

                                                case "WhatsApp Video":
                                                    folderIcon = R.drawable.whatsapp;
                                                    break;

                                                case "Download":
                                                    folderIcon = R.drawable.download;

                                                    break;

                                                case "Snapchat":
                                                    folderIcon = R.drawable.snapchat;

                                                    break;

                                                case "FilePicker":

                                                    folderIcon = R.drawable.download;
                                                    break;

                                                case "bluetooth":

                                                    folderIcon = R.drawable.download;
                                                    break;

                                                default:
                                                    folderIcon = -1;

                                            }

                                            if (folderIcon != -1) {
                                                ImageView imageView5 = videoHolder.videoFolder;

                                                if (imageView5 != null) {
                                                    imageView5.setImageResource(folderIcon);
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException(
                                                            "videoFolder");

                                                    throw null;
                                                }
                                            } else {

                                                ImageView imageView6 = videoHolder.videoFolder;

                                                if (imageView6 != null) {
                                                    imageView6.setImageResource(R.drawable.download);
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException(
                                                            "videoFolder");

                                                    throw null;
                                                }
                                            }
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("videoDurationTextView");

                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("videoNameTextView");

                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("thumbnail");

                                throw null;
                            }
                        } else {
                            // The list layout adds a date header, folder path, size and
                            // resolution. These are looked up and cached the same way as in the
                            // grid branch.
                            View view6 = videoHolder.itemView.findViewById(R.id.imageViewVideo);
                            Intrinsics.checkNotNullExpressionValue(view6, "findViewById(...)");

                            ImageView imageView7 = (ImageView) view6;
                            videoHolder.thumbnail = imageView7;

                            View view7 = videoHolder.itemView.findViewById(R.id.dateLayout);
                            Intrinsics.checkNotNullExpressionValue(view7, "findViewById(...)");

                            ConstraintLayout constraintLayout = (ConstraintLayout) view7;
                            videoHolder.dateLayout = constraintLayout;

                            View view8 = videoHolder.itemView.findViewById(R.id.dateTextView);
                            Intrinsics.checkNotNullExpressionValue(view8, "findViewById(...)");

                            TextView textView5 = (TextView) view8;
                            videoHolder.dateTextView = textView5;

                            View view9 = videoHolder.itemView.findViewById(R.id.videoNameTextView);
                            Intrinsics.checkNotNullExpressionValue(view9, "findViewById(...)");

                            TextView textView6 = (TextView) view9;
                            videoHolder.videoNameTextView = textView6;

                            View view10 = videoHolder.itemView.findViewById(R.id.videoDuration);
                            Intrinsics.checkNotNullExpressionValue(view10, "findViewById(...)");

                            TextView textView7 = (TextView) view10;
                            videoHolder.videoDurationTextView = textView7;

                            View view11 = videoHolder.itemView.findViewById(R.id.videoFolderPathTextView);
                            Intrinsics.checkNotNullExpressionValue(view11, "findViewById(...)");

                            TextView textView8 = (TextView) view11;
                            videoHolder.videoFolderPathTextView = textView8;

                            View view12 = videoHolder.itemView.findViewById(R.id.videoSizeTextView);
                            Intrinsics.checkNotNullExpressionValue(view12, "findViewById(...)");

                            TextView textView9 = (TextView) view12;
                            videoHolder.videoSizeTextView = textView9;

                            View view13 = videoHolder.itemView.findViewById(R.id.videoResolution);
                            Intrinsics.checkNotNullExpressionValue(view13, "findViewById(...)");

                            TextView textView10 = (TextView) view13;
                            videoHolder.videoResolutionTextView = textView10;

                            View view14 = videoHolder.itemView.findViewById(R.id.videoFolder);
                            Intrinsics.checkNotNullExpressionValue(view14, "findViewById(...)");

                            ImageView imageView8 = (ImageView) view14;
                            videoHolder.videoFolder = imageView8;

                            View view15 = videoHolder.itemView.findViewById(R.id.btnMoreOption);
                            Intrinsics.checkNotNullExpressionValue(view15, "findViewById(...)");

                            ImageView imageView9 = (ImageView) view15;
                            // Same per-bind replacement as the grid menu listener, here for the
                            // list layout's options button.
                            MenuItemClickListener menuItemClickListener2 = new MenuItemClickListener(videoHolder,
                                    videoItem2, listPosition, 1);

                            imageView9.setOnClickListener(menuItemClickListener2);

                            RequestBuilder request2 = ((RequestBuilder) ((RequestBuilder) Glide
                                    .with(videoHolder.itemView)
                                    .load(videoItem2.path != null ? Uri.fromFile(new File(videoItem2.path)) : null)
                                    .placeholder(R.drawable.video_loader)).centerCrop());

                            ImageView imageView10 = videoHolder.thumbnail;

                            if (imageView10 != null) {
                                request2.into(imageView10);
                                TextView textView11 = videoHolder.videoNameTextView;
                                if (textView11 != null) {
                                    textView11.setText(videoItem2.name);

                                    String formatDuration2 = VideoAdapterViewHolder.formatDuration(duration);

                                    TextView textView12 = videoHolder.videoDurationTextView;

                                    if (textView12 != null) {
                                        textView12.setText(formatDuration2);
                                        // The holder's own context supplies the localized strings
                                        // and the preferences used below.
                                        Context videoContext = videoHolder.context;

                                        // A null folder name shows the internal-storage string
                                        // instead. In both cases the text view is then handed to
                                        // setFolderIcon.
                                        if (source == null) {
                                            TextView textView13 = videoHolder.videoFolderPathTextView;
                                            if (textView13 != null) {
                                                textView13.setText(videoContext.getString(R.string.internal_storage));

                                                TextView textView14 = videoHolder.videoFolderPathTextView;

                                                if (textView14 != null) {
                                                    videoHolder.setFolderIcon(textView14);
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException(
                                                            "videoFolderPathTextView");

                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException(
                                                        "videoFolderPathTextView");

                                                throw null;
                                            }
                                        } else {
                                            TextView textView15 = videoHolder.videoFolderPathTextView;

                                            if (textView15 != null) {
                                                textView15.setText(source);
                                                TextView textView16 = videoHolder.videoFolderPathTextView;

                                                if (textView16 != null) {
                                                    videoHolder.setFolderIcon(textView16);
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException(
                                                            "videoFolderPathTextView");

                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException(
                                                        "videoFolderPathTextView");

                                                throw null;
                                            }
                                        }

                                        // Sizes use whole-number division by 1024. 500,000 bytes
                                        // gives 488 KB, which is under 1024, so it shows as 488
                                        // KB. 5,000,000 bytes gives 4882 KB and shows as 4882 /
                                        // 1024 = 4 MB. Anything under 1024 bytes reads 0 KB.
                                        long bytesPerUnit = 1024;

                                        long sizeKb = videoItem2.size / bytesPerUnit;

                                        String s;
                                        if (sizeKb < 1024L) {
                                            StringBuilder kbBuilder = new StringBuilder();
                                            kbBuilder.append(sizeKb);
                                            kbBuilder.append(' ');
                                            kbBuilder.append(videoContext.getString(R.string.kb));
                                            s = kbBuilder.toString();
                                        } else {
                                            StringBuilder mbBuilder = new StringBuilder();
                                            mbBuilder.append(sizeKb / bytesPerUnit);
                                            mbBuilder.append(' ');
                                            mbBuilder.append(videoContext.getString(R.string.mb));
                                            s = mbBuilder.toString();
                                        }

                                        TextView textView17 = videoHolder.videoSizeTextView;

                                        if (textView17 != null) {
                                            textView17.setText(s);
                                            String s2;

                                            int width = videoItem2.width;

                                            int height = videoItem2.height;

                                            // A label needs both width and height at or above its
                                            // threshold, checked from the largest down. 1280 x 720
                                            // gives 720p and 1000 x 500 gives 480p. A size below
                                            // every threshold, such as 200 x 100, is shown as its
                                            // raw "200 x 100".
                                            if (width >= 3840 && height >= 2160) {
                                                s2 = "4K";
                                            } else {
                                                if (width < 2560 || height < 1440) {
                                                    if (width < 1920 || height < 1080) {
                                                        if (width < 1280 || height < 720) {
                                                            if (width < 854 || height < 480) {
                                                                if (width < 480 || height < 360) {
                                                                    if (width < 359 || height < 240) {
                                                                        if (width < 239 || height < 144) {
                                                                            s2 = width + " x " + height;
                                                                        } else {
                                                                            s2 = "144p";
                                                                        }
                                                                    } else {
                                                                        s2 = "240p";
                                                                    }
                                                                } else {
                                                                    s2 = "360p";
                                                                }
                                                            } else {
                                                                s2 = "480p";
                                                            }
                                                        } else {
                                                            s2 = "720p";
                                                        }
                                                    } else {
                                                        s2 = "1080p";
                                                    }
                                                } else {
                                                    s2 = "2K";
                                                }
                                            }

                                            TextView textView18 = videoHolder.videoResolutionTextView;

                                            if (textView18 != null) {
                                                textView18.setText(s2);
                                                // Mode 0 is Context.MODE_PRIVATE. Both sort settings
                                                // default to 1 when no value is stored, which is a
                                                // combination that shows date headers.
                                                SharedPreferences sharedPreferences = videoContext
                                                        .getSharedPreferences("PlayerPreferences", 0);
                                                int sortType = sharedPreferences.getInt("sortTypeVideo", 1);
                                                int sortOrder = sharedPreferences.getInt("sortOrderVideo", 1);

                                                // Date headers are only shown for the date-based sort.
                                                if (sortType == 1 && (sortOrder == 1 || sortOrder == 2)) {
                                                    String date = videoItem2.date;

                                                    // The header is hidden when the previous video in
                                                    // the same shared list has an equal date, so only
                                                    // the first video of each run shows it. Dates A, A,
                                                    // B put headers on rows 0 and 2. areEqual treats two
                                                    // null dates as equal.
                                                    if (listPosition != 0 && Intrinsics.areEqual(date, ((VideoItem2) videoHolder
                                                            .videos.get(listPosition - 1)).date)) {
                                                        ConstraintLayout constraintLayout2 = videoHolder.dateLayout;

                                                        if (constraintLayout2 != null) {
                                                            // 8 is View.GONE, so a hidden header takes up no
                                                            // space in the row.
                                                            constraintLayout2.setVisibility(8);
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException(
                                                                    "dateLayout");

                                                            throw null;
                                                        }
                                                    } else {
                                                        ConstraintLayout constraintLayout3 = videoHolder.dateLayout;

                                                        if (constraintLayout3 != null) {
                                                            // 0 is View.VISIBLE. The header shows the video's
                                                            // date string as stored.
                                                            constraintLayout3.setVisibility(0);

                                                            TextView textView19 = videoHolder.dateTextView;

                                                            if (textView19 != null) {
                                                                textView19.setText(date);
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException(
                                                                        "dateTextView");

                                                                throw null;
                                                            }
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException(
                                                                    "dateLayout");

                                                            throw null;
                                                        }
                                                    }
                                                } else {
                                                    // Under any other sort setting the header is hidden
                                                    // on every row, including recycled rows that showed
                                                    // one before.
                                                    ConstraintLayout constraintLayout4 = videoHolder.dateLayout;

                                                    if (constraintLayout4 != null) {
                                                        constraintLayout4.setVisibility(8);
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException(
                                                                "dateLayout");

                                                        throw null;
                                                    }
                                                }

                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException(
                                                        "videoResolutionTextView");

                                                throw null;
                                            }

                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("videoSizeTextView");

                                            throw null;
                                        }

                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("videoDurationTextView");

                                        throw null;
                                    }

                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("videoNameTextView");

                                    throw null;
                                }

                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("thumbnail");

                                throw null;
                            }
                        }

                        // Set on every bind, so a recycled row's old listener is replaced with one
                        // for this video's index.
                        holder.itemView.setOnClickListener(new DebouncedClickListener(this, videoIndex));

                        return;
                    } else {
                        String str = "Invalid video position: " + videoIndex;

                        // The bind returns without touching any view, so a recycled holder keeps
                        // its old content.
                        Log.e("VideoAdapter", str);

                        return;
                    }
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater;

        int layoutId;
        Intrinsics.checkNotNullParameter(viewGroup, "parent");

        Context context = this.context;

        ArrayList arrayList = this.videos;

        View view2;

        // Any view type other than 0 and 2 gets the list layout. For ad rows the choice is made
        // here once per holder, and a failed network check gives an empty row.
        if (viewType != 0) {
            if (viewType != 2) {
                // Inflated against the parent without attaching to it, so it takes the parent's
                // layout params while RecyclerView does the attaching. Every video holder shares
                // this adapter's videos list.
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_view_page_video_layout
                        , viewGroup, false);
                Intrinsics.checkNotNull(inflate);

                VideoActionCallback listener = this.listener;
                return new VideoAdapterViewHolder(inflate, context, arrayList, listener, this.analytics);
            }

            // The banner flag is checked first, so it wins when both ad flags are on.
            if (this.bannerAdEnabled) {
                RecyclerView.ViewHolder bannerRowHolder;

                // canShowAds is checked once here to pick the layout and again below to pick the
                // holder class.
                if (NetworkState.canShowAds(context)) {
                    layoutInflater = LayoutInflater.from(context);
                    layoutId = R.layout.banner_ad_layout_adapter;
                } else {

                    layoutInflater = LayoutInflater.from(context);
                    layoutId = R.layout.empty_layout;
                }

                view2 = layoutInflater.inflate(layoutId, viewGroup, false);

                if (NetworkState.canShowAds(context)) {
                    Intrinsics.checkNotNull(view2);

                    bannerRowHolder = new BannerAdViewHolder(view2);
                } else {
                    Intrinsics.checkNotNull(view2);

                    bannerRowHolder = new PlainViewHolder(view2, 1);
                }

                return bannerRowHolder;
            }

            // adsRemoved is read only when a holder is created. Holders made earlier keep their
            // type, which is why the native bind checks the flag again.
            if (this.nativeAdEnabled && !this.adsRemoved) {
                RecyclerView.ViewHolder nativeAdViewHolder;

                if (NetworkState.canShowAds(context)) {
                    layoutInflater = LayoutInflater.from(context);
                    layoutId = R.layout.native_ad_adapter_shimmer_layout;
                } else {

                    layoutInflater = LayoutInflater.from(context);
                    layoutId = R.layout.empty_layout;
                }

                view2 = layoutInflater.inflate(layoutId, viewGroup, false);

                if (NetworkState.canShowAds(context)) {
                    Intrinsics.checkNotNull(view2);
                    MyApplicationClass application2 = this.application;

                    nativeAdViewHolder = new NativeAdViewHolder(view2, application2);
                } else {

                    Intrinsics.checkNotNull(view2);

                    nativeAdViewHolder = new PlainViewHolder(view2, 1);

                }
                return nativeAdViewHolder;
            }

            // With no usable ad flag, the slot still takes up a position, shown as an empty row,
            // so the index arithmetic stays the same.
            View ref2 = LayoutInflater.from(context).inflate(R.layout.empty_layout, viewGroup, false);

            Intrinsics.checkNotNull(ref2);

            return new PlainViewHolder(ref2, 1);

        } else {
            // Grid rows inflate from the parent's context, like list rows, and get the same videos
            // list and listener.
            view2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_view_page_video_grid_layout,
                    viewGroup, false);
            Intrinsics.checkNotNull(view2);

            VideoActionCallback gridListener = this.listener;
            return new VideoAdapterViewHolder(view2, context, arrayList, gridListener, this.analytics);
        }
    }
}
