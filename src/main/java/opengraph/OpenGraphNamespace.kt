/*
 * Pairs a namespace prefix with its schema URI; two instances are equal only when both strings
 * match, and hashCode folds the same two fields so equal instances hash alike.
 */
package opengraph

class OpenGraphNamespace(val prefix: String, val schemaUri: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenGraphNamespace) return false

        if (prefix != other.prefix) return false
        if (schemaUri != other.schemaUri) return false
        return true
    }

    override fun hashCode(): Int {
        var result = prefix.hashCode()
        result = 31 * result + schemaUri.hashCode()
        return result
    }

    override fun toString(): String = "OpenGraphNamespace(prefix=$prefix, schemaUri=$schemaUri)"
}
