package unsplash

import com.ixvevo.bucketlist.services.entities.SearchResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Unsplash photo search, on the Retrofit that the network module builds for the Unsplash host.
 */
interface UnsplashService {
    /**
     * The path is relative and resolves against the Retrofit base URL, which must end with a
     * slash.
     */
    @GET("search/photos")
    suspend fun searchPhotos(
        @Query("query") query: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): SearchResponse
}
