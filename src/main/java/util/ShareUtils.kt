package util

import android.content.Context
import android.content.Intent
import app.nav.buildUri
import com.ixvevo.bucketlist.R

object ShareUtils {
    /**
     * Shares the bucket as plain text: title, description and a link to the sharing user's
     * profile, which lists the bucket.
     */
    fun shareText(context: Context, userId: String, title: String, description: String) {
        // The link is built with buildUri, and toString below turns it into the text's last format
        // argument.
        val link = buildUri("app://evlenia.app/profile", mapOf("custom-list-uuid" to userId))
        // share_bucket_format must take title, description and link as its first three format
        // arguments, in that order.
        val text = context.getString(R.string.share_bucket_format, title, description, link.toString())
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_title)))
    }
}
