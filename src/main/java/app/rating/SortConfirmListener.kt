/*
 * Confirms a sort dialog. On click it copies the current values of two shared IntRef holders into
 * preferences, notifies a listener kept in AppUtils and dismisses the dialog. Option 0 writes the
 * folder keys, 1 the playlist keys, and any other value the video keys. Option 1 calls
 * playlistSortListener.sortVideos, while the other two branches call
 * videoSortListener.onSortChanged. The IntRefs are read only at click time, so what gets saved is
 * whatever the other sort listeners stored in them last.
 */
package app.rating

import android.app.AlertDialog
import android.content.SharedPreferences
import android.view.View

import app.util.AppUtils

import kotlin.jvm.internal.Ref

class SortConfirmListener(
    private val editor: SharedPreferences.Editor,
    private val sortType: Ref.IntRef,
    private val sortOrder: Ref.IntRef,
    private val alertDialog: AlertDialog,
    private val option:Int,
) : View.OnClickListener {

    /** The named form that the Videos tab's sort dialog builds. */
    constructor(dialog: AlertDialog, preferences: SharedPreferences.Editor, sortingTypeDefault: Ref.IntRef, sortingOrderDefault: Ref.IntRef, option: Int) :
        this(preferences, sortingTypeDefault, sortingOrderDefault, dialog, option)

    /**
     * If the AppUtils listener is null, only the notification is skipped: the preferences are
     * still saved and the dialog still closes.
     */
    override fun onClick(v: View?) {
        when(option){
            0->{
                editor.putInt(
                    "folderSortType",
                    sortType.element
                )
                editor.putInt(
                    "folderSortOrder",
                    sortOrder.element
                )
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the listener notified next already sees the new values.
                editor.apply()
                AppUtils.videoSortListener?.onSortChanged(
                    sortType.element,
                    sortOrder.element
                )
                alertDialog.dismiss()
            }
            1->{
                editor.putInt(
                    "playlistSortType",
                    sortType.element
                )
                editor.putInt(
                    "playlistSortOrder",
                    sortOrder.element
                )
                editor.apply()

                AppUtils.playlistSortListener?.sortVideos(sortType.element, sortOrder.element)
                alertDialog.dismiss()
            }
            else->{
                editor.putInt(
                    "sortTypeVideo",
                    sortType.element
                )
                editor.putInt(
                    "sortOrderVideo",
                    sortOrder.element
                )
                editor.apply()

                AppUtils.videoSortListener?.onSortChanged(
                    sortType.element,
                    sortOrder.element
                )
                alertDialog.dismiss()
            }
        }
    }
}
