/*
 * Runs the default-category creation use case on the IO scheduler as soon as a view attaches, then
 * picks the first screen on the UI scheduler. On success the routing goes to login when no user is
 * signed in, to the PIN lock when it is enabled, and to the main screen otherwise. On failure the
 * view shows an error instead. The view reference lives from attach until detach, and detach
 * cancels the pending work.
 */
package com.ixvevo.bucketlist.modules.splash

import com.ixvevo.bucketlist.SchedulersProvider
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import timber.log.Timber

class SplashPresenterImpl @Inject
constructor(
        private val createDefaultCategories: CreateDefaultCategoriesUseCase,
        private val evleniaSharedPrefs: EvleniaSharedPrefs,
        private val firebaseAuthentication: FirebaseAuthentication,
        private val schedulers: SchedulersProvider
) : SplashPresenter {

    private var view: SplashActivity? = null
    private val disposables = CompositeDisposable()

    override fun attach(view: SplashActivity) {
        this.view = view
        // The error callback calls the `view` parameter rather than the field, but disposing in
        // detach stops either callback from running after the screen goes away.
        disposables.add(createDefaultCategories.execute()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(
                        {
                            goToMainScreen()
                            Timber.tag(TAG).i("Create default categories success!")
                        },
                        { throwable ->
                            view.showErrorCreateDefaultCategories()
                            Timber.tag(TAG).e(throwable, "Create default categories failed!")
                        }))
    }

    // Once a CompositeDisposable is disposed, it disposes anything added to it later. Because of
    // this, each instance supports only one attach/detach cycle.
    override fun detach() {
        view = null
        disposables.dispose()
    }

    // The order of checks matters: a signed-out user always gets the login screen, even when the
    // PIN lock is enabled. The safe calls make routing a no-op once detached.
    override fun goToMainScreen() {
        if (firebaseAuthentication.getUser() == null) {
            view?.launchLoginScreen()
        } else if (evleniaSharedPrefs.isPinlockEnabled) {
            view?.launchPinLockScreen()
        } else {
            view?.launchMainScreen()
        }
    }

    companion object {
        private const val TAG = "SplashPresenterImpl"
    }
}
