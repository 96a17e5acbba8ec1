/*
 * Dispatches taps on the player's option views (speed, repeat, screen size, share, properties,
 * subtitles and clip point) to VideosPlayerActivity, with the action fixed by the id given at
 * construction. Ids 0 to 11 and 13 to 17 first log a named analytics event and then call a mode or
 * size method on the activity, and several also dismiss the bottom sheet afterwards. Ids 18 to 27
 * call the same mode methods without logging. Required activity fields that are null, such as
 * firebaseAnalytics, bottomSheet or preferencesEditor, raise Kotlin's
 * UninitializedPropertyAccessException, while optional views are skipped when null.
 */
package app.core.callbacks;

import kotlin.jvm.internal.Intrinsics;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatDialog;

import java.io.File;
import java.io.IOException;

import videoplayer.movies.videoeditor.hd.models.VideoItem2;
import app.util.DurationFormatter;
import filepicker.FileDialogConfig;
import filepicker.FilePickerAdapter;
import filepicker.FilePickerDialog;
import videoplayer.movies.videoeditor.hd.R;
import videoplayer.movies.videoeditor.hd.activities.videoPlayer.VideosPlayerActivity;

// Onclick Listener for option buttons and dialogs in VideosPlayerActivity
public final class PlayerOptionClickListener implements View.OnClickListener {
    public final int actionId;
    public final VideosPlayerActivity activity;

