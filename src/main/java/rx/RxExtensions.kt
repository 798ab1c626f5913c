package rx

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** Adds the subscription to [composite], so clearing that disposes it. */
fun Disposable.addTo(composite: CompositeDisposable): Disposable {
    // If composite is already disposed, add disposes this subscription at once instead of keeping
    // it.
    composite.add(this)
    return this
}
