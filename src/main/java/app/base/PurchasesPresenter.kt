package app.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Presenter holding its view between attach and destroy; its coroutines run on the main thread
 * and are cancelled by destroy.
 */
abstract class PurchasesPresenter<V> {
    protected var view: V? = null

    private val scope = MainScope()

    fun scope(): CoroutineScope = scope

    open fun attach(view: V) {
        this.view = view
    }

    open fun destroy() {
        // A cancelled scope cannot launch again, so a destroyed presenter is not reused.
        scope.cancel()
        view = null
    }
}
