package shape

import android.graphics.drawable.Drawable
import app.ui.elevation.ElevationOverlay

/** A shape drawable whose elevation overlay follows its parents' elevation (Material's MaterialShapeDrawable). */
abstract class ShapeBackground : Drawable() {
    class State {
        var elevationOverlay: ElevationOverlay? = null
        var parentElevation = 0f
    }

    val drawableState = State()

    abstract fun onElevationChanged()
}
