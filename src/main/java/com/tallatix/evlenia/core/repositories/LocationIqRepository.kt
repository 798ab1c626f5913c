/*
 * Runs place searches through LocationIqService only while the remote-config flag
 * "enable_location_iq" is on. The flag check and the service call both run on the IO dispatcher,
 * and each service result becomes a Place.
 */
package com.tallatix.evlenia.core.repositories

import app.logging.Logger
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tallatix.evlenia.core.models.Place
import locationiq.LocationIqService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocationIqRepository(
    private val locationIqService: LocationIqService,
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) : DeletableRepository {

    private suspend fun searchFromLocationIq(query: String): List<Place> {
        try {
            // A result with no display address gets an empty string, and one with no address
            // country gets "Others", so Place never receives a null for these.
            return locationIqService.search(query).map { r ->
                Place(r.name, r.displayAddress ?: "", r.lat, r.lon, r.address?.country ?: "Others")
            }
        } catch (e: Throwable) {
            Logger.logError("LocationRepository", "search from location IQ failed", e)
            // The error is logged and then rethrown, so callers still see the failure instead of
            // an empty list.
            throw e
        }
    }
    override suspend fun searchPlaces(query: String): List<Place> = withContext(Dispatchers.IO) {
        // The flag is read on each call, so a change in remote config takes effect on the next
        // search without rebuilding the repository.
        if (!firebaseRemoteConfig.getBoolean("enable_location_iq")) {
            Logger.logInfo("LocationRepository", "LocationIQ disabled")
            return@withContext listOf()
        }
        searchFromLocationIq(query)
    }
}
