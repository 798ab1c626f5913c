/*
 * Each createCache call returns a new GetCredentialClient, built from the given Context, as the
 * Cache.
 */
package cache

import android.content.Context
import app.credentials.GetCredentialClient

abstract class CacheFactory {

    companion object{
        fun createCache(context: Context): Cache{
            return GetCredentialClient(context)
        }
    }
}