    public PlayerOptionClickListener(VideosPlayerActivity videosplayeractivity, int actionId) {
        this.actionId = actionId;
        activity = videosplayeractivity;
    }
    @Override
    public final void onClick(View clicked) {
        int actionId=this.actionId;
        VideosPlayerActivity activity=this.activity;
        // Speed ids map as 17 to 0.5, 0 to 1.0, 1 to 1.25, 2 to 1.5 and 3 to 2.0. The event is
        // logged before the speed is applied, so a null firebaseAnalytics throws and leaves the
        // speed unchanged.
        switch(actionId) {
            case 0:
            {
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // In each logging case this check runs before the action itself, so a missing
                // analytics object blocks the option entirely, not just the event.
                FirebaseAnalytics firebaseAnalytics = activity.firebaseAnalytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("VideosPlayerActivity_layoutSecondSpeed", null);
                    activity.setPlaybackSpeed(1.0F);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
            }
            case 1:
            {
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                FirebaseAnalytics firebaseAnalytics = activity.firebaseAnalytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("VideosPlayerActivity_layoutThirdSpeed", null);
                    activity.setPlaybackSpeed(1.25F);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
            }
            case 2:
            {
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                FirebaseAnalytics firebaseAnalytics = activity.firebaseAnalytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("VideosPlayerActivity_layoutForthSpeed", null);
                    activity.setPlaybackSpeed(1.5F);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
            }
            case 3:
            {
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                FirebaseAnalytics firebaseAnalytics = activity.firebaseAnalytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("VideosPlayerActivity_layoutFifthSpeed", null);
                    activity.setPlaybackSpeed(2.0F);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
            }
            case 4:
            {
                // The view id goes to selectRepeatMode, and the matching
                // select...PlaybackOption call always runs after it.
                int i=R.id.playBackFirst;
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                FirebaseAnalytics firebaseAnalytics = activity.firebaseAnalytics;
                // Logging happens before selectRepeatMode, so with analytics missing neither the
                // selection nor the mode changes.
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("VideosPlayerActivity_click_playBackFirst", null);
                    activity.selectRepeatMode(i);
                    activity.setLoopAll();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
            }
            // Ids 4 to 7 each pair a view id with a mode call: 4 loops all, 5 loops one, 6
            // shuffles, 7 plays one. Ids 18, 25, 26 and 27 run the same mode calls without
            // selectRepeatMode or logging.
            case 5:
            {
                int i=R.id.playBackSecond;
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                FirebaseAnalytics firebaseAnalytics = activity.firebaseAnalytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("VideosPlayerActivity_click_playBackSecond", null);
                    activity.selectRepeatMode(i);
                    activity.setLoopOne();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
            }
            case 6:
            {
                int i=R.id.playBackThird;
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                FirebaseAnalytics firebaseAnalytics = activity.firebaseAnalytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("VideosPlayerActivity_click_playBackThird", null);
                    activity.selectRepeatMode(i);
                    activity.enableShuffle();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
            }
            case 7:
            {
                int i=R.id.playBackFourth;
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                FirebaseAnalytics firebaseAnalytics = activity.firebaseAnalytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("VideosPlayerActivity_click_playBackFourth", null);
                    activity.selectRepeatMode(i);
                    activity.setPlayOnePlayback();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
            }
            case 8:
            {
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                FirebaseAnalytics firebaseAnalytics = activity.firebaseAnalytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("VideosPlayerActivity_click_pip", null);
                    // applyScreenSize gets 1 here and 2, 3 and 4 in the next three cases. Only
                    // this case dismisses the bottom sheet, and it does so after the size is
                    // applied.
                    activity.applyScreenSize(1);
                    // bottomSheet is required. If it is null, the size has already been applied
                    // when the exception is thrown.
                    AppCompatDialog bottomSheet = activity.bottomSheet;
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomSheet");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
            }
            case 9:
            {
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                FirebaseAnalytics firebaseAnalytics = activity.firebaseAnalytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("VideosPlayerActivity_click_zoomOne", null);
                    // Id 9 pairs size 2 with fill mode and id 10 pairs size 3 with zoom mode. Ids
                    // 19 and 22, and 20 and 23, repeat these mode calls without any size change.
                    activity.applyScreenSize(2);
                    activity.setFillScreenMode();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
            }
            case 10:
            {
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                FirebaseAnalytics firebaseAnalytics = activity.firebaseAnalytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("VideosPlayerActivity_click_zoomTwo", null);
                    activity.applyScreenSize(3);
                    // In ids 9, 10 and 11 the size is always applied first and the mode second.
                    activity.setZoomMode();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
            }
            case 11:
            {
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                FirebaseAnalytics firebaseAnalytics = activity.firebaseAnalytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("VideosPlayerActivity_click_zoomThree", null);
                    activity.applyScreenSize(4);
                    // Besides setFitMode, id 11 sets the player view's resize mode and the
                    // player's scaling mode, swaps the landscape size icon, shows a "Fit" toast,
                    // rebinds that icon to landscapeClickListener and stores size 4 through
                    // setScreenSize.
                    activity.setFitMode();
                    PlayerView playerView = activity.playerView;
                    if (playerView != null) {
                        // A null playerView or exoPlayer skips only its own step; the remaining
                        // steps of this case still run.
                        playerView.setResizeMode(0);
                    }
                    SimpleExoPlayer exoplayer = activity.exoPlayer;
                    if (exoplayer != null) {
                        exoplayer.setVideoScalingMode(1);
                    }
                    ImageView landSizeIcon = activity.landSizeIcon;
                    if (landSizeIcon != null) {
                        landSizeIcon.setImageResource(R.drawable.screen_first_size);
                    }
                    activity.showToast("Fit");
                    // The same landSizeIcon field is read again as a plain View, so if it is null
                    // the icon update above was skipped as well.
                    View landscapeControlsClickTarget = activity.landSizeIcon;
                    if (landscapeControlsClickTarget != null) {
                        landscapeControlsClickTarget.setOnClickListener(activity.landscapeClickListener);
                    }
                    // setScreenSize(4) runs last, after applyScreenSize(4) at the start of this
                    // case, so both receive the same size value.
                    activity.setScreenSize(4);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
            }
            case 12:
            {
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Id 12 hides the landscape info panel without logging, and a null panel makes the
                // tap do nothing.
                View landInfoPanel = activity.landInfoPanel;
                if (landInfoPanel != null) {
                    landInfoPanel.setVisibility(View.GONE);
                    break;
                }
                break;
            }
            case 13:
            {
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                FirebaseAnalytics firebaseAnalytics = activity.firebaseAnalytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("VideosPlayerActivity_optionSend", null);
                    // The shared file is the item at currentVideoIndex. A null path throws from
                    // checkNotNull before any intent is built.
                    String path = ((VideoItem2)activity.videoItems.get(activity.currentVideoIndex)).path;
                    Intrinsics.checkNotNull(path);
                    // The authority is the package name plus ".provider", e.g. a.b.provider for
                    // package a.b. getUriForFile throws IllegalArgumentException when the file
                    // lies outside the paths that provider is configured for.
                    Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path));
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("video/*");
                    shareIntent.putExtra("android.intent.extra.STREAM", uri);
                    shareIntent.addFlags(1);
                    // The chooser is started before the bottom sheet is dismissed, so if starting
                    // it throws, the sheet stays open.
                    activity.startActivity(Intent.createChooser(shareIntent, "Share Video via"));
                    AppCompatDialog bottomSheet = activity.bottomSheet;
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomSheet");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
            }
            case 14:
            {

                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                FirebaseAnalytics firebaseAnalytics = activity.firebaseAnalytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("VideosPlayerActivity_optionProperties", null);
                    // The item's duration is turned into text, parsed back as a double and later
                    // cast to long, so any fractional part is dropped: 90500.7 becomes 90500. Text
                    // that is not a number makes parseDouble throw NumberFormatException before
                    // any view is inflated.
                    double videoFormat = Double.parseDouble(String.valueOf(((VideoItem2)activity.videoItems.get(activity.currentVideoIndex)).duration));
                    // The dialog view is inflated without a parent, and all eight child views are
                    // looked up before any value is filled in. An id missing from
                    // layout_info_dialog would make its setText throw NullPointerException.
                    View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_info_dialog, null);
                    TextView textView = (TextView)inflate.findViewById(R.id.name);
                    TextView txtLocation = (TextView)inflate.findViewById(R.id.location);
                    TextView txtSize = (TextView)inflate.findViewById(R.id.size);
                    TextView btnOK = (TextView)inflate.findViewById(R.id.btnOK);
                    TextView txtResolution = (TextView)inflate.findViewById(R.id.resolution);
                    TextView txtFormat = (TextView)inflate.findViewById(R.id.format);
                    TextView txtLength = (TextView)inflate.findViewById(R.id.length);
                    TextView txtDate = (TextView)inflate.findViewById(R.id.date);
                    // Every field comes from the same item at currentVideoIndex, read again for
                    // each field; nothing in this case changes that index.
                    textView.setText(((VideoItem2)activity.videoItems.get(activity.currentVideoIndex)).name);
                    String path = ((VideoItem2)activity.videoItems.get(activity.currentVideoIndex)).path;
                    File file = null;
                    // A null path leaves the location text null instead of throwing. The location
                    // is the parent directory: /storage/x/clip.mp4 shows /storage/x.
                    if (path != null) {
                        file = new File(path);
                    } else {
                        file = null;
                    }
                    txtLocation.setText(file != null ? file.getParent() : null);

