package viewmodel

/**
 * A mutable [CreationExtras] implementation.
 *
 * @param initialExtras the initial [CreationExtras] this map should contain.
 */
class MutableCreationExtras(initialExtras: CreationExtras = EmptyExtras) : CreationExtras() {

    init {
        // Copies the entries once; later changes to initialExtras are not reflected here.
        extras.putAll(initialExtras.extras)
    }

    /**
     * Associates the [key] with the [value] within these extras.
     *
     * @param key The key to which the [value] will be associated
     * @param value The value that will be associated with the [key]
     */
    fun set(key: Key, value: Any?) {
        // A null value still adds an entry: get treats it like an absent key, but equals does not.
        extras[key] = value
    }

    /**
     * Creates a mutable CreationExtras containing the specified [initialExtras].
     */
    constructor(initialExtras: Map<Key, Any?>) : this() {
        extras.putAll(initialExtras)
    }

    override fun get(key: Key): Any? {
        return extras[key]
    }
}
