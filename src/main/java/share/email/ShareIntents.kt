package share.email

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.core.content.FileProvider
import app.R
import java.io.File

/**
 * Open an email to the support address with a file path as attachment
 * @param filePath is path to file which needs to be as an email attachment, null if there is no
 * attachment
 */
fun Activity.sendEmailWithAttachment(filePath: String?) {
    val sendIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
        .setType("multipart/mixed")
        .putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
        .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_attachment_subject))
        .putExtra(Intent.EXTRA_TEXT, "")

    // With a null path the email opens with no attachment and no permission grants.
    filePath?.let{ path ->
        val uri = FileProvider.getUriForFile(
            this,
            "com.ixvevo.bucketlist.fileprovider",
            File(path)
        )
        // EXTRA_STREAM for ACTION_SEND_MULTIPLE is read as an ArrayList of Uris, even for a single
        // file.
        val list = arrayListOf(uri)

        // Assigning flags replaces any flags set before this point.
        sendIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list)
        val resInfoList: List<ResolveInfo> = packageManager.queryIntentActivities(sendIntent,
                 PackageManager.MATCH_DEFAULT_ONLY)
        // Every app that can handle the intent may read the attachment
        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo.packageName
            grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    startActivity(sendIntent)
}

/**
 * Open an email to the support address through a chooser
 */
fun Activity.sendEmail() {
    val intent = Intent(Intent.ACTION_SEND)
        .setType("message/rfc822")
        .putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
        .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject))
        .putExtra(Intent.EXTRA_TEXT, "")

    // The chooser is shown every time, even if the user has a default email app.
    startActivity(Intent.createChooser(intent, getString(R.string.email_chooser_title)))
}

/**
 * Open Privacy Policy URL in a browser
 */
fun Activity.openPrivacyPolicy() {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse("https://www.app.example/privacy-policy/")
    startActivity(intent)
}

/**
 * Open Terms Of Service URL in a browser
 */
fun Activity.openTermsOfService() {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse("https://www.app.example/terms/")
    startActivity(intent)
}
