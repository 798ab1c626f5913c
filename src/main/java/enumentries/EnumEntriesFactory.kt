/*
 * Wraps an array of enum constants in an EnumEntriesList view.
 */
package enumentries

object EnumEntriesFactory {

    fun entriesOf(entries: Array<out Enum<*>>): EnumEntries<Enum<*>> {
        return EnumEntriesList(entries)
    }
}
