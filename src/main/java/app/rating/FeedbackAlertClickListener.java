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
 * View-click version of FeedbackSubmitListener for a button inside the dialog layout. A View click
 * gives no dialog, so the dialog to close is held here.
 */
public final class FeedbackAlertClickListener implements View.OnClickListener {
    public final EditText editText;
    public final Context context;
    public final VideoItem2 video;
    public final int rating;
    public final InputMethodManager inputMethodManager;
    public final AlertDialog alertDialog;

    public FeedbackAlertClickListener(EditText editText, Context context, VideoItem2 video, int rating, InputMethodManager inputMethodManager, AlertDialog alertDialog) {
        this.editText = editText;
        this.context = context;
        this.video = video;
        this.rating = rating;
        this.inputMethodManager = inputMethodManager;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.context;
        VideoItem2 video = this.video;
        InputMethodManager inputMethodManager = this.inputMethodManager;
        // AlertDialog2 is held through its ActionDialog supertype. Only dismiss is needed from it.
        DialogInterface alertDialog = this.alertDialog;
        EditText editText = this.editText;
        String text = editText.getText().toString();
        // If no callback is set, the feedback is silently dropped, and the keyboard and dialog are
        // still closed.
        VideoActionCallback feedbackCallback = AppUtils.videoActionListener;
        if (feedbackCallback != null) {
            feedbackCallback.onVideoRename(rating, context, text, video);
        }
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        alertDialog.dismiss();
    }
}
