/*
 * Looks up or creates a ViewModel in a store under a string key, holding one lock for the whole
 * step, so callers of the same provider on different threads do not both create and store a model
 * for one key.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass
import viewmodelutil.SynchronizedObject
import viewmodelutil.ViewModelKeys

internal class ViewModelProviderImpl(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val defaultExtras: CreationExtras
) {
    // this lock guards lookups and insertions in the store
    private val lock = SynchronizedObject()

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> getViewModel(
        modelClass: KClass<T>,
        key: String = ViewModelKeys.getDefaultKey(modelClass)
    ): T = synchronized(lock) {
        var viewModel = store.get(key)

        // No stored model, since null is no instance, or a model of another class under the same
        // key leads to creating a new one that is stored under that key.
        if (modelClass.isInstance(viewModel)) {
            // Only factories that implement OnRequeryFactory are told when an existing instance is
            // reused.
            if (factory is ViewModelProvider.OnRequeryFactory) {
                factory.onRequery(viewModel!!)
            }

            viewModel as T
        } else {
            val extras = MutableCreationExtras(defaultExtras)
            // Copies defaultExtras and then sets the lookup key under VIEW_MODEL_KEY, replacing
            // any value there, so the factory can read which key it is creating for.
            extras.set(ViewModelProvider.VIEW_MODEL_KEY, key)

            viewModel = ModelFactoryHelper.create(
                factory,
                modelClass,
                extras
            )
            store.put(key, viewModel)

            return@synchronized viewModel
        }
    }
}
