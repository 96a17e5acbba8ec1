package app.widget

import android.view.ActionMode
import android.widget.TextView

/** The text selection callback of [textView] as wrapped on API 26 and 27; it forwards every call to [wrappedCallback]. */
class SelectionCallbackWrapper(
    @JvmField val wrappedCallback: ActionMode.Callback,
    @JvmField val textView: TextView,
) : ActionMode.Callback by wrappedCallback
