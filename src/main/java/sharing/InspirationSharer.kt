package sharing

import android.content.Context
import android.content.Intent
import com.tallatix.evlenia.core.models.Inspiration

/**
 * Shares an inspiration as plain text (its title, then its description) through the system
 * share sheet.
 */
object InspirationSharer {
    fun share(context: Context, inspiration: Inspiration) {
        // Empty parts are dropped, so no blank line is left. For example, title "Hike" with an
        // empty description shares just "Hike".
        val text = listOf(inspiration.title, inspiration.description)
            .filter { it.isNotEmpty() }
            .joinToString("\n")
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, inspiration.title)
            .putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, inspiration.title))
    }
}
