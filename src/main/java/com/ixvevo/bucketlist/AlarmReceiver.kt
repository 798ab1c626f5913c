/*
 * Posts reminder notifications when an alarm broadcast arrives, for active buckets whose target
 * date falls exactly one day or exactly seven days from now. onReceive takes the repositories and
 * analytics from the Hilt entry point, creates the reminder channel, and stops early when no user
 * is logged in. Otherwise a coroutine loads buckets, keeps those with a positive target date and
 * splits them with the two date checks. It then passes each match to showNotification. When at
 * least one reminder was shown, one analytics event records both counts.
 */
package com.ixvevo.bucketlist

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.di.AppEntryPoint
import app.logging.Logger
import app.logging.createNotificationChannel2
import app.logging.pendingIntentFlags
import app.logging.showNotification
import app.nav.BucketNavigator
import app.util.getDayOfMonth
import app.util.getMonth
import app.util.getYear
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

class AlarmReceiver : BroadcastReceiver(){

    companion object

    /**
     * Set at the start of every onReceive, and the three fields below are copied from it there, so
     * none of them may be read before a broadcast has been handled.
     */
    private lateinit var entryPoint: AppEntryPoint

    lateinit var userRepository: UserRepository
    lateinit var bucketRepository: BucketRepository
    lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onReceive(context: Context, intent: Intent) {
        entryPoint = EntryPointAccessors.fromApplication(context.applicationContext, AppEntryPoint::class.java)
        userRepository = entryPoint.userRepository
        bucketRepository = entryPoint.bucketRepository
        firebaseAnalytics = entryPoint.firebaseAnalytics

        // The channel is created before the login check, so it exists even when no reminder is
        // posted.
        context.createNotificationChannel2(
            "channel_bucket_reminder",
            "Bucket Reminder",
            "Reminder for upcoming buckets based on target date")

        if (!userRepository.isLoggedIn()) return

        // Loading runs in a new coroutine, so onReceive returns at once. Any Throwable from
        // loading or posting is caught and logged, and reminders after the failure point are not
        // shown for that broadcast.
        CoroutineScope(SupervisorJob()).launch {
            try {
                val userBuckets = bucketRepository.getActiveBuckets(userRepository.getCurrentUserId())
                // Buckets stored under an empty user id are fetched as well and appended after the
                // current user's own buckets.
                val emptyUserBuckets = bucketRepository.getActiveBuckets("")
                val buckets = userBuckets + emptyUserBuckets

                // A target date of zero or below counts as unset, so such buckets never get a
                // reminder.
                val targetBuckets = buckets.filter { it.targetDate > 0 }

                val tomorrowBuckets = targetBuckets.filter{ isTomorrowTarget(it.targetDate) }
                tomorrowBuckets.forEach { showNotification(context, it, true) }

                // A bucket can match at most one of the two checks, because tomorrow and seven
                // days ahead are different calendar days.
                val nextWeekBuckets = targetBuckets.filter{ isNextWeekTarget(it.targetDate) }
                nextWeekBuckets.forEach { showNotification(context, it, false) }

                if (tomorrowBuckets.isNotEmpty() || nextWeekBuckets.isNotEmpty()) {
                    // Sent only when something was shown. For example, two buckets due tomorrow
                    // and none next week log tomorrow=2 and next_week=0.
                    firebaseAnalytics.logEvent("b_remind_bucket", Bundle().apply {
                        putInt("tomorrow", tomorrowBuckets.size)
                        putInt("next_week", nextWeekBuckets.size)
                    })
                }
            } catch (e: Throwable) {
                Logger.logError("AlarmReceiver", "Send reminder failed", e)
            }
        }
    }

    /**
     * True only when the epoch-millisecond time falls on the calendar day exactly seven days after
     * today, in the device's default time zone. The time of day is ignored, and six or eight days
     * ahead does not match.
     */
    private fun isNextWeekTarget(time: Long): Boolean {
        val nextWeek = Calendar.getInstance()
        val targetDate = Calendar.getInstance()

        targetDate.time = Date(time)
        // Calendar.add rolls the month and year over as needed, which lets the three field
        // comparisons below hold across month and year ends.
        nextWeek.add(Calendar.DATE, 7)

        val nextWeekDay = nextWeek.getDayOfMonth()
        val targetDay = targetDate.getDayOfMonth()
        // Day of month, month and year must all match; for example, with today 25 December, the 1
        // January of the following year matches.
        val isSameDate = nextWeekDay == targetDay
        val isSameMonth = nextWeek.getMonth() == targetDate.getMonth()
        val isSameYear = nextWeek.getYear() == targetDate.getYear()

        return isSameDate && isSameMonth && isSameYear
    }

    /**
     * Same comparison as isNextWeekTarget with a one-day offset. For example, on 31 January any
     * time on 1 February returns true.
     */
    private fun isTomorrowTarget(time: Long): Boolean {
        val tomorrow = Calendar.getInstance()
        val targetDate = Calendar.getInstance()

        targetDate.time = Date(time)
        tomorrow.add(Calendar.DATE, 1)

        val tomorrowDay = tomorrow.getDayOfMonth()
        val targetDay = targetDate.getDayOfMonth()
        val isSameDate = tomorrowDay == targetDay
        val isSameMonth = tomorrow.getMonth() == targetDate.getMonth()
        val isSameYear = tomorrow.getYear() == targetDate.getYear()

        return isSameDate && isSameMonth && isSameYear
    }

    private fun showNotification(context: Context, bucket: Bucket, isTomorrow: Boolean) {
        val navigationIntent = with(BucketNavigator) {
            context.bucketIntent(bucket.uuid, buckets = listOf(bucket.uuid), isPremium = false, viewOnly = false)
        }
        val contentIntent = PendingIntent.getActivity(context, 1001, navigationIntent, pendingIntentFlags())

        // The id comes from the bucket's uuid, so it is the same on every broadcast for that
        // bucket.
        val notifId = bucket.uuid.hashCode()
        // Tomorrow and next-week reminders go into separate notification groups.
        val notifGroup = if (isTomorrow) {
            "group_bucket_tomorrow"
        } else {
            "group_bucket_next_week"
        }

        // The description is added after a dash only when non-empty, so title "Paris" with
        // description "Eiffel Tower" gives "Paris - Eiffel Tower".
        val title = bucket.title + if (bucket.description.isNotEmpty()) " - ${bucket.description}" else ""
        val contentText = if (isTomorrow) {
            context.getString(R.string.bucket_due_tomorrow_message)
        } else {
            context.getString(R.string.bucket_due_next_week_message)
        }

        val color = ContextCompat.getColor(context, R.color.accent_color)

        context.showNotification(
            channelId = "channel_bucket_reminder",
            notificationId = notifId,
            group = notifGroup,
            title = title,
            content = contentText,
            style = null,
            color = color,
            priority = 0,
            contentIntent = contentIntent,
            autoCancel = false,
            largeIcon = null
        )
    }
}
