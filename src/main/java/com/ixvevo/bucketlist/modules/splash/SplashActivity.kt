package com.ixvevo.bucketlist.modules.splash

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.nav.DashboardNavigator
import app.nav.LoginNavigator
import app.nav.MiscNavigator
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs
import com.ixvevo.bucketlist.workers.MigrateFirestoreBucketsWorker
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * The launcher. Its presenter creates the default categories, then sends the user on to login,
 * the PIN lock or the dashboard. The one-time copy of the legacy buckets to Firestore is queued
 * here until it has succeeded once.
 */
class SplashActivity : AppCompatActivity() {

    @Inject
    lateinit var presenter: SplashPresenter

    @Inject
    lateinit var sharedPrefs: EvleniaSharedPrefs

    @Inject
    lateinit var workManager: WorkManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, as dagger-android requires for activities.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // KEEP leaves a migration that is already queued or running in place, so a relaunch adds
        // no duplicate.
        if (!sharedPrefs.migratedFirestoreBuckets) {
            workManager.enqueueUniqueWork(
                "migrate-firestore-buckets",
                ExistingWorkPolicy.KEEP,
                OneTimeWorkRequestBuilder<MigrateFirestoreBucketsWorker>().build()
            )
        }

        presenter.attach(this)
    }

    override fun onDestroy() {
        presenter.detach()
        super.onDestroy()
    }

    fun launchLoginScreen() {
        LoginNavigator.run { openLogin() }
        // Finishing keeps the splash screen out of the back stack.
        finish()
    }

    /**
     * The lock sits on top of the dashboard: a correct PIN closes it and shows the dashboard.
     */
    fun launchPinLockScreen() {
        // The dashboard is started first so that it lies beneath the lock.
        DashboardNavigator.run { openDashboard() }
        MiscNavigator.run { openPinLock(0) }
        finish()
    }

    fun launchMainScreen() {
        DashboardNavigator.run { openDashboard() }
        finish()
    }

    fun showErrorCreateDefaultCategories() {
        Toast.makeText(this, R.string.error_create_default_categories, Toast.LENGTH_LONG).show()
    }
}
