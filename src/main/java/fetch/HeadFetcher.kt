/*
 * Fetches a page over HTTP and returns its text only up to the closing head tag, followed by an
 * empty body and closing html tag. readHead opens the connection and may follow one redirect. It
 * then picks a charset from the Content-Type header through charsetFrom and parseCharset, and
 * reads line by line until the head ends.
 */
package fetch

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.util.Locale

class HeadFetcher : PageSource {

    companion object {

        /**
         * Splits the text before any colon on semicolons and returns the trimmed value after the
         * first charset= part, or null; text/html; charset=utf-8 gives utf-8.
         */
        private fun parseCharset(s: String?): String? {
            val ss = s!!.split(":").toTypedArray()
            if (ss != null && ss.size > 0) {
                val ss1 = ss[0].split(";").toTypedArray()
                for (sequence in ss1) {
                    val s1 = sequence.trim { it <= ' ' }
                    if (s1.startsWith("charset=")) {
                        return s1.substring("charset=".length).trim { it <= ' ' }
                    }
                }
            }
            return null
        }

        private fun charsetFrom(connection: HttpURLConnection): Charset {
            if (connection.contentType != null && connection.contentType.isNotEmpty()) {
                // Lowercased so the charset= prefix matches whatever case the header uses.
                val s = connection.contentType.lowercase(Locale.ROOT)
                val s1: String? = parseCharset(s)
                if (s1 != null && s1.isNotEmpty()) {
                    try {
                        return Charset.forName(s1)
                    } catch (e: Exception) {
                    }
                }
            }
            // Reached when the header is absent, has no charset, or names one Charset.forName
            // rejects.
            return Charset.defaultCharset()
        }
    }

    @Throws(IOException::class)
    override fun readHead(link: URL): String {
        var connection = link.openConnection() as HttpURLConnection
        // One redirect at most, only for http links answering 301, 302 or 303 with a non-empty
        // Location; other codes read the first connection.
        if (link.protocol == "http") {
            when {
                connection.responseCode == 200 -> {
                }
                connection.responseCode == 302 || connection.responseCode == 301 || connection.responseCode == 303 -> {
                    val location: String? = connection.getHeaderField("Location")
                    if (location != null && location.isNotEmpty()) {
                        connection = URL(location).openConnection() as HttpURLConnection
                    }
                }
            }
        }

        val charset = charsetFrom(connection)
        val reader = BufferedReader(InputStreamReader(connection.inputStream, charset))
        var s: String?
        val buffer = StringBuffer()

        while (null != reader.readLine().also { s = it }) {

            // Stop after the head and close the document with an empty body
            if (s!!.contains("</head>")) {
                // Keeps text through the closing tag and drops the rest of that line; with no tag
                // the whole document is returned.
                val s1 = s!!.substring(0, s!!.indexOf("</head>") + "</head>".length)

                buffer.append(
                    s1 + "<body></body></html>" + "\r\n"
                )
                break

            } else {
                buffer.append(s + "\r\n")
            }
        }
        return buffer.toString()
    }
}
