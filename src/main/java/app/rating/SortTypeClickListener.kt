/*
 * Handles a tap on one sort-criterion choice in a sort dialog. The option number decides
 * everything: which of three radio buttons is checked and which string pair goes to titleView and
 * toggleLabel. It also sets the flag passed to SortTypeViews.checkLengthAndSetTitle, the type code
 * from 1 to 4 stored in the shared IntRef, and the preference key that saves that code right away.
 * Options come in runs that share a key, so one class serves folder, playlist and video sorting. A
 * confirm step such as SortConfirmListener can pick the choice up later from the IntRef.
 */
package app.rating

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import kotlin.jvm.internal.Ref

import videoplayer.movies.videoeditor.hd.R

/**
 * Only the first three radio buttons are checked directly. The fourth, toggleView, is only handed
 * to SortTypeViews.checkLengthAndSetTitle along with titleView. The secondary constructor passes
 * its date, name, size and length buttons in that order, its first text view as titleView and its
 * second as toggleLabel.
 */
class SortTypeClickListener(
    private val newestFirstButton: RadioButton,
    private val nameDescButton: RadioButton,
    private val sizeButton: RadioButton,
    private val toggleView: RadioButton,
    private val titleView: TextView,
    private val context: Context,
    private val toggleLabel: TextView,
    private val sortType: Ref.IntRef,
    private val editor: SharedPreferences.Editor,
    private val option:Int
) : View.OnClickListener {

    /** The named form that the Videos tab's sort dialog builds. */
    constructor(preferences: SharedPreferences.Editor, dateRadioButton: RadioButton, nameRadioButton: RadioButton, sizeRadioButton: RadioButton, lengthRadioButton: RadioButton, firstTextView: TextView, secondTextView: TextView, context: Context, sortingTypeDefault: Ref.IntRef, option: Int) :
        this(dateRadioButton, nameRadioButton, sizeRadioButton, lengthRadioButton, firstTextView, context, secondTextView, sortingTypeDefault, preferences, option)

    /**
     * For options 0–22 the stored type is option mod 4 plus 1; for example, option 13 gives 13 % 4
     * = 1, so type 2. Options 0–7 use folderSortType, 8–15 use playlistSortType, and 16 and above
     * use sortTypeVideo.
     */
    override fun onClick(v: View?) {
        when (option){
            // Type 1 checks the newest-first button. The string passed to SortTypeViews.checkLengthAndSetTitle and the text put
            // on toggleLabel are the two directions of the same criterion: new-to-old and
            // old-to-new.
            0->{
                newestFirstButton.isChecked = true
                nameDescButton.isChecked = false
                sizeButton.isChecked = false
                SortTypeViews.checkLengthAndSetTitle(
                    toggleView, false, context,
                    R.string.from_new_to_old, titleView
                )
                toggleLabel.text = context.getString(R.string.from_old_to_new)
                // sortType.element is what a confirm step later reads, while the putInt below
                // saves the same code immediately.
                sortType.element = 1
                editor.putInt("folderSortType", 1)
                // apply() persists on every tap. SortConfirmListener with option 0 writes
                // folderSortType again from the IntRef when confirmed.
                editor.apply()
            }
            // Type 2 checks only nameDescButton and passes the Z-to-A string for titleView.
            1->{
                newestFirstButton.isChecked = false
                nameDescButton.isChecked = true
                sizeButton.isChecked = false
                SortTypeViews.checkLengthAndSetTitle(
                    toggleView, false, context,
                    R.string.from_z_to_a, titleView
                )
                toggleLabel.text = context.getString(R.string.from_a_to_z)
                sortType.element = 2
                editor.putInt("folderSortType", 2)
                editor.apply()
            }
            // Type 3 checks only sizeButton, so across types 1–3 exactly one of the three buttons
            // ends up checked.
            2->{
                newestFirstButton.isChecked = false
                nameDescButton.isChecked = false
                sizeButton.isChecked = true
                SortTypeViews.checkLengthAndSetTitle(
                    toggleView, false, context,
                    R.string.from_big_to_small, titleView
                )
                toggleLabel.text = context.getString(R.string.from_small_to_big)
                sortType.element = 3
                editor.putInt("folderSortType", 3)
                editor.apply()
            }
            // Type 4 has no radio button of its own, so all three are cleared. This is the only
            // kind of branch that passes true to SortTypeViews.checkLengthAndSetTitle. Its directions are long-to-short and
            // short-to-long.
            3->{
                newestFirstButton.isChecked = false
                nameDescButton.isChecked = false
                sizeButton.isChecked = false
                SortTypeViews.checkLengthAndSetTitle(
                    toggleView, true, context,
                    R.string.from_long_to_short, titleView
                )
                toggleLabel.text = context.getString(R.string.from_short_to_long)
                sortType.element = 4
                editor.putInt("folderSortType", 4)
                editor.apply()
            }
            // Options 4–7 repeat 0–3 exactly, including the folderSortType key, so two option
            // numbers lead to each folder type. For example, option 6 stores 3, just as option 2
            // does.
            4->{
                newestFirstButton.isChecked = true
                nameDescButton.isChecked = false
                sizeButton.isChecked = false
                SortTypeViews.checkLengthAndSetTitle(
                    toggleView, false, context,
                    R.string.from_new_to_old, titleView
                )
                toggleLabel.text = context.getString(R.string.from_old_to_new)
                sortType.element = 1
                editor.putInt("folderSortType", 1)
                editor.apply()
            }
            5->{
                newestFirstButton.isChecked = false
                nameDescButton.isChecked = true
                sizeButton.isChecked = false
                SortTypeViews.checkLengthAndSetTitle(
                    toggleView, false, context,
                    R.string.from_z_to_a, titleView
                )
                toggleLabel.text = context.getString(R.string.from_a_to_z)
                sortType.element = 2
                editor.putInt("folderSortType", 2)
                editor.apply()
            }
            6->{
                newestFirstButton.isChecked = false
                nameDescButton.isChecked = false
                sizeButton.isChecked = true
                SortTypeViews.checkLengthAndSetTitle(
                    toggleView, false, context,
                    R.string.from_big_to_small, titleView
                )
                toggleLabel.text = context.getString(R.string.from_small_to_big)
                sortType.element = 3
                editor.putInt("folderSortType", 3)
                editor.apply()
            }
            // Option 7, like 3, leaves all three buttons unchecked and saves type 4 to
            // folderSortType.
            7->{
                newestFirstButton.isChecked = false
                nameDescButton.isChecked = false
                sizeButton.isChecked = false
                SortTypeViews.checkLengthAndSetTitle(
                    toggleView, true, context,
                    R.string.from_long_to_short, titleView
                )
                toggleLabel.text = context.getString(R.string.from_short_to_long)
                sortType.element = 4
                editor.putInt("folderSortType", 4)
                editor.apply()
            }
            // Options 8–11 switch the key to playlistSortType and keep the same buttons, texts and
            // codes as 0–3. SortConfirmListener with option 1 saves this same key on confirm.
            8->{
                newestFirstButton.isChecked = true
                nameDescButton.isChecked = false
                sizeButton.isChecked = false
                SortTypeViews.checkLengthAndSetTitle(
                    toggleView, false, context,
                    R.string.from_new_to_old, titleView
                )
                toggleLabel.text = context.getString(R.string.from_old_to_new)
                sortType.element = 1
                // Only the key differs from the folder branches, so option 8 stores
                // playlistSortType = 1.
                editor.putInt("playlistSortType", 1)
                editor.apply()
            }
            9->{
                newestFirstButton.isChecked = false
                nameDescButton.isChecked = true
                sizeButton.isChecked = false
                SortTypeViews.checkLengthAndSetTitle(
                    toggleView, false, context,
                    R.string.from_z_to_a, titleView
                )
                toggleLabel.text = context.getString(R.string.from_a_to_z)
                sortType.element = 2
                editor.putInt("playlistSortType", 2)
                editor.apply()
            }
            10->{
                newestFirstButton.isChecked = false
                nameDescButton.isChecked = false
                sizeButton.isChecked = true
                SortTypeViews.checkLengthAndSetTitle(
                    toggleView, false, context,
                    R.string.from_big_to_small, titleView
                )
                toggleLabel.text = context.getString(R.string.from_small_to_big)
                sortType.element = 3
                editor.putInt("playlistSortType", 3)
                editor.apply()
            }
            // Option 11 closes the first playlist run with type 4 and the true flag.
            11->{
                newestFirstButton.isChecked = false
                nameDescButton.isChecked = false
                sizeButton.isChecked = false
                SortTypeViews.checkLengthAndSetTitle(
                    toggleView, true, context,
                    R.string.from_long_to_short, titleView
                )
                toggleLabel.text = context.getString(R.string.from_short_to_long)
                sortType.element = 4
                editor.putInt("playlistSortType", 4)
                editor.apply()
            }
            // Options 12–15 repeat 8–11 exactly, so 14 and 10, for instance, both save
            // playlistSortType = 3.
            12->{
                newestFirstButton.isChecked = true
                nameDescButton.isChecked = false
                sizeButton.isChecked = false
                SortTypeViews.checkLengthAndSetTitle(
                    toggleView, false, context,
                    R.string.from_new_to_old, titleView
                )
                toggleLabel.text = context.getString(R.string.from_old_to_new)
                sortType.element = 1
                editor.putInt("playlistSortType", 1)
                editor.apply()
            }
            13->{
                newestFirstButton.isChecked = false
                nameDescButton.isChecked = true
                sizeButton.isChecked = false
                SortTypeViews.checkLengthAndSetTitle(
                    toggleView, false, context,
                    R.string.from_z_to_a, titleView
                )
                toggleLabel.text = context.getString(R.string.from_a_to_z)
                sortType.element = 2
                editor.putInt("playlistSortType", 2)
                editor.apply()
            }
            14->{
                newestFirstButton.isChecked = false
                nameDescButton.isChecked = false
                sizeButton.isChecked = true
                SortTypeViews.checkLengthAndSetTitle(
                    toggleView, false, context,
                    R.string.from_big_to_small, titleView
                )
                toggleLabel.text = context.getString(R.string.from_small_to_big)
                sortType.element = 3
                editor.putInt("playlistSortType", 3)
                editor.apply()
            }
            // Option 15 matches 11: no button is checked and type 4 is saved under the playlist
            // key.
            15->{
                newestFirstButton.isChecked = false
                nameDescButton.isChecked = false
                sizeButton.isChecked = false
                SortTypeViews.checkLengthAndSetTitle(
                    toggleView, true, context,
                    R.string.from_long_to_short, titleView
                )
                toggleLabel.text = context.getString(R.string.from_short_to_long)
                sortType.element = 4
                editor.putInt("playlistSortType", 4)
                editor.apply()
            }
            // From option 16 on, the key is sortTypeVideo, which SortConfirmListener writes for
            // any option other than 0 and 1.
            16->{
                newestFirstButton.isChecked = true
                nameDescButton.isChecked = false
                sizeButton.isChecked = false
                SortTypeViews.checkLengthAndSetTitle(
                    toggleView, false, context,
                    R.string.from_new_to_old, titleView
                )
                toggleLabel.text = context.getString(R.string.from_old_to_new)
                sortType.element = 1
                // Option 16 stores 16 % 4 + 1 = 1, matching options 0, 4, 8 and 12 apart from the
                // key.
                editor.putInt("sortTypeVideo", 1)
                editor.apply()
            }
            17->{
                newestFirstButton.isChecked = false
                nameDescButton.isChecked = true
                sizeButton.isChecked = false
                SortTypeViews.checkLengthAndSetTitle(
                    toggleView, false, context,
                    R.string.from_z_to_a, titleView
                )
                toggleLabel.text = context.getString(R.string.from_a_to_z)
                sortType.element = 2
                editor.putInt("sortTypeVideo", 2)
                editor.apply()
            }
            18->{
                newestFirstButton.isChecked = false
                nameDescButton.isChecked = false
                sizeButton.isChecked = true
                SortTypeViews.checkLengthAndSetTitle(
                    toggleView, false, context,
                    R.string.from_big_to_small, titleView
                )
                toggleLabel.text = context.getString(R.string.from_small_to_big)
                sortType.element = 3
                editor.putInt("sortTypeVideo", 3)
                editor.apply()
            }
            // Option 19 gives 19 % 4 + 1 = 4 and sends the true flag, as options 3, 7, 11 and 15
            // do.
            19->{
                newestFirstButton.isChecked = false
                nameDescButton.isChecked = false
                sizeButton.isChecked = false
                SortTypeViews.checkLengthAndSetTitle(
                    toggleView, true, context,
                    R.string.from_long_to_short, titleView
                )
                toggleLabel.text = context.getString(R.string.from_short_to_long)
                sortType.element = 4
                editor.putInt("sortTypeVideo", 4)
                editor.apply()
            }
            // Options 20–22 repeat 16–18. The run's fourth member, type 4, is left to the else
            // branch.
            20->{
                newestFirstButton.isChecked = true
                nameDescButton.isChecked = false
                sizeButton.isChecked = false
                SortTypeViews.checkLengthAndSetTitle(
                    toggleView, false, context,
                    R.string.from_new_to_old, titleView
                )
                toggleLabel.text = context.getString(R.string.from_old_to_new)
                sortType.element = 1
                editor.putInt("sortTypeVideo", 1)
                editor.apply()
            }
            21->{
                newestFirstButton.isChecked = false
                nameDescButton.isChecked = true
                sizeButton.isChecked = false
                SortTypeViews.checkLengthAndSetTitle(
                    toggleView, false, context,
                    R.string.from_z_to_a, titleView
                )
                toggleLabel.text = context.getString(R.string.from_a_to_z)
                sortType.element = 2
                editor.putInt("sortTypeVideo", 2)
                editor.apply()
            }
            // Option 22 gives 22 % 4 + 1 = 3, so sizeButton is checked and sortTypeVideo = 3 is
            // saved.
            22->{
                newestFirstButton.isChecked = false
                nameDescButton.isChecked = false
                sizeButton.isChecked = true
                SortTypeViews.checkLengthAndSetTitle(
                    toggleView, false, context,
                    R.string.from_big_to_small, titleView
                )
                toggleLabel.text = context.getString(R.string.from_small_to_big)
                sortType.element = 3
                editor.putInt("sortTypeVideo", 3)
                editor.apply()
            }
            else->{
                newestFirstButton.isChecked = false
                nameDescButton.isChecked = false
                sizeButton.isChecked = false
                SortTypeViews.checkLengthAndSetTitle(
                    toggleView, true, context,
                    R.string.from_long_to_short, titleView
                )
                toggleLabel.text = context.getString(R.string.from_short_to_long)
                // An unexpected option value therefore still leaves a definite type, 4, in both
                // the IntRef and the preferences.
                sortType.element = 4
                editor.putInt("sortTypeVideo", 4)
                editor.apply()
            }
        }


    }
}
