/*
 * Serialized form that keeps only the enum's class and, when read back, rebuilds the entries list
 * from that class's constants.
 */
package enumentries

import java.io.Serializable

class EnumEntriesSerialized(entries: Array<out Enum<*>>) : Serializable {
    private val enumClass: Class<out Enum<*>> = entries.javaClass.componentType as Class<out Enum<*>>

    private fun readResolve(): Any {
        return EnumEntriesFactory.entriesOf(enumClass.enumConstants)
    }

    private companion object
}
