/*
 * Creates a ViewModel through a factory. It tries the create that takes a KClass and extras first.
 * If the factory has no implementation of it and an AbstractMethodError is thrown, it falls back
 * to the Class-and-extras form, then to the single-argument Class form.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
internal object ModelFactoryHelper {
    fun <VM : ViewModel> create(
        factory: ViewModelProvider.Factory,
        modelClass: KClass<VM>,
        extras: CreationExtras
    ): VM {
        return try {
            factory.create(modelClass, extras)
        } catch (e: AbstractMethodError) {
            try {
                // Either Java-class result is cast to VM unchecked.
                factory.create(modelClass.java, extras)
            } catch (e: AbstractMethodError) {
                // fall back to the single-argument create()
                factory.create(modelClass.java)
            } as VM
        }
    }
}
