/*
 * Reads the text field only when the button is pressed, so the callback gets whatever is typed at
 * that moment, while position and video stay fixed from construction.
 */
package app.rating;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.callbacks.VideoActionCallback;

import app.util.AppUtils;

import videoplayer.movies.videoeditor.hd.models.VideoItem2;

/**
 * Positive-button handler for the rename dialog. It sends the typed name with the video's position,
 * then hides the keyboard and closes the dialog.
 */
public final class RenameSubmitListener implements DialogInterface.OnClickListener {
    public final EditText editText;
    public final Context context;
    public final VideoItem2 video;
    /**
     * Passed back unchanged to the rename callback; no range check is done here.
     */
    public final int position;
    public final InputMethodManager inputMethodManager;

    public RenameSubmitListener(EditText editText, Context context, VideoItem2 video, int position, InputMethodManager inputMethodManager) {
        this.editText = editText;
        this.context = context;
        this.video = video;
        this.position = position;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = this.context;
        VideoItem2 video = this.video;
        InputMethodManager inputMethodManager = this.inputMethodManager;
        EditText editText = this.editText;
        String text = editText.getText().toString();
        // With no listener registered the rename is silently dropped, but the keyboard is still
        // hidden and the dialog still closed.
        VideoActionCallback callback = AppUtils.videoActionListener;
        if (callback != null) {
            callback.onVideoRename(position, context, text, video);
        }
        // The keyboard is hidden through the edit text's window token before the dialog that holds
        // that window is dismissed.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        dialog.dismiss();
    }
}
