/*
 * Reverses a list in place through a static helper callable from Java.
 */
package app.util.lists

internal abstract class ReverseUtils: ListHelperBase() {
    companion object{
        @JvmStatic
        fun reverseList(list: List<*>){
            java.util.Collections.reverse(list)
        }
    }
}
