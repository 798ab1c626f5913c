/*
 * Builds keys for android.resource results by appending a description of the current
 * configuration, so one resource gets a different key under each configuration. Other schemes get
 * null.
 */
package app.resource

import imagerequest.ResourceContext
import imageutil.ConfigurationKeys
import imageuri.SearchResult

class ResourceKeyer : Keyer {
    override fun key(data: Any, options: ResourceContext): String? {
        return buildKey(data as SearchResult, options)
    }

    fun buildKey(data: SearchResult, options: ResourceContext): String? {
        return if (data.scheme == "android.resource") {
            "$data:" + ConfigurationKeys.describe(options.context.resources.configuration)
        } else {
            null
        }
    }
}
