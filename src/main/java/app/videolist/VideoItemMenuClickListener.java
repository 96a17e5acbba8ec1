/*
 * Handles the two actions of a video item's popup menu, chosen by mode. Mode 0 shares the file
 * through a FileProvider content Uri and a chooser. Any other mode fills layout_info_dialog with
 * the video's name, full path, size, extension, length and date, and shows it in a Material
 * dialog. Both branches take their Context from the owning VideoItemViewHolder. Both dismiss
 * popupWindow as the last step, after the chooser or dialog has been started.
 */
package app.videolist;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.util.DurationFormatter;
import videoplayer.movies.videoeditor.hd.models.VideoItem2;
import app.playlist.AlertDialogDismissClickListener;
import java.io.File;
import videoplayer.movies.videoeditor.hd.R;

public final class VideoItemMenuClickListener implements View.OnClickListener {
    public final PopupWindow popupWindow;
    public final VideoItemViewHolder owner;
    public final VideoItem2 video;
    // 0 shares the video, anything else shows its details
    public final int mode;

    @Override
    public final void onClick(View view) {
        Integer index;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(video, "$video");
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");

                String str = video.path;

                // A null path leaves shareUri null, and the intent is still sent with a null
                // stream extra.
                Uri shareUri = null;

                Context appContext = owner.context;

                if (str != null) {
                    // The authority is the package name plus .provider, so the manifest's
                    // FileProvider must use that authority and cover the file's directory, or
                    // getUriForFile throws IllegalArgumentException.
                    shareUri = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".provider", new File(str));
                }

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, shareUri);
                // The read grant lets the app picked in the chooser open the content Uri.
                shareIntent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);

                appContext.startActivity(Intent.createChooser(shareIntent, "Share Video via"));
                popupWindow.dismiss();
                break;
            default:
                Intrinsics.checkNotNullParameter(video, "$video");
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");

                // The duration is turned into a String and parsed back as a double, then truncated
                // to a long further down. A value whose text is not numeric, including null,
                // throws NumberFormatException here.
                String lengthStr = String.valueOf(video.duration);
                double videoLength = Double.parseDouble(lengthStr);
                Context dialogContext = owner.context;
                LayoutInflater inflater = LayoutInflater.from(dialogContext);
                // Inflated with a null parent because the dialog hosts the layout rather than a
                // view group.
                View dialogView = inflater.inflate(R.layout.layout_info_dialog, null);

                TextView videoNameView = (TextView) dialogView.findViewById(R.id.name);
                TextView videoLocationView = (TextView) dialogView.findViewById(R.id.location);
                TextView videoSizeView = (TextView) dialogView.findViewById(R.id.size);
                TextView okButton = (TextView) dialogView.findViewById(R.id.btnOK);
                TextView videoResolutionView = (TextView) dialogView.findViewById(R.id.resolution);
                TextView videoFormatView = (TextView) dialogView.findViewById(R.id.format);
                TextView videoLengthView = (TextView) dialogView.findViewById(R.id.length);
                TextView videoDateView = (TextView) dialogView.findViewById(R.id.date);

                Drawable rippleEffect = ContextCompat.getDrawable(dialogContext, R.drawable.ripple_effect);
                okButton.setBackground(rippleEffect);
                videoNameView.setText(video.name);
                // The location line shows the full path, file name included.
                videoLocationView.setText(video.path);

                // Size goes through a String into a long; formatFileSize then gives a locale-aware
                // label such as 1.5 MB.
                long fileLength = Long.parseLong(String.valueOf(video.size));
                String formattedSize = Formatter.formatFileSize(dialogContext, fileLength);
                videoSizeView.setText(formattedSize);

                // The extension is everything after the last dot, so movie.final.mp4 gives mp4.
                // With no dot, lastIndexOf returns -1 and substring(0) shows the whole name. A
                // null name fails the checkNotNull and throws.
                String videoNameStr = video.name;
                if (videoNameStr != null) {
                    index = videoNameStr.lastIndexOf(".");
                } else {
                    index = null;
                }
                Intrinsics.checkNotNull(videoNameStr);
                Intrinsics.checkNotNull(index);
                int startIndex = index + 1;
                String videoFormatStr = videoNameStr.substring(startIndex);

                Intrinsics.checkNotNullExpressionValue(videoFormatStr, "this as java.lang.String).substring(startIndex)");
                videoFormatView.setText(videoFormatStr);

                long videoLengthLong = (long) videoLength;
                String videoLengthFormatted = DurationFormatter.formatDuration(Long.valueOf(videoLengthLong));
                videoLengthView.setText(videoLengthFormatted);

                videoDateView.setText(video.date);

                // CustomAlertDialogStyle themes the dialog, and setView places the filled layout
                // inside it.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(dialogContext, R.style.CustomAlertDialogStyle).setView(dialogView);
                Intrinsics.checkNotNullExpressionValue(builder, "setView(...)");
                AlertDialog alertDialog = builder.create();

                // The OK button closes the dialog through AlertDialogDismissClickListener in mode
                // 5.
                okButton.setOnClickListener(new AlertDialogDismissClickListener(alertDialog, 5));
                alertDialog.show();
                popupWindow.dismiss();
                break;
        }
    }

    public VideoItemMenuClickListener(VideoItem2 video, VideoItemViewHolder owner, PopupWindow popupWindow, int mode) {
        this.mode = mode;
        this.video = video;
        this.owner = owner;
        this.popupWindow = popupWindow;
    }
}
