package app.videolist

import android.widget.PopupWindow

/** The holder of an open popup or sheet that ActionClickListener's kind 7 closes after playing the row. */
class PopupHolder(@JvmField val popupWindow: PopupWindow)