                    String nonNullPath = String.valueOf(((VideoItem2) activity.videoItems.get(activity.currentVideoIndex)).size);

                    // The size takes the same text round trip as the duration but is parsed as a
                    // long. formatFileSize then renders the byte count in readable units.
                    long sizeLong = Long.parseLong(nonNullPath);
                    txtSize.setText(Formatter.formatFileSize(activity, sizeLong));

                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    // setDataSource opens the file at the item's path. The resolution text is the
                    // value for key 18, then "x", then the value for key 19, and a key with no
                    // value appears as the word null.
                    mediaMetadataRetriever.setDataSource(((VideoItem2)activity.videoItems.get(activity.currentVideoIndex)).path);
                    String videoHeight = mediaMetadataRetriever.extractMetadata(19);
                    txtResolution.setText(mediaMetadataRetriever.extractMetadata(18) + "x" + videoHeight);
                    // release() is wrapped because it declares IOException. The retriever is
                    // released before the rest of the dialog is filled, so no metadata is read
                    // after this point.
                    try {
                        mediaMetadataRetriever.release();
                    } catch (IOException e) {
                    }
                    // The name is required here: checkNotNull throws if it is null, after several
                    // fields are filled but before the dialog exists.
                    String name = ((VideoItem2)activity.videoItems.get(activity.currentVideoIndex)).name;
                    Intrinsics.checkNotNull(name);
                    // file extension: the text after the last dot of the name
                    String substring =name.substring(name.lastIndexOf(".") + 1);
                    Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");


