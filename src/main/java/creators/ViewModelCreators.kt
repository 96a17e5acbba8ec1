package creators

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/** The initializer given to each ViewModelInitializer; none is set, so the factory reports the class as having none. */
object ViewModelCreators {
    @JvmField
    val CREATE: ((CreationExtras) -> ViewModel)? = null
}
