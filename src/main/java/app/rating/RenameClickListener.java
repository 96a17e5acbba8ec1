package app.rating;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.callbacks.VideoActionCallback;

import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;

import app.util.AppUtils;

import videoplayer.movies.videoeditor.hd.models.VideoItem2;

/**
 * View-click version of RenameSubmitListener for a button inside the dialog layout. A View click
 * gives no dialog, so the dialog to close is held here.
 */
public final class RenameClickListener implements View.OnClickListener {
    public final EditText editText;
    public final Context context;
    public final VideoItem2 video;
    public final int position;
    public final InputMethodManager inputMethodManager;
    public final AlertDialog alertDialog;

    public RenameClickListener(EditText editText, Context context, VideoItem2 video, int position, InputMethodManager inputMethodManager, AlertDialog alertDialog) {
        this.editText = editText;
        this.context = context;
        this.video = video;
        this.position = position;
        this.inputMethodManager = inputMethodManager;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.context;
        VideoItem2 video = this.video;
        InputMethodManager inputMethodManager = this.inputMethodManager;
        // The dialog is held through its DialogInterface supertype. Only dismiss is needed from it.
        DialogInterface alertDialog = this.alertDialog;
        EditText editText = this.editText;
        String text = editText.getText().toString();
        // If no callback is set, the new name is silently dropped, and the keyboard and dialog are
        // still closed.
        VideoActionCallback callback = AppUtils.videoActionListener;
        if (callback != null) {
            callback.onVideoRename(position, context, text, video);
        }
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        alertDialog.dismiss();
    }
}
