package app.ui.util

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import com.tallatix.evlenia.core.models.Bucket

object ShareUtil {
    /**
     * Opens the calendar app's new-event screen filled with the bucket's title and description,
     * as an all-day event on its date when it has one.
     */
    fun addToCalendar(context: Context, bucket: Bucket) {
        val intent = Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, bucket.title)
            .putExtra(CalendarContract.Events.DESCRIPTION, bucket.description)
        // With a date, the event is all-day from that instant; without one, the calendar app picks
        // the start.
        bucket.date?.let {
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, it.time)
                .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true)
        }
        bucket.location?.let { intent.putExtra(CalendarContract.Events.EVENT_LOCATION, it.address) }
        // With no app to take the intent, nothing opens and no error is shown.
        if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
    }
}
