/*
 * Pairs a ViewModel class with a creator function; every instance takes ViewModelCreators.CREATE.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import creators.ViewModelCreators
import kotlin.reflect.KClass

class ViewModelInitializer(
    val clazz: KClass<out ViewModel>
) {
    val initializer: ((CreationExtras) -> ViewModel)? = ViewModelCreators.CREATE
}
