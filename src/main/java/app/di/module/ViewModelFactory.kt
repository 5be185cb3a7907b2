/*
 * Creates ViewModels from a Dagger-supplied map of ViewModel classes to Providers, so each
 * ViewModel gets its dependencies from the graph. create looks for an exact class match first and
 * falls back to the first subclass entry.
 */
package app.di.module

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

class ViewModelFactory @Inject internal constructor(private val bindingMaps: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>?>) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A missing key or a null Provider both lead to the subclass search. For a request for a
        // base class, an entry for a subclass such as ShopViewModel is returned, and with several
        // matches the map's iteration order decides which one.
        var creator = bindingMaps[modelClass]
        if (creator == null) {
            for ((key, value) in bindingMaps) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        // An unknown class fails here. An exception from the Provider itself is wrapped in a
        // RuntimeException below.
        if (creator == null) throw IllegalArgumentException("Unknown model class: $modelClass")
        try {
            return creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
