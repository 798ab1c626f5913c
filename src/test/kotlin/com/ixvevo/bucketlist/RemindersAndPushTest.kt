/*
 * Tests the due-date reminders and push messages. A daily repeating alarm aimed at AlarmReceiver
 * must be scheduled at app start, and again once BOOT_COMPLETED reaches BootReceiver. Firing it
 * posts notifications for unachieved buckets due in one or seven days, each opening the bucket's
 * screen, and nothing for a signed-out user. EvleniaMessagingService shows a notification message
 * on an existing channel and shows nothing for a data-only message. Each test first signs in with
 * a Google credential; teardown deletes all buckets through the Hilt entry point, then signs out.
 */
package com.ixvevo.bucketlist

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.AppEntryPoint
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.messaging.RemoteMessage
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.testing.await
import com.tallatix.evlenia.testing.waitFor
import dagger.hilt.android.EntryPointAccessors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Due-date reminders (armed at start and after a boot, posted by AlarmReceiver) and push messages. */
@RunWith(RobolectricTestRunner::class)
class RemindersAndPushTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()
    private val alarms = app.getSystemService(AlarmManager::class.java)
    private val notifications = app.getSystemService(NotificationManager::class.java)
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private val day = 24 * 60 * 60 * 1000L

    @Before
    fun signIn() {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("id-token", null))
    }

    @After
    fun tearDown() {
        // Buckets are deleted while still signed in, then the user signs out.
        await { EntryPointAccessors.fromApplication(app, AppEntryPoint::class.java).bucketRepository.deleteAll() }
        FirebaseAuth.getInstance().signOut()
    }

    /**
     * Null when no alarm is scheduled, when there are two or more, or when the only one is not
     * daily or not aimed at AlarmReceiver; so null means the daily check is not armed.
     */
    private fun dailyAlarm(): org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm? =
        shadowOf(alarms).scheduledAlarms.singleOrNull()?.takeIf {
            it.interval == AlarmManager.INTERVAL_DAY &&
                shadowOf(it.operation).savedIntent.component?.className == AlarmReceiver::class.java.name
        }

    /** Idles the main looper until [count] notifications (posted from a background coroutine) are shown. */
    private fun awaitNotifications(count: Int): List<Notification> {
        // A 10 s limit; on timeout the list is returned as it is, so the caller's assertions
        // report what is missing.
        val end = System.currentTimeMillis() + 10_000
        while (shadowOf(notifications).allNotifications.size < count && System.currentTimeMillis() < end) {
            // Idling runs work the background coroutine posted to the main looper; the sleep gives
            // that coroutine time to post more.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return shadowOf(notifications).allNotifications
    }

    @Test
    fun dailyCheckIsArmedAtStartAndAgainAfterBoot() {
        assertNotNull("armed when the app starts", dailyAlarm())

        // a reboot clears the alarms; BOOT_COMPLETED (and only it) arms the daily check again
        alarms.cancel(dailyAlarm()!!.operation)
        // A package-replaced broadcast to the same receiver must not arm the alarm again; the next
        // assertion checks that.
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setClass(app, BootReceiver::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, dailyAlarm())
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setClass(app, BootReceiver::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull("armed again after a boot", dailyAlarm())
    }

    @Test
    fun alarmPostsRemindersForBucketsDueTomorrowAndInAWeekThatOpenTheBucket() {
        val repository = EntryPointAccessors.fromApplication(app, AppEntryPoint::class.java).bucketRepository
        // now is taken once, so each due date below is an exact number of days from the same
        // instant.
        val now = System.currentTimeMillis()
        await {
            // Worked case: "b-tomorrow" (now + 1 day) and "b-week" (now + 7 days) get reminders.
            // "b-later" (now + 3 days) gets none, and neither does "b-done", due tomorrow but
            // achieved. So exactly two notifications are expected.
            repository.upsertBucket(Bucket(uuid = "b-tomorrow", title = "Run a marathon", description = "Berlin", targetDate = now + day), false)
            repository.upsertBucket(Bucket(uuid = "b-week", title = "Learn to sail", targetDate = now + 7 * day), false)
            repository.upsertBucket(Bucket(uuid = "b-later", title = "See Japan", targetDate = now + 3 * day), false)
            repository.upsertBucket(Bucket(uuid = "b-done", title = "Climb", targetDate = now + day, isAchieved = true), false)
        }

        // the armed alarm goes off
        dailyAlarm()!!.operation!!.send()
        // Keyed by title; a bucket with a description is titled "title - description", one without
        // just by its title.
        val posted = awaitNotifications(2).associateBy { it.extras.getString(Notification.EXTRA_TITLE) }

        assertEquals(setOf("Run a marathon - Berlin", "Learn to sail"), posted.keys)
        assertEquals(app.getString(R.string.bucket_due_tomorrow_message), posted.getValue("Run a marathon - Berlin").extras.getString(Notification.EXTRA_TEXT))
        assertEquals(app.getString(R.string.bucket_due_next_week_message), posted.getValue("Learn to sail").extras.getString(Notification.EXTRA_TEXT))
        // The content intent's saved intent shows which screen the notification opens and with
        // which bucket-uuid.
        val opens = shadowOf(posted.getValue("Run a marathon - Berlin").contentIntent).savedIntent
        assertEquals("com.tallatix.evlenia.bucket.details.BucketsActivity", opens.component!!.className)
        assertEquals("b-tomorrow", opens.data!!.getQueryParameter("bucket-uuid"))
        // Launching that intent must show the bucket's title, so the uuid in it resolves to the
        // stored bucket.
        ActivityScenario.launch<android.app.Activity>(opens).use {
            waitFor(what = "the bucket's title") { compose.onAllNodesWithText("Run a marathon").fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun signedOutUserGetsNoReminders() {
        val repository = EntryPointAccessors.fromApplication(app, AppEntryPoint::class.java).bucketRepository
        await { repository.upsertBucket(Bucket(uuid = "b-tomorrow", title = "Run", targetDate = System.currentTimeMillis() + day), false) }
        // Signed out after the bucket is stored, so only the sign-in state differs from the test
        // above.
        FirebaseAuth.getInstance().signOut()

        dailyAlarm()!!.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        // There is no event to wait for when nothing should be posted, so the test sleeps a fixed
        // 300 ms before counting.
        Thread.sleep(300)
        assertEquals(0, shadowOf(notifications).allNotifications.size)
    }

    @Test
    fun pushMessageIsShownAsNotification() {
        val service = Robolectric.buildService(EvleniaMessagingService::class.java).create().get()
        // The gcm.n.title and gcm.n.body keys give the message a title and body, which makes it a
        // notification message.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("google.message_id", "m-1")
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New inspirations")
            putString("gcm.n.body", "Ten new trips to try")
        }))
        // a data-only message has nothing to show
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("google.message_id", "m-2"); putString("key", "v") }))

        // single() fails if the data-only message had posted a notification too.
        val shown = shadowOf(notifications).allNotifications.single()
        assertEquals("New inspirations", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Ten new trips to try", shown.extras.getString(Notification.EXTRA_TEXT))
        // The notification's channel must already exist.
        assertTrue(notifications.notificationChannels.any { it.id == shown.channelId })
    }
}
