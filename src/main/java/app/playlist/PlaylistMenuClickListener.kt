/*
 * Handles the three entries of a playlist screen's popup menu, chosen by clickType, and every
 * entry dismisses the popup after acting. Type 0 opens PlayListVideoSelectionActivity to add
 * videos to this playlist. Type 1 opens a rename dialog prefilled with the current name. Any other
 * value opens a delete confirmation dialog.
 */
package app.playlist

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.feedback.ActionClickListener
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.activities.playList.PlayListVideoSelectionActivity
import videoplayer.movies.videoeditor.hd.activities.playList.SelectedPlayListActivity

class PlaylistMenuClickListener(
    private val activity: SelectedPlayListActivity,
    private val popupWindow: PopupWindow,
    private val clickType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when(clickType){
            0 -> {
                // add videos click
                val intent = Intent(activity, PlayListVideoSelectionActivity::class.java).apply {
                    // Sending pass 1 with the playlist's id matches the branch of
                    // PlaylistInsertAction that adds to activity.playlistId directly. Its other
                    // branch looks the id up from the name.
                    putExtra("pass", 1)
                    putExtra("PlayListName", activity.playlistName)
                    putExtra("playlistId", activity.playlistId)
                }
                activity.startActivity(intent)
                popupWindow.dismiss()
            }
            1 -> {
                // rename playlist
                val builder = MaterialAlertDialogBuilder(activity, R.style.CustomAlertDialogStyle)
                val inflater = LayoutInflater.from(activity)
                val view: View = inflater.inflate(R.layout.playlist_rename_layout, null)
                val editText: EditText = view.findViewById(R.id.textDes)
                val btnOK: TextView = view.findViewById(R.id.btnOK)
                val btnCancel: TextView = view.findViewById(R.id.btnCancel)

                btnOK.background = ContextCompat.getDrawable(view.context, R.drawable.ripple_effect)
                btnCancel.background = ContextCompat.getDrawable(view.context, R.drawable.ripple_effect)

                editText.setText(activity.playlistName)
                builder.setView(view)
                val alertDialog = builder.create()
                // The dialog is shown before the field takes focus, and the cursor is placed after
                // the prefilled name so that typing appends to it.
                alertDialog.show()
                editText.requestFocus()
                editText.setSelection(editText.text.length)
                val imm: InputMethodManager =
                    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)

                // The argument order must match DialogClickListener's type 0 casts: EditText,
                // activity, InputMethodManager, then the androidx dialog that
                // MaterialAlertDialogBuilder returns.
                btnOK.setOnClickListener(DialogClickListener(editText,activity,imm,alertDialog,0))
                btnCancel.setOnClickListener(HideKeyboardClickListener(imm,editText,alertDialog,0))

                popupWindow.dismiss()
            }
            else -> {
                // on delete playlist click

                val builder = MaterialAlertDialogBuilder(activity, R.style.CustomAlertDialogStyle)
                val inflater = LayoutInflater.from(activity)
                val view: View = inflater.inflate(R.layout.delete_playlist_layout, null)
                val btnOK: TextView = view.findViewById(R.id.btnOK)
                val btnCancel: TextView = view.findViewById(R.id.btnCancel)

                builder.setView(view)
                val alertDialog = builder.create()
                alertDialog.show()

                // Nothing is deleted in this branch. It only builds the confirmation and passes
                // the activity and dialog to ActionClickListener for the OK button.
                btnOK.setOnClickListener(ActionClickListener(activity,1,alertDialog))
                btnCancel.setOnClickListener(AlertDialogDismissClickListener(alertDialog,0))
                popupWindow.dismiss()

            }
        }
    }
}
