package base

import app.base.BaseStateViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * [BaseStateViewModel] for the screens that also hold Rx subscriptions: [disposables] are
 * released together with the view model.
 */
abstract class BaseViewModel<S, E> : BaseStateViewModel<S, E>() {

    protected val disposables = CompositeDisposable()

    override fun onCleared() {
        // clear() disposes every subscription added so far, and the container stays usable.
        disposables.clear()
        super.onCleared()
    }
}
