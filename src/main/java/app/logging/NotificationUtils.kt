/*
 * Helpers for posting notifications. They create a default-importance channel on Android 8.0 and
 * later, supply shared PendingIntent flags, and build and post a NotificationCompat notification
 * with the app's small icon. On those versions the channel named by channelId has to exist before
 * posting for the notification to appear.
 */
package app.logging

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Build

import app.res.ResourceIds

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

fun Context.createNotificationChannel2(id: String, name: String, description: String) {
    // Notification channels exist only from API 26, so on older versions this call does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel = NotificationChannel(id, name,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.setDescription(description)
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.createNotificationChannel(channel)
    }
}

fun pendingIntentFlags(): Int {
    // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later. FLAG_UPDATE_CURRENT
    // replaces the extras of an existing matching intent.
    return PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
}

fun Context.showNotification(
    channelId: String,
    notificationId: Int,
    group: String? = null,
    title: String,
    content: String,
    style: NotificationCompat.Style? = null,
    color: Int,
    priority: Int = 0,
    contentIntent: PendingIntent? = null,
    autoCancel: Boolean = true,
    largeIcon: Bitmap? = null
) {
    // A non-empty group makes this notification that group's summary. A null or empty group sets
    // no summary flag.
    val builder = NotificationCompat.Builder(this, channelId)
        .setSmallIcon(ResourceIds.notificationIcon)
        .setContentTitle(title)
        .setContentText(content)
        .setColor(color)
        .setStyle(style)
        .setPriority(priority)
        .setGroup(group)
        .setLargeIcon(largeIcon)
        .setGroupSummary(!group.isNullOrEmpty())
        .setContentIntent(contentIntent)
        .setAutoCancel(autoCancel)

    builder.setChannelId(channelId)
    val notification = builder.build()
    val notificationManager = NotificationManagerCompat.from(this)
    notificationManager.notify(notificationId, notification)
}
