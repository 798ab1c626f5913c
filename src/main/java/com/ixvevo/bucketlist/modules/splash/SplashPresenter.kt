/*
 * SplashActivity calls attach in onCreate and detach in onDestroy.
 */
package com.ixvevo.bucketlist.modules.splash

interface SplashPresenter {
    fun attach(view: SplashActivity)
    fun detach()
    fun goToMainScreen()
}
