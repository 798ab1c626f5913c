package locationiq

import com.tallatix.evlenia.core.services.entities.LocationIqPlaceResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * LocationIQ place search, on the Retrofit that the network module builds for the LocationIQ host.
 */
interface LocationIqService {
    /**
     * This relative path resolves against the service's base URL, and the text is sent as the q
     * parameter. A non-2xx reply throws instead of returning a list.
     */
    @GET("autocomplete")
    suspend fun search(@Query("q") query: String): List<LocationIqPlaceResponse>
}
