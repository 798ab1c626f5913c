/*
 * Builds and launches the inspirations deep link, and parses it back on the receiving side with
 * InspirationDetailsArgs. The id list is joined with '#' when sent and split on '#' when read, so
 * both ends must use the same separator and ids must not contain it. The launcher is an extension
 * on Context rather than Activity.
 */
package app.nav

import android.content.Context
import android.content.Intent

object InspirationNavigator {
    fun Context.openInspirations(id: String, inspirations: List<String>, mode: String, isPremium: Boolean) {
        val intent = inspirationsIntent(id, inspirations, mode, isPremium)
        startActivity(intent)
    }

    fun Context.inspirationsIntent(id: String, inspirations: List<String>, mode: String, isPremium: Boolean): Intent {
        // Unlike bucketIntent, duplicates are kept: [a, a] is sent as "a#a".
        val uri = buildUri("app://evlenia.app/inspirations", mapOf(
            "inspiration-uuid" to id,
            "mode" to mode,
            "is_premium" to isPremium.toString(),
            "inspirations" to inspirations.joinToString("#")
        ))
        val intent = Intent().setData(uri)
        intent.bindToHandler(this)
        return intent
    }

    data class InspirationDetailsArgs(
        val uuid: String,
        val mode: String,
        val inspirations: List<String>,
    ) {
        companion object {
            fun fromIntent(intent: Intent): InspirationDetailsArgs? {
                // Returns null when there is no URI or no inspiration-uuid key; a key present with
                // an empty value passes the check.
                val data = intent.data ?: return null
                if (!data.queryParameterNames.contains("inspiration-uuid")) return null
                val inspirationUuid = data.getQueryParameterOrEmpty("inspiration-uuid")
                val mode = data.getQueryParameterOrEmpty("mode")
                // A missing or empty inspirations value yields a list of one empty string.
                val listOfInspirations = data.getQueryParameterOrEmpty("inspirations").split("#")
                return InspirationDetailsArgs(
                    uuid = inspirationUuid,
                    mode = mode,
                    inspirations = listOfInspirations
                )
            }
        }
    }
}
