package app.clicks

import android.view.Window
import androidx.appcompat.widget.Toolbar

/** A toolbar with its title, the window callback its menu reports to and whether that menu is prepared. */
class ToolbarWrapper(val toolbar: Toolbar, val title: CharSequence?) {
    var windowCallback: Window.Callback? = null
    var menuPrepared = false
}
