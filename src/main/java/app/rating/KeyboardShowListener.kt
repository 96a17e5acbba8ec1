/*
 * Focuses an EditText when a dialog shows, then asks the system to open the soft keyboard for it
 * 100 ms later.
 */
package app.rating

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class KeyboardShowListener(private val editText: EditText, private val context: Context) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        // Focus comes first so that the delayed showSoftInput call targets a focused view.
        editText.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // show the keyboard shortly after the dialog appears
        Handler(Looper.getMainLooper()).postDelayed({ imm.showSoftInput(editText, 0) }, 100)
    }
}
