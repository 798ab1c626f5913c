/*
 * Checks that EvleniaApp holds one dependency graph. Repositories reached through the
 * di.AppComponent entry point and through AppEntryPoint are the same instances, and premiumChecker
 * resolves. EvleniaApp.component() hands out the same shared prefs and singleton component the
 * application itself exposes.
 */
package com.ixvevo.bucketlist.dagger

import androidx.test.core.app.ApplicationProvider
import app.di.AppEntryPoint
import com.ixvevo.bucketlist.EvleniaApp
import dagger.hilt.android.EntryPointAccessors
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The one application graph held by EvleniaApp: the older screens' component and the entry points
 * that SyncDataWorker and the receivers ask for share their singletons.
 */
@RunWith(RobolectricTestRunner::class)
class ApplicationGraphTest {
    @Test
    fun entryPointsAndOlderComponentShareTheGraph() {
        val app = ApplicationProvider.getApplicationContext<EvleniaApp>()

        // di.AppComponent is read as an entry point and exposes functions; AppEntryPoint exposes
        // properties.
        val worker = EntryPointAccessors.fromApplication(app, di.AppComponent::class.java)
        val receivers = EntryPointAccessors.fromApplication(app, AppEntryPoint::class.java)

        // assertSame checks identity, so two equal but separate repositories would fail.
        assertSame(worker.userRepository(), receivers.userRepository)
        assertSame(worker.bucketRepository(), receivers.bucketRepository)
        assertSame(worker.categoryRepository(), receivers.categoryRepository)
        assertNotNull(worker.premiumChecker())
        assertSame(EvleniaApp.component().evleniaSharedPrefs(), app.evleniaSharedPrefs)
        // The older component's singleton component must be the very component Hilt generated for
        // the application.
        assertSame(EvleniaApp.component().singletonComponent(), app.generatedComponent())
    }
}
