package menu

import android.content.Context
import androidx.appcompat.view.menu.ActionMenuItem

/** The toolbar's home (navigation) item that a navigation click hands to the window callback. */
class HomeMenuItem(context: Context, title: CharSequence?) :
    ActionMenuItem(context, 0, android.R.id.home, 0, 0, title)
