/*
 * Runs one of two popup-menu actions for a video listed by FolderVideosAdapter, chosen by mode.
 * Mode 0 builds a FileProvider content Uri and opens a share chooser. Any other mode fills
 * layout_info_dialog with the name and parent folder, a formatted size, a resolution read from the
 * file with MediaMetadataRetriever, the extension, the length and the date. The Context for the
 * chooser, inflater and dialog comes from the owning adapter.
 */
package app.videolist;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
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

import videoplayer.movies.videoeditor.hd.models.VideoItem2;
import app.playlist.AlertDialogDismissClickListener;
import app.util.DurationFormatter;
import kotlin.jvm.internal.Intrinsics;
import java.io.File;
import java.io.IOException;
import videoplayer.movies.videoeditor.hd.R;

/**
 * Menu action for a FolderVideosAdapter row. Both branches start their action first and then dismiss
 * popupWindow.
 */
public final class VideoMenuClickListener implements View.OnClickListener {
    public final PopupWindow popupWindow;
    public final FolderVideosAdapter owner;
    public final VideoItem2 video;
    // 0 shares the video, anything else shows its details
    public final int mode;

    @Override
    public final void onClick(View view) {
        TextView videoFormatView;
        TextView videoLengthView1;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(video, "$video");
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
                Uri videoUri = null;
                FolderVideosAdapter adapter = owner;

                String videoPath1 = video.path;

                Context appContext = adapter.context;

                if (videoPath1 != null) {
                    // The authority is the package name plus .provider, which must match the
                    // manifest's FileProvider, or getUriForFile throws IllegalArgumentException.
                    videoUri = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".provider", new File(videoPath1));
                }

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                // A null path leaves videoUri null, so the chooser opens with no stream attached.
                shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                // Without this grant, the receiving app could not read the content Uri.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                appContext.startActivity(Intent.createChooser(shareIntent, "Share Video via"));
                popupWindow.dismiss();
                break;
            default:
                Intrinsics.checkNotNullParameter(video, "$video");
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
                // The duration goes through a String and a
                // double, and the fractional part is dropped by the long cast further down.
                double durationDouble = Double.parseDouble(String.valueOf(video.duration));
                Context context = owner.context;
                View dialogView = LayoutInflater.from(context)
                        .inflate(R.layout.layout_info_dialog, null);

                TextView videoNameView = (TextView) dialogView.findViewById(R.id.name);
                TextView videoLocationView = (TextView) dialogView.findViewById(R.id.location);
                TextView videoSizeView = (TextView) dialogView.findViewById(R.id.size);
                TextView btnOKView = (TextView) dialogView.findViewById(R.id.btnOK);
                TextView videoResolutionView = (TextView) dialogView.findViewById(R.id.resolution);
                videoFormatView = (TextView) dialogView.findViewById(R.id.format);
                videoLengthView1 = (TextView) dialogView.findViewById(R.id.length);
                TextView videoDateView = (TextView) dialogView.findViewById(R.id.date);

                btnOKView.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_effect));

                videoNameView.setText(video.name);

                String videoPath2 = video.path;
                // Location here is the parent directory, so /sdcard/Movies/a.mp4 shows
                // /sdcard/Movies. A null path, or a bare name such as a.mp4, gives null.
                String parentPath = videoPath2 != null ? new File(videoPath2).getParent() : null;
                videoLocationView.setText(parentPath);

                String fileLength = String.valueOf(video.size);
                // parseLong throws NumberFormatException if the text form of size is not a whole
                // number.
                String fileSize = Formatter.formatFileSize(context, Long.parseLong(fileLength));
                videoSizeView.setText(fileSize);

                // A new retriever is made on each click, and release is reached only after both
                // values have been read.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                // A missing or unreadable file leaves the resolution blank; the dialog still shows.
                try {
                    retriever.setDataSource(video.path);

                    String videoHeight = retriever.extractMetadata(19);
                    // The label joins the two metadata values with an x. A key the file lacks
                    // returns null, which the concatenation prints as the word null.
                    videoResolutionView.setText(retriever.extractMetadata(18) + "x" + videoHeight);
                    retriever.release();
                } catch (RuntimeException | IOException e) {
                }

                String videoName = video.name;
                // clip.v2.mkv gives mkv. A name without a dot shows the whole name, because
                // lastIndexOf returns -1 and substring(0) follows. A null name throws at
                // checkNotNull.
                Integer index = videoName != null ? videoName.lastIndexOf(".") : null;
                Intrinsics.checkNotNull(videoName);
                Intrinsics.checkNotNull(index);
                String videoFormat = videoName.substring(index + 1);
                Intrinsics.checkNotNullExpressionValue(videoFormat, "this as java.lang.String).substring(startIndex)");

                videoFormatView.setText(videoFormat);
                // The cast drops the fraction of the parsed duration before DurationFormatter
                // formats it.
                videoLengthView1.setText(DurationFormatter.formatDuration(Long.valueOf((long) durationDouble)));

                String date = video.date;
                videoDateView.setText(date);

                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.CustomAlertDialogStyle)
                        .setView(dialogView);
                Intrinsics.checkNotNullExpressionValue(builder, "setView(...)");

                AlertDialog alertDialog = builder.create();
                // OK closes the dialog through AlertDialogDismissClickListener in mode 3.
                btnOKView.setOnClickListener(new AlertDialogDismissClickListener(alertDialog, 3));

                alertDialog.show();
                popupWindow.dismiss();
                break;
        }
    }

    public VideoMenuClickListener(VideoItem2 video, FolderVideosAdapter owner, PopupWindow popupWindow, int mode) {
        this.mode = mode;
        this.video = video;
        this.owner = owner;
        this.popupWindow = popupWindow;
    }
}
