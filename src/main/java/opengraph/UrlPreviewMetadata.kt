/*
 * Holds the metadata for previewing a linked page: five mutable fields, four of them strings that
 * default to empty, and six read-only nullable ones. Equality, hashing and toString are written by
 * hand so that the alternateLocales array is compared, hashed and printed by its contents rather
 * than by its reference.
 */
package opengraph

/**
 * hashCode reads the mutable fields, so reassigning one after an instance has been put into a
 * hash-based collection changes its hash there.
 */
class UrlPreviewMetadata(
    var title: String = "",
    var url: String = "",
    var imageUrl: String = "",
    var type: String = "",
    var description: String? = null,
    val audioUrl: String? = null,
    val determiner: String? = null,
    val locale: String? = null,
    val alternateLocales: Array<String>? = null,
    val siteName: String? = null,
    val videoUrl: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UrlPreviewMetadata) return false

        if (title != other.title) return false
        if (url != other.url) return false
        if (imageUrl != other.imageUrl) return false
        if (type != other.type) return false
        if (description != other.description) return false
        if (audioUrl != other.audioUrl) return false
        if (determiner != other.determiner) return false
        if (locale != other.locale) return false
        // contentEquals on nullable arrays treats two nulls as equal and otherwise compares
        // elements in order, so ["en", "fr"] does not equal ["fr", "en"].
        if (!alternateLocales.contentEquals(other.alternateLocales)) return false
        if (siteName != other.siteName) return false
        if (videoUrl != other.videoUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same eleven fields that equals checks, each step multiplying by 31, with 0
        // standing in for null, so equal instances always get equal hashes.
        var result = title.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (audioUrl?.hashCode() ?: 0)
        result = 31 * result + (determiner?.hashCode() ?: 0)
        result = 31 * result + (locale?.hashCode() ?: 0)
        result = 31 * result + (alternateLocales?.contentHashCode() ?: 0)
        result = 31 * result + (siteName?.hashCode() ?: 0)
        result = 31 * result + (videoUrl?.hashCode() ?: 0)
        return result
    }

    /**
     * contentToString prints the array elements in brackets, or null when there is no array.
     */
    override fun toString(): String =
        "OpenGraphMetaData(title=$title, url=$url, imageUrl=$imageUrl, type=$type, " +
                "description=$description, audioUrl=$audioUrl, determiner=$determiner, " +
                "locale=$locale, alternateLocales=${alternateLocales.contentToString()}, " +
                "siteName=$siteName, videoUrl=$videoUrl)"
}
