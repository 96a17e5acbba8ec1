/*
 * Handles a tap on a sort-direction choice. It checks one of two radio buttons, unchecks the
 * other, stores the order code in a shared IntRef and saves the code to preferences right away.
 * The option number picks both the direction and the preference key. Even options give code 1 with
 * ascendingButton checked, and odd ones give code 2 with descendingButton checked. The IntRef lets
 * a confirm step such as SortConfirmListener read the choice later and save it again.
 */
package app.rating

import android.content.SharedPreferences
import android.view.View
import android.widget.RadioButton

import kotlin.jvm.internal.Ref

/**
 * The secondary constructor passes newToOldRadioButton as ascendingButton and oldToNewRadioButton
 * as descendingButton, so through that path code 1 checks the new-to-old button.
 */
class SortOrderClickListener(
    private val ascendingButton: RadioButton,
    private val descendingButton: RadioButton,
    private val sortOrder: Ref.IntRef,
    private val editor: SharedPreferences.Editor,
    private val option:Int
) : View.OnClickListener {

    /** The named form that the Videos tab's sort dialog builds. */
    constructor(preferences: SharedPreferences.Editor, newToOldRadioButton: RadioButton, oldToNewRadioButton: RadioButton, sortingOrderDefault: Ref.IntRef, option: Int) :
        this(newToOldRadioButton, oldToNewRadioButton, sortingOrderDefault, preferences, option)

    override fun onClick(v: View?) {

        // Options 0–3 write folderSortOrder, 4–7 write playlistSortOrder, and 8 and above write
        // sortOrderVideo. For example, option 5 is odd, so it checks descendingButton and saves
        // playlistSortOrder = 2.
        when(option){
            // Each branch sets both buttons explicitly, so exactly one of the pair is checked
            // after any tap.
            0->{
                ascendingButton.isChecked = true
                descendingButton.isChecked = false
                sortOrder.element = 1
                // apply() saves on every tap, not only when the dialog is confirmed.
                editor.putInt("folderSortOrder", 1)
                editor.apply()
            }
            1->{
                ascendingButton.isChecked = false
                descendingButton.isChecked = true
                sortOrder.element = 2
                editor.putInt("folderSortOrder", 2)
                editor.apply()
            }
            2->{
                ascendingButton.isChecked = true
                descendingButton.isChecked = false
                sortOrder.element = 1
                editor.putInt("folderSortOrder", 1)
                editor.apply()
            }
            3->{
                ascendingButton.isChecked = false
                descendingButton.isChecked = true
                sortOrder.element = 2
                editor.putInt("folderSortOrder", 2)
                editor.apply()
            }

            // Options 4 and 6 behave the same, as do 5 and 7, and every one of them writes the
            // playlist key.
            4->{
                ascendingButton.isChecked = true
                descendingButton.isChecked = false
                sortOrder.element = 1
                editor.putInt("playlistSortOrder", 1)
                editor.apply()
            }
            5->{
                ascendingButton.isChecked = false
                descendingButton.isChecked = true
                sortOrder.element = 2
                editor.putInt("playlistSortOrder", 2)
                editor.apply()
            }

            6->{
                ascendingButton.isChecked = true
                descendingButton.isChecked = false
                sortOrder.element = 1
                editor.putInt("playlistSortOrder", 1)
                editor.apply()
            }
            7->{
                ascendingButton.isChecked = false
                descendingButton.isChecked = true
                sortOrder.element = 2
                editor.putInt("playlistSortOrder", 2)
                editor.apply()
            }

            // Options 8 and 10 both save code 1 under sortOrderVideo, and 9 saves code 2.
            8->{
                ascendingButton.isChecked = true
                descendingButton.isChecked = false
                sortOrder.element = 1
                editor.putInt("sortOrderVideo", 1)
                editor.apply()
            }
            9->{
                ascendingButton.isChecked = false
                descendingButton.isChecked = true
                sortOrder.element = 2
                editor.putInt("sortOrderVideo", 2)
                editor.apply()
            }

            10->{
                ascendingButton.isChecked = true
                descendingButton.isChecked = false
                sortOrder.element = 1
                editor.putInt("sortOrderVideo", 1)
                editor.apply()
            }
            else->{
                ascendingButton.isChecked = false
                descendingButton.isChecked = true
                sortOrder.element = 2
                editor.putInt("sortOrderVideo", 2)
                editor.apply()
            }
        }

    }
}
