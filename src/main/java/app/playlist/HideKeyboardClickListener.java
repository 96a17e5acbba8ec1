/*
 * Hides the soft keyboard for an EditText and then closes an AlertDialog when a view is clicked.
 * Case 0 and the default branch run the same steps: null checks on the input manager and the
 * dialog, hiding input using the EditText's window token, then dismissing the dialog.
 */
package app.playlist;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AlertDialog;

import videoplayer.movies.videoeditor.hd.activities.playList.SelectedPlayListActivity;

public final class HideKeyboardClickListener implements View.OnClickListener {
    public final int type;
    public final AlertDialog alertDialog;
    public final InputMethodManager imm;
    /**
     * Supplies the window token passed to hideSoftInputFromWindow. It is not null-checked, so a
     * null EditText fails at getWindowToken.
     */
    public final EditText editText;

    public HideKeyboardClickListener(InputMethodManager inputMethodManager, EditText editText, AlertDialog alertDialog2, int type) {
        this.type = type;
        this.imm = inputMethodManager;
        this.editText = editText;
        this.alertDialog = alertDialog2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                // The static field read is otherwise unused.
                int requestCode = SelectedPlayListActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this.imm, "$imm");
                Intrinsics.checkNotNullParameter(this.alertDialog, "$alertDialog");
                // The keyboard is hidden before dismiss, while the EditText still belongs to the
                // dialog window and can give its token. Flag 0 asks for no extra hide conditions.
                this.imm.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
                this.alertDialog.dismiss();
                return;
            }
            default:
                Intrinsics.checkNotNullParameter(this.imm, "$imm");
                Intrinsics.checkNotNullParameter(this.alertDialog, "$alertDialog");
                this.imm.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
                this.alertDialog.dismiss();
                return;
        }
    }
}
