/*
 * Gets its fields from the app's dagger-android injector, which routes services to the service
 * dispatcher, then saves refreshed tokens off the main thread and posts notification payloads on
 * the messages channel.
 */
package com.ixvevo.bucketlist

import androidx.core.content.ContextCompat
import app.logging.createNotificationChannel2
import app.logging.showNotification
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixvevo.bucketlist.database.firebase.FirebaseUserProfile
import dagger.android.AndroidInjection
import javax.inject.Inject
import timber.log.Timber

/**
 * Receives push messages: a new token is saved to the user's profile, and a message that arrives
 * while the app is in the foreground is shown as a notification.
 */
class EvleniaMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var firebaseUserProfile: FirebaseUserProfile

    @Inject
    lateinit var schedulers: SchedulersProvider

    override fun onCreate() {
        // Injection runs before super.onCreate so both fields are set before any callback can use
        // them.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Fire-and-forget: success does nothing, and a failed save is only logged under TAG.
        firebaseUserProfile.addOrUpdateFirebaseToken(token)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({}, { Timber.tag(TAG).e(it, "Save firebase token failed") })
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // Data-only messages carry no notification and are dropped here.
        val notification = message.notification ?: return
        createNotificationChannel2(CHANNEL_ID, "Evlenia", "Messages from Evlenia")
        // The notification id is the message id's hash; a missing id hashes to 0, so such
        // notifications replace one another.
        showNotification(
            channelId = CHANNEL_ID,
            notificationId = message.messageId.hashCode(),
            title = notification.title.orEmpty(),
            content = notification.body.orEmpty(),
            color = ContextCompat.getColor(this, R.color.accent_color)
        )
    }

    companion object {
        private const val TAG = "EvleniaMessagingService"
        private const val CHANNEL_ID = "channel_messages"
    }
}
