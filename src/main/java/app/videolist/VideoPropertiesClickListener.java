/*
 * Shows a video's details from its options sheet. The sheet is dismissed, and the video at
 * position is read from the adapter. The shared info dialog layout is then filled with the video's
 * name, path, formatted size, formatted duration and date. The dialog uses the app's alert style,
 * and its OK view dismisses it.
 */
package app.videolist;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.util.DurationFormatter;
import videoplayer.movies.videoeditor.hd.R;
import videoplayer.movies.videoeditor.hd.models.VideoItem2;

/**
 * A video's options sheet: closes the sheet and shows the properties of the video at position in
 * the info dialog.
 */
public final class VideoPropertiesClickListener implements View.OnClickListener {
    public final VideoListAdapter host;
    public final int position;
    public final double ratio;

    public VideoPropertiesClickListener(VideoListAdapter host, int position, double ratio) {
        this.host = host;
        this.position = position;
        this.ratio = ratio;
    }

    @Override
    public final void onClick(View view) {
        host.bottomSheetDialog.dismiss();
        VideoItem2 video = (VideoItem2) host.videos.get(position);
        Context context = host.context;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_info_dialog, null);
        ((TextView) dialogView.findViewById(R.id.name)).setText(video.name);
        ((TextView) dialogView.findViewById(R.id.location)).setText(video.path);
        ((TextView) dialogView.findViewById(R.id.size)).setText(Formatter.formatFileSize(context, video.size));
        ((TextView) dialogView.findViewById(R.id.length)).setText(DurationFormatter.formatDuration(video.duration));
        ((TextView) dialogView.findViewById(R.id.date)).setText(video.date);
        // The dialog is created before the OK listener on the next line, because that lambda
        // captures it. It is shown only once the listener is wired.
        AlertDialog dialog = new MaterialAlertDialogBuilder(context, R.style.CustomAlertDialogStyle).setView(dialogView).create();
        // Tapping OK only dismisses the dialog, since the options sheet was already closed at the
        // start of onClick.
        dialogView.findViewById(R.id.btnOK).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
