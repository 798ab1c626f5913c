/*
 * Fetches a page's head through a PageSource and parses OpenGraph meta tags out of it with regular
 * expressions, returning them as UrlPreviewMetadata wrapped in a Result. Any exception from
 * reading or parsing becomes a failed Result instead of escaping.
 */
package fetch

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import opengraph.UrlPreviewMetadata
import java.net.URL

/** Reads a page's OpenGraph tags (og:title, og:image, ...) for a website preview. */
interface UrlMetadataFetcher {
    suspend fun fetch(url: URL): Result<UrlPreviewMetadata>
}

class UrlMetadataFetcherImpl(private val pageSource: PageSource = HeadFetcher()) : UrlMetadataFetcher {

    /**
     * Reading and parsing run on the IO dispatcher, so callers can invoke fetch from the main
     * thread.
     */
    override suspend fun fetch(url: URL): Result<UrlPreviewMetadata> = withContext(Dispatchers.IO) {
        runCatching {
            val head = pageSource.readHead(url)
            // A meta tag yields a pair only when it has both an og: property or name and a
            // content. For content="Tom's page", the backreference ends the value at the matching
            // double quote. When a key repeats, toMap keeps the last value.
            val tags = META.findAll(head).mapNotNull { tag ->
                val property = PROPERTY.find(tag.value)?.groupValues?.get(2) ?: return@mapNotNull null
                val content = CONTENT.find(tag.value)?.groupValues?.get(2) ?: return@mapNotNull null
                // Dropping the prefix turns og:site_name into site_name and og:image:width into
                // image:width, which no field reads.
                property.removePrefix("og:") to content
            }.toMap()
            // A page without og:title falls back to its <title>, and og:url to the asked URL.
            val title = tags["title"] ?: TITLE.find(head)?.groupValues?.get(1)?.trim() ?: ""
            UrlPreviewMetadata(
                title = title,
                url = tags["url"] ?: url.toString(),
                imageUrl = tags["image"] ?: "",
                type = tags["type"] ?: "",
                description = tags["description"],
                audioUrl = tags["audio"],
                determiner = tags["determiner"],
                locale = tags["locale"],
                siteName = tags["site_name"],
                videoUrl = tags["video"]
            )
        }
    }

    private companion object {
        val META = Regex("<meta\\s[^>]*>", RegexOption.IGNORE_CASE)
        val PROPERTY = Regex("(property|name)\\s*=\\s*[\"'](og:[^\"']+)[\"']", RegexOption.IGNORE_CASE)
        val CONTENT = Regex("content\\s*=\\s*([\"'])(.*?)\\1", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
        val TITLE = Regex("<title[^>]*>(.*?)</title>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
    }
}
