package viewmodel

/**
 * A map of extra information for the creation of a ViewModel. This information can be helpful
 * depending on the [androidx.lifecycle.ViewModelProvider.Factory] used to create the ViewModel.
 * For example, the key of the requested ViewModel is stored under
 * [androidx.lifecycle.ViewModelProvider.VIEW_MODEL_KEY].
 * These extras can be used in a custom [androidx.lifecycle.ViewModelProvider.Factory] via [get].
 *
 * If a custom key should be provided, create a [CreationExtras.Key]. The [CreationExtras.Key]s of the
 * contained values need to be known by the factory.
 *
 * @constructor Creates a new, empty [CreationExtras].
 */
abstract class CreationExtras {
    /**
     * A key for a creation extra property. Values are stored under it and retrieved by [get].
     */
    interface Key

    /**
     * Entries for every subclass live here; equals, hashCode and toString read only this map.
     */
    val extras: MutableMap<Key, Any?> = mutableMapOf()

    /**
     * Returns the value for the given key if it is part of these extras, otherwise returns `null`
     *
     * @param key The key for which the **value** should be returned
     * @return The value to which the specified key is mapped or `null` if the key is not part of
     * the extras
     */
    abstract fun get(key: Key): Any?

    override fun equals(other: Any?): Boolean {
        // Two CreationExtras of different subclasses are equal whenever their maps are equal; the
        // concrete type never matters.
        if (other is CreationExtras) {
            return extras == other.extras
        }
        return false
    }

    override fun hashCode(): Int {
        return extras.hashCode()
    }

    override fun toString(): String {
        return "CreationExtras(extras=$extras)"
    }

    /**
     * Features an [CreationExtras] that does not have any data.
     */
    object EmptyExtras : CreationExtras() {
        /**
         * Holds no entries, so every lookup returns null.
         */
        override fun get(key: Key): Any? {
            return null
        }
    }

    /**
     * Empty; it gives extension functions a CreationExtras.Companion receiver.
     */
    companion object
}
