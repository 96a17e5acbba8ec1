/*
 * Dialog button handler that hides the soft keyboard and then closes the dialog, ignoring which
 * button was pressed.
 */
package app.rating;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardDismissListener implements DialogInterface.OnClickListener {
    public final InputMethodManager inputMethodManager;
    public final EditText editText;

    public KeyboardDismissListener(InputMethodManager inputMethodManager, EditText editText) {
        this.inputMethodManager = inputMethodManager;
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        InputMethodManager inputMethodManager = this.inputMethodManager;
        // The token comes from the text field's window. Flag 0 asks for no special hide behaviour.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        dialog.dismiss();
    }
}
