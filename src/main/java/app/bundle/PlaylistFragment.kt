package app.bundle

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle

/** One entry of the navigation back stack (Navigation's NavBackStackEntry). */
open class PlaylistFragment(
    val context: Context?,
    val destination: Destination,
    val arguments: Bundle?,
    val hostLifecycleState: Lifecycle.State,
    val viewModelStoreProvider: w_2?,
    val id: String,
    val savedState: Bundle?
)
