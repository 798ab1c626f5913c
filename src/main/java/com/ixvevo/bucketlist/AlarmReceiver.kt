package com.ixvevo.bucketlist

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.di.AppEntryPoint
import app.logging.Logger
import app.logging.NotificationUtils
import app.nav.BucketNavigator
import app.util.time.TimeConverter
import com.google.firebase.analytics.FirebaseAnalytics
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.repositories.BucketRepository
import com.tallatix.evlenia.core.repositories.UserRepository
import dagger.hilt.android.EntryPointAccessors
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Posts target-date reminders for buckets due tomorrow or exactly seven days from now, for the
 * signed-in user.
 */
class AlarmReceiver : BroadcastReceiver(){

    companion object

    private lateinit var entryPoint: AppEntryPoint

    lateinit var userRepository: UserRepository
    lateinit var bucketRepository: BucketRepository
    lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onReceive(context: Context, intent: Intent) {
        // Dependencies are pulled from the application entry point on every broadcast, so the
        // lateinit fields are set before anything below reads them.
        entryPoint = EntryPointAccessors.fromApplication(context.applicationContext, AppEntryPoint::class.java)
        userRepository = entryPoint.userRepository
        bucketRepository = entryPoint.bucketRepository
        firebaseAnalytics = entryPoint.firebaseAnalytics

        // The channel is created before the login check, so it exists even when no reminder is
        // shown.
        NotificationUtils.createNotificationChannel2(context,
            "channel_bucket_reminder",
            "Bucket Reminder",
            "Reminder for upcoming buckets based on target date")

        // With no signed-in user nothing is queried, posted or logged.
        if (!userRepository.isLoggedIn()) return

        // The scope is created per broadcast and never cancelled; onReceive returns before this
        // work finishes.
        CoroutineScope(SupervisorJob()).launch {
            try {
                val userBuckets = bucketRepository.findByName(userRepository.getCurrentUserId())
                // Buckets stored under an empty name are merged with the user's own, so both sets
                // get reminders.
                val emptyUserBuckets = bucketRepository.findByName("")
                val buckets = userBuckets + emptyUserBuckets

                // A target date of zero or below means no date is set, and such buckets are
                // skipped.
                val targetBuckets = buckets.filter { it.targetDate > 0 }

                val tomorrowBuckets = targetBuckets.filter{ isTomorrowTarget(it.targetDate) }
                tomorrowBuckets.forEach { showNotification(context, it, true) }

                val nextWeekBuckets = targetBuckets.filter{ isNextWeekTarget(it.targetDate) }
                nextWeekBuckets.forEach { showNotification(context, it, false) }

                // The analytics event fires only when at least one reminder was posted, with the
                // count for each window.
                if (tomorrowBuckets.isNotEmpty() || nextWeekBuckets.isNotEmpty()) {
                    firebaseAnalytics.logEvent("b_remind_bucket", Bundle().apply {
                        putInt("tomorrow", tomorrowBuckets.size)
                        putInt("next_week", nextWeekBuckets.size)
                    })
                }
            } catch (e: Throwable) {
                Logger.e("AlarmReceiver", "Send reminder failed", e)
            }
        }
    }

    /**
     * True when the target falls on the same calendar day as now plus seven days, in the device's
     * default time zone; time of day is ignored.
     */
    private fun isNextWeekTarget(time: Long): Boolean {
        val nextWeek = Calendar.getInstance()
        val targetDate = Calendar.getInstance()

        targetDate.time = Date(time)
        nextWeek.add(Calendar.DATE, 7)

        val nextWeekDay = TimeConverter.dayOfYear(nextWeek)
        val targetDay = TimeConverter.dayOfYear(targetDate)
        // Day of year, month and year must all match; for example, with today 25 December, the 1
        // January of the following year matches.
        val isSameDate = nextWeekDay == targetDay
        val isSameMonth = TimeConverter.month(nextWeek) == TimeConverter.month(targetDate)
        val isSameYear = TimeConverter.year(nextWeek) == TimeConverter.year(targetDate)

        return isSameDate && isSameMonth && isSameYear
    }

    /**
     * Same check as isNextWeekTarget, but one day ahead; for example, 31 December matches 1
     * January only of the next year.
     */
    private fun isTomorrowTarget(time: Long): Boolean {
        val tomorrow = Calendar.getInstance()
        val targetDate = Calendar.getInstance()

        targetDate.time = Date(time)
        tomorrow.add(Calendar.DATE, 1)

        val tomorrowDay = TimeConverter.dayOfYear(tomorrow)
        val targetDay = TimeConverter.dayOfYear(targetDate)
        val isSameDate = tomorrowDay == targetDay
        val isSameMonth = TimeConverter.month(tomorrow) == TimeConverter.month(targetDate)
        val isSameYear = TimeConverter.year(tomorrow) == TimeConverter.year(targetDate)

        return isSameDate && isSameMonth && isSameYear
    }

    private fun showNotification(context: Context, bucket: Bucket, isTomorrow: Boolean) {
        val navigationIntent = BucketNavigator.bucketIntent(
            context,
            bucket.uuid,
            openAnchor = null,
            fromAlert = true,
            hasDueDate = false
        )
        // Request code 1001 is shared by every reminder, so with the update flags from
        // pendingIntentFlags all reminders may end up holding one intent.
        val contentIntent = PendingIntent.getActivity(context, 1001, navigationIntent, NotificationUtils.pendingIntentFlags())

        // Keying the id on the uuid hash makes a repeat reminder for the same bucket replace the
        // earlier one instead of stacking.
        val notifId = bucket.uuid.hashCode()
        val notifGroup = if (isTomorrow) {
            "group_bucket_tomorrow"
        } else {
            "group_bucket_next_week"
        }

        // The description is appended only when it is non-empty, giving "Title - Description" or
        // just "Title".
        val title = bucket.title + if (bucket.description.isNotEmpty()) " - ${bucket.description}" else ""
        val contentText = if (isTomorrow) {
            context.getString(R.string.bucket_due_tomorrow_message)
        } else {
            context.getString(R.string.bucket_due_next_week_message)
        }

        val color = ContextCompat.getColor(context, R.color.accent_color)

        NotificationUtils.showNotification(
            context = context,
            channelId = "channel_bucket_reminder",
            id = notifId,
            grpId = notifGroup,
            title = title,
            text = contentText,
            icon = null,
            tintColor = color,
            defaultsFlag = 0,
            deleteIntent = contentIntent,
            timeoutMillis = false,
            imagePath = null
        )
    }
}
