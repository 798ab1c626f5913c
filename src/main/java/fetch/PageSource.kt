/*
 * Declares reading a page's head from a link, possibly throwing IOException.
 */
package fetch

import java.io.IOException
import java.net.URL

interface PageSource {
    @Throws(IOException::class)
    fun readHead(link: URL): String
}
