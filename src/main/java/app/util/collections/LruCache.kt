/*
 * Wraps a LinkedHashMap in access order, so get and put move a key to the end and entries() runs
 * from least to most recently used; put never evicts.
 */
package app.util.collections

class LruCache<K : Any, V : Any>(
    initialCapacity: Int,
    loadFactor: Float
) {
    private val map: LinkedHashMap<K, V> =
        LinkedHashMap(initialCapacity, loadFactor, true)

    operator fun get(key: K): V? = map[key]

    fun entries(): MutableSet<MutableMap.MutableEntry<K, V>> = map.entries

    fun isEmpty(): Boolean = map.isEmpty()

    fun put(key: K, value: V): V? = map.put(key, value)

    fun remove(key: K): V? = map.remove(key)
}
