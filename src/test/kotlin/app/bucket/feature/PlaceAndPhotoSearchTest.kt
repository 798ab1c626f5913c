/*
 * Robolectric tests that build the place-search and photo-search paths from the app's own
 * NetworkModule, FirebaseModule and DatabaseModule providers, and run them against a
 * ReplacementServer started for each test. The place test switches the enable_location_iq
 * remote-config default. While it is off, LocationIqRepository yields nothing; while it is on,
 * PlaceCountryGrouper returns places grouped by country. The photo test runs a search through
 * RecommendedPhotosViewModel and reads the screen state from its state flow.
 */
package app.bucket.feature

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di.module.DatabaseModule
import app.di.module.FirebaseModule
import app.di.module.NetworkModule
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tallatix.evlenia.bucket.photos.RecommendedPhotosViewModel
import com.tallatix.evlenia.core.repositories.LocationIqRepository
import com.tallatix.evlenia.core.repositories.RecommendPhotoRepositoryImpl
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.await
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ReplacementServer

/** Place search and photo search against the replacement server, wired as the app graph wires them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaceAndPhotoSearchTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: ReplacementServer
    /**
     * JUnit creates a new test instance for each test, so each test gets its own NetworkModule.
     */
    private val networkModule = NetworkModule()

    @Before
    fun setUp() {
        AppGraph.reset(context)
        // The server starts after the reset, and tearDown closes it before resetting again, so
        // each test talks to a fresh server.
        server = ReplacementServer.start()
    }

    @After
    fun tearDown() {
        server.close()
        AppGraph.reset(context)
    }

    @Test
    fun placesAreGroupedByCountryOnlyWhenLocationIqIsEnabled() {
        val remoteConfig: FirebaseRemoteConfig = FirebaseModule().provideRemoteConfig()
        val search = PlaceCountryGrouper(
            LocationIqRepository(networkModule.provideApiService(networkModule.provideLocationIqRetrofit()), remoteConfig)
        )

        remoteConfig.setDefaultsAsync(mapOf<String, Any>("enable_location_iq" to false))
        // With the flag off, the search gives an empty map rather than failing.
        assertEquals(emptyMap<String, Any>(), await { search.groupPlacesByCountry("paris") })

        remoteConfig.setDefaultsAsync(mapOf<String, Any>("enable_location_iq" to true))
        val grouped = await { search.groupPlacesByCountry("paris") }
        // With the flag on, "paris" yields places from one country only. The list is compared in
        // order, so the Eiffel Tower must come before the Louvre Museum.
        assertEquals(setOf("France"), grouped.keys)
        assertEquals(listOf("Eiffel Tower", "Louvre Museum"), grouped.getValue("France").map { it.name })
        val eiffel = grouped.getValue("France").first()
        assertEquals("Avenue Anatole France, Paris, Île-de-France, France", eiffel.address)
        // A tolerance of 1e-9 allows only floating-point rounding, so every decimal of the
        // returned coordinates must survive parsing.
        assertEquals(48.8582599, eiffel.lat, 1e-9)
        assertEquals(2.2945006, eiffel.long, 1e-9)
    }

    @Test
    fun photoSearchFillsTheScreenState() {
        val viewModel = RecommendedPhotosViewModel(
            RecommendPhotoRepositoryImpl(
                networkModule.provideAlternateApiService(networkModule.provideUnsplashRetrofit()),
                DatabaseModule().provideDraftDao(context),
            )
        )
        viewModel.searchPhotos("travel")
        // The test waits on stateFlow for the first state that has photos, which skips any earlier
        // empty or loading states.
        val state = await { viewModel.stateFlow.first { it.photos.isNotEmpty() } }

        // Both photos are expected, in this exact order.
        assertEquals(listOf("ph-eiffel-1", "ph-fuji-3"), state.photos.map { it.id })
        val eiffel = state.photos.first()
        assertEquals("Eiffel Tower at sunset in Paris", eiffel.description)
        assertEquals("anna_lens", eiffel.username)
        assertEquals("Anna Lens", eiffel.authorName)
        // The image URL must start with the running server's base URL.
        assertTrue(eiffel.regularUrl.startsWith(server.baseUrl()))
        // The state that carries the photos must also report that loading has ended.
        assertEquals(false, state.isLoading)
    }
}
