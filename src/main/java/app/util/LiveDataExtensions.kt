package app.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/** Adds [observer] to live data, but skips null values */
fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner, observer: Observer<Any?>) {
    observe(owner, Observer<Any?> { value -> notifyObserver(observer, value) })
}

/**
 * Null values are dropped, so the observer never receives null.
 */
private fun notifyObserver(observer: Observer<Any?>, value: Any?) {
    if (value != null) {
        observer.onChanged(value)
    }
}
