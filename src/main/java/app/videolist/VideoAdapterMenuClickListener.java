/*
 * Carries out the share and info entries of a video's options popup. Action 0 wraps the video's
 * file in a FileProvider content Uri and opens a system chooser for sending it. Any other action
 * fills an info dialog with the video's name, folder, size, resolution, format, duration and date.
 * Both paths dismiss the popup window after launching their UI, and both take their context from
 * the owning view holder.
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;

import app.playlist.AlertDialogDismissClickListener;
import videoplayer.movies.videoeditor.hd.models.VideoItem2;
import app.util.DurationFormatter;
import videoplayer.movies.videoeditor.hd.R;

public final class VideoAdapterMenuClickListener implements View.OnClickListener {
    public final int action;
    public final VideoItem2 video;
    public final VideoAdapterViewHolder owner;
    public final PopupWindow popupWindow;

    public VideoAdapterMenuClickListener(VideoItem2 video, VideoAdapterViewHolder owner, PopupWindow popupWindow, int action) {
        this.action = action;
        this.video = video;
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        String duration;
        String videoLocation;

        int n = this.action;
        PopupWindow popupWindow = this.popupWindow;
        VideoAdapterViewHolder videoViewHolder = this.owner;
        VideoItem2 video = this.video;

        switch (n) {
            case 0: {
                Context context;
                Uri path;


                // A video without a path gets no Uri, so the chooser is opened with a null stream
                // extra.
                if(video.path != null) {
                    File f = new File(video.path);
                    // The authority is the package name plus ".provider". It must match a
                    // FileProvider declared for the app that covers the file's directory, or
                    // getUriForFile throws IllegalArgumentException.
                    path = FileProvider.getUriForFile(videoViewHolder.context, videoViewHolder.context.getPackageName() + ".provider", f);
                } else {
                    path = null;
                }


                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("video/*");
                shareIntent.putExtra("android.intent.extra.STREAM", path);
                // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app
                // read the content Uri.
                shareIntent.addFlags(1);

                context = videoViewHolder.context;
                // Wrapping the intent in createChooser shows a picker titled "Share Video via"
                // every time instead of using a default app.
                context.startActivity(Intent.createChooser(shareIntent, "Share Video via"));


                popupWindow.dismiss();
                break;
            }
            default: {

                // The duration passes through a string and a double before becoming a long at the
                // cast below, so any fractional part is truncated toward zero.
                String durationAsString = String.valueOf(video.duration);
                double doubledurationAsString = Double.parseDouble(durationAsString);

                 // The directory that contains the file is shown, not the file's own path.
                 videoLocation = video.path  != null ?new File(video.path).getParent() : null;
                String videoName = video.name;
                 // For a name like "clip.mp4", lastIndexOf gives 4 and the format below becomes
                 // "mp4". With no dot it gives -1, and substring(0) returns the whole name.
                 Integer dotIndex = videoName != null ? videoName.lastIndexOf(".") : null;

                String format = videoName != null ? videoName.substring(dotIndex + 1) : null;

                String fileSizeAsString = String.valueOf(video.size);
                long fileSize = Long.parseLong(fileSizeAsString);
                Context context = videoViewHolder.context;
                // formatFileSize chooses the unit and the locale-specific number format from the
                // context.
                String formattedSize = Formatter.formatFileSize(context, fileSize);
                String dateName = video.date;

                Long l = Long.valueOf((long)doubledurationAsString);
                duration =  DurationFormatter.formatDuration(l);
                  context = videoViewHolder.context;
                // The layout is inflated with a null parent because the dialog supplies its
                // container through setView.
                View dialogLayout = LayoutInflater.from(context).inflate(R.layout.layout_info_dialog, null);
                TextView videoNameText = (TextView)dialogLayout.findViewById(R.id.name);
                TextView videoLocationText = (TextView)dialogLayout.findViewById(R.id.location);
                TextView videoSizeText = (TextView)dialogLayout.findViewById(R.id.size);
                TextView okDialogButton = (TextView)dialogLayout.findViewById(R.id.btnOK);
                TextView videoResolutionText = (TextView)dialogLayout.findViewById(R.id.resolution);
                TextView videoFormatText = (TextView)dialogLayout.findViewById(R.id.format);
                TextView videoDurationText = (TextView)dialogLayout.findViewById(R.id.length);
                TextView videoDateText = (TextView)dialogLayout.findViewById(R.id.date);
                TextView textView3 = okDialogButton;
                int drawable = R.drawable.ripple_effect;
                Drawable drawable2 = ContextCompat.getDrawable(context, drawable);


                textView3.setBackground(drawable2);
                videoNameText.setText(videoName);
                videoLocationText.setText(videoLocation);
                videoSizeText.setText(formattedSize);
                // The resolution is shown as width x height, for example 1920x1080.
                videoResolutionText.setText(video.width + "x" + video.height);
                videoFormatText.setText(format);
                videoDurationText.setText(duration);
                videoDateText.setText(dateName);
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context, R.style.CustomAlertDialogStyle);
                AlertDialog alertDialog = dialogBuilder.setView(dialogLayout).create();
                // The OK button's listener receives the dialog instance created above, so the
                // dialog must exist before the listener is built.
                okDialogButton.setOnClickListener(new AlertDialogDismissClickListener(alertDialog, 6));
                alertDialog.show();
                // The popup is dismissed after the dialog is shown, leaving only the dialog on
                // screen.
                popupWindow.dismiss();
            }
        }
    }


}
