/*
 * A ViewModelProvider factory that builds a ViewModel by finding the registered initializer whose
 * class matches the requested one and calling its creator with the creation extras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelInitializerFactory : ViewModelProvider.Factory {
    @JvmField
    val initializers: Array<out ViewModelInitializer>

    constructor(vararg initializers: ViewModelInitializer) {
        this.initializers = initializers
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val modelKClass = modelClass.kotlin
        val candidates = initializers.copyOf()
        // Only the first initializer registered for the class is used
        val viewModel = candidates.firstOrNull { it.clazz == modelKClass }?.initializer?.invoke(extras)
        // No match, a null initializer or a null result all end in IllegalArgumentException naming
        // the class.
        return viewModel as T?
            ?: throw IllegalArgumentException("No initializer set for given class ${modelKClass.qualifiedName}")
    }
}
