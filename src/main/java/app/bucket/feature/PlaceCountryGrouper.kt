package app.bucket.feature

import com.tallatix.evlenia.core.models.Place
import com.tallatix.evlenia.core.repositories.DeletableRepository

class PlaceCountryGrouper(
    private val locationRepository: DeletableRepository,
) : PlaceGrouper {

    override suspend fun groupPlacesByCountry(id: String): Map<String, List<Place>> {
        // The places grouped here are the ones returned by searchPlaces for this id.
        val places = locationRepository.searchPlaces(id)
        // Keys are country values; places keep their upstream order within each group.
        return places.groupBy { it.country }
    }
}
