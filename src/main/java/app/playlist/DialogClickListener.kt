/*
 * Handles three kinds of button click, chosen by clickType, from four untyped constructor
 * arguments whose meaning changes with the type and which are cast inside onClick. Type 0 confirms
 * a playlist rename. Type 1 shows an info dialog for a video and closes the popup it came from.
 * Any other value checks a new playlist name and opens PlayListVideoSelectionActivity with it.
 * Callers must pass arguments in the order their branch casts them, or onClick throws
 * ClassCastException.
 */
package app.playlist

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.models.VideoInfo
import app.util.DurationFormatter
import app.videolist.VideoDetailViewHolder
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch
import android.view.inputmethod.InputMethodManager
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.activities.playList.PlayListVideoSelectionActivity
import videoplayer.movies.videoeditor.hd.activities.playList.SelectedPlayListActivity
import java.io.File

class DialogClickListener( // Constructor to initialize properties
    private val context: Any,
   private val _this : Any,
    private val textDescription: Any,
    private val dialog: Any,
    private val clickType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when(clickType){
            0 -> {
                // on rename playlist OK click
                val editText = context as EditText
                // The name is not trimmed here, unlike in the new-playlist branch, and has no
                // length limit, though isBlank below still refuses whitespace-only input.
                val input = editText.text.toString()
                val selectedPlayListActivity = _this as SelectedPlayListActivity
                val imm = textDescription as InputMethodManager
                // Must be the androidx AlertDialog, which is what MaterialAlertDialogBuilder
                // creates in PlaylistMenuClickListener.
                val alertDialog = dialog as androidx.appcompat.app.AlertDialog

                // The rename runs in lifecycleScope and is cancelled if the activity is destroyed.
                // The dialog closes at once, without waiting for it.
                // An empty name is refused, as when a playlist is created.
                if (input.isBlank()) {
                    Toast.makeText(selectedPlayListActivity, R.string.filename_can_not_be_empty, Toast.LENGTH_SHORT).show()
                } else selectedPlayListActivity.lifecycleScope.launch {
                    setPlaylistTitle(selectedPlayListActivity,input)

                }

                // These two lines run on both paths, so a refused blank name still closes the
                // keyboard and the dialog.
                imm.hideSoftInputFromWindow(editText.windowToken, 0)
                alertDialog.dismiss()
            }
            1 -> {
                // on menu click
                val m = context as VideoInfo
                val _this = _this as VideoDetailViewHolder
                val v = textDescription as View
                val popup_window = dialog as PopupWindow

                // The duration is read through its string form, so it must print as a number:
                // 125000 becomes 125000.0 here and 125000 again when it is truncated for the
                // length field.
                val fileSize = m.duration.toString().toDouble()
                val inflater = LayoutInflater.from(_this.itemView.context)
                val view: View = inflater.inflate(R.layout.layout_info_dialog, null)
                val name: TextView = view.findViewById(R.id.name)
                val location: TextView = view.findViewById(R.id.location)
                val size: TextView = view.findViewById(R.id.size)
                val btnOK: TextView = view.findViewById(R.id.btnOK)
                val resolution: TextView = view.findViewById(R.id.resolution)
                val format: TextView = view.findViewById(R.id.format)
                val length: TextView = view.findViewById(R.id.length)
                val date: TextView = view.findViewById(R.id.date)
                btnOK.background = ContextCompat.getDrawable(v.context, R.drawable.ripple_effect)
                name.text = m.name
                // A null path gives no File, so location text is set to null and shows empty.
                val f = m.path?.let { File(it) }
                location.text = f?.parent
                // The size also goes through its string form to a Long before Formatter turns the
                // byte count into text with units.
                size.text = Formatter.formatFileSize(_this.itemView.context, m.size.toString().toLong())
                // Text after the last dot, for example "clip.mp4" gives "mp4". With no dot,
                // lastIndexOf gives -1, so the whole name is shown. A null name throws.
                format.text = m.name!!.substring(m.name!!.lastIndexOf(".") + 1)
                length.text = DurationFormatter.formatDuration(fileSize.toLong())
                date.text = m.date
                val builder = MaterialAlertDialogBuilder(_this.itemView.context, R.style.CustomAlertDialogStyle)
                builder.setView(view)

                // on menu dialog create
                val alertDialog = builder.create()
                // Type 4 of AlertDialogDismissClickListener is used for the info dialog's OK button.
                btnOK.setOnClickListener(AlertDialogDismissClickListener(alertDialog,4))
                alertDialog.show()
                popup_window.dismiss()
            }
            else -> {
                // on save playlist name click
                val editText = context as EditText
                // From here on, the local context and dialog shadow the constructor properties of
                // the same names.
                val context = _this as Context
                val view = textDescription as View
                // Must be the framework android.app.AlertDialog, not the androidx one cast in type
                // 0.
                val dialog = dialog as AlertDialog

                val input = editText.text.toString().trim()
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                // The keyboard is hidden before validation, so it closes even when the name is
                // refused.
                imm.hideSoftInputFromWindow(view.windowToken, 0)

                if (input.isNotEmpty()) {
                    // Up to 30 characters after trimming are accepted. At 31, a toast is shown and
                    // the method returns without dismissing, so the user can shorten the name.
                    if (input.length <= 30){
                        val intent = Intent(context, PlayListVideoSelectionActivity::class.java)
                        // PlaylistMenuClickListener uses the same "PlayListName" key when it adds
                        // videos to an existing playlist.
                        intent.putExtra("PlayListName", input)
                        context.startActivity(intent)
                    }else{
                        // on character limit exceed
                        Toast.makeText(context,R.string.exceeded_character_limit, Toast.LENGTH_SHORT).show()
                        return
                    }
                }else{
                    // on empty name
                    Toast.makeText(context, R.string.filename_can_not_be_empty, Toast.LENGTH_SHORT).show()
                }
                // Reached after a successful launch or an empty name, but not after the length
                // error.
                dialog.dismiss()
            }
        }
    }
}