                    // With no dot in the name, lastIndexOf gives -1, so the whole name is shown;
                    // "clip.final.mp4" shows "mp4".
                    txtFormat.setText(substring);


                    // formatDuration takes a Long, so the truncated value is boxed first.
                    Long longVideoFormat = Long.valueOf((long) videoFormat);
                    String duration = DurationFormatter.formatDuration(longVideoFormat);
                    txtLength.setText(duration);
                    // The date is shown as stored on the item, without the formatting applied to
                    // size and length.
                    txtDate.setText(((VideoItem2)activity.videoItems.get(activity.currentVideoIndex)).date);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setView(inflate);
                    AlertDialog create = builder.create();
                    // The OK listener is bound to the created dialog, so the dialog has to be
                    // created before this line and shown after it.
                    btnOK.setOnClickListener(new DialogDismissListener(create, 0));
                    create.show();
                    AppCompatDialog bottomSheet = activity.bottomSheet;
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomSheet");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
            }
            case 15:
            {
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity,"this$0");
                FirebaseAnalytics firebaseAnalytics = activity.firebaseAnalytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("VideosPlayerActivity_click_optionProperties", null);
                    SharedPreferences.Editor editor = activity.preferencesEditor;
                    if (editor != null) {
                        // The "layout" preference is set to true and applied before the picker
                        // opens. apply() updates the in-memory preferences at once and writes to
                        // disk later.
                        editor.putBoolean("layout", true);
                        // If the editor field is null at the first read, nothing is written. If it
                        // is null only at this second read, putBoolean has run but apply has not.
                        SharedPreferences.Editor editor2 = activity.preferencesEditor;
                        if (editor2 != null) {
                            editor2.apply();
                            // restrict the subtitle picker to .srt files below the shared storage root
                            FileDialogConfig fileDialogConfig = activity.subtitleFileConfig;
                            if (fileDialogConfig != null) {
                                // The extension list is replaced, not extended, so only .srt files
                                // are offered. A null config skips both this setting and the root
                                // setting.
                                fileDialogConfig.extensions = new String[]{".srt"};
                            }
                            if (fileDialogConfig != null) {
                                fileDialogConfig.rootDirectory = new File("/storage/emulated/0");
                            }
                            FilePickerDialog pickerDialog = activity.subtitleDialog;
                            if (pickerDialog != null) {
                                // The config is stored on the dialog and a new FilePickerAdapter
                                // is built from it, so the .srt filter and root set above reach
                                // the list.
                                FileDialogConfig dialogProperties = pickerDialog.config=activity.subtitleFileConfig;
                                pickerDialog.fileAdapter = new FilePickerAdapter(dialogProperties);
                            }
                            FilePickerDialog subtitleDialog = activity.subtitleDialog;
                            if (subtitleDialog != null) {
                                // A null subtitleDialog skips the adapter, show and callback
                                // steps, yet the bottom sheet below is still dismissed.
                                subtitleDialog.show();
                            }
                            FilePickerDialog callbackDialog = activity.subtitleDialog;
                            if (callbackDialog != null) {
                                // The selection callback is set after show(). It uses
                                // NotificationPermissionHandler with choice 2, whose
                                // onSelectedFilePaths reloads the video with the first picked
                                // file.
                                callbackDialog.setCallback(new NotificationPermissionHandler(activity,2));
                            }
                            AppCompatDialog bottomSheet = activity.bottomSheet;
                            if (bottomSheet != null) {
                                bottomSheet.dismiss();
                                break;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("bottomSheet");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("editor");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("editor");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
            }
            case 16:
            {
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                FirebaseAnalytics firebaseAnalytics = activity.firebaseAnalytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("VideosPlayerActivity_click_layoutTimerBottom", null);
                    AppCompatDialog bottomSheet = activity.bottomSheet;
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                        // The sheet is dismissed before showStartPointButton runs, so the start
                        // point button appears after the dismiss call has been made.
                        activity.showStartPointButton();
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomSheet");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
            }
            case 17:
            {

                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                FirebaseAnalytics firebaseAnalytics = activity.firebaseAnalytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("VideosPlayerActivity_layoutFirstSpeed", null);
                    activity.setPlaybackSpeed(0.5F);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
            }
            case 18:
            {
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Ids 18 to 27 call the mode methods directly, with no analytics event, no repeat
                // or size selection and no bottom sheet change. The pairs 19 and 22, 20 and 23,
                // and 21 and 24 make the same call.
                activity.setLoopAll();
                break;
            }
            case 19:
            {
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.setFillScreenMode();
                break;
            }
            case 20:
            {
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.setZoomMode();
                break;
            }
            case 21:
            {
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.setFitMode();
                break;
            }
            case 22:
            {
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.setFillScreenMode();
                break;
            }
            case 23:
            {
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.setZoomMode();
                break;
            }
            case 24:
            {
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.setFitMode();
                break;
            }
            case 25:
            {
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.setLoopOne();
                break;
            }
            case 26:
            {
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.enableShuffle();
                break;
            }
            case 27:
            {
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.setPlayOnePlayback();
                break;
            }
            // Any id not listed above, such as 28, lands here and sets the clip start point.
            default:
            {
                int DEFAULT_REQUEST_CODE = VideosPlayerActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SimpleExoPlayer exoplayer = activity.exoPlayer;
                Intrinsics.checkNotNull(exoplayer);
                // The clip start is the player's position at the moment of the tap. exoPlayer must
                // be non-null here, or checkNotNull throws before anything changes.
                activity.clipStartMs = exoplayer.getCurrentPosition();
                TextView clipPointLabel = activity.clipPointLabel;
                if (clipPointLabel != null) {
                    // The label switches to the end point text and the start marker becomes
                    // visible; either view being null skips only its own step.
                    clipPointLabel.setText(R.string.set_end_point);
                }
                ImageView clipStartMarker = activity.clipStartMarker;
                if (clipStartMarker != null) {
                    clipStartMarker.setVisibility(View.VISIBLE);
                }
                SimpleExoPlayer simpleExoPlayer = activity.exoPlayer;
                Intrinsics.checkNotNull(simpleExoPlayer);
                float cP = simpleExoPlayer.getCurrentPosition();
                SimpleExoPlayer simpleExoPlayer2 = activity.exoPlayer;
                Intrinsics.checkNotNull(simpleExoPlayer2);
                // The marker position is the current position divided by the duration as a float
                // fraction: 30000 ms of 120000 ms gives 0.25, which setIndicatorPosition gets
                // together with the time bar's pixel width. A duration of 0 yields NaN or
                // Infinity, since float division does not throw.
                float f = cP / simpleExoPlayer2.getDuration();
                View view = activity.timeBar;
                if (view != null) {
                    activity.setIndicatorPosition(f, view.getWidth());
                    View view2 = activity.clipPointLabel;
                    if (view2 != null) {
                        // The next tap on the label goes to ClipPointClickListener with id 1
                        // instead of this listener. If clipPointLabel is null, no new listener is
                        // set and the case ends as the switch's last branch.
                        view2.setOnClickListener(new ClipPointClickListener(activity,1));
                        break;
                    }
                } else {
                    // timeBar must be set. If it is not, the branch ends in throw null after
                    // clipStartMs was already stored.
                    Intrinsics.throwUninitializedPropertyAccessException("defaultTimeBar");
                    throw null;
                }
            }
        }
    }
}
