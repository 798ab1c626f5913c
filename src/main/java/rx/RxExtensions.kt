package rx

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** Adds the subscription to [composite], so clearing that disposes it. */
fun Disposable.addTo(composite: CompositeDisposable): Disposable {
    composite.add(this)
    return this
}

/** Works on the io scheduler and reports on the main thread. */
fun Completable.applySchedulers(): Completable =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun Completable.applyCompletableSchedulers(): Completable = applySchedulers()

fun <T> Observable<T>.applyObservableSchedulers(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.applySingleSchedulers(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun Completable.subscribeOnIo(): Completable = applySchedulers()

fun <T> Single<T>.subscribeOnIo(): Single<T> = applySingleSchedulers()

fun <T> Observable<T>.subscribeOnIo(): Observable<T> = applyObservableSchedulers()
