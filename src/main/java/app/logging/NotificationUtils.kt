package app.logging

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Build

import app.res.ResourceIds

import u1.l_2
import u1.o_2

fun Context.createNotificationChannel2(id: String, name: String, description: String) {
    // Notification channels only exist from API 26; below that the call does nothing.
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
    // FLAG_IMMUTABLE is required for PendingIntents targeting API 31 and above;
    // FLAG_UPDATE_CURRENT replaces the extras of an existing matching intent.
    return PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
}

fun Context.showNotification(
    channelId: String,
    notificationId: Int,
    group: String? = null,
    title: String,
    content: String,
    style: l_2.f_2? = null,
    color: Int,
    priority: Int = 0,
    contentIntent: PendingIntent? = null,
    autoCancel: Boolean = true,
    largeIcon: Bitmap? = null
) {
    val builder = l_2.e_2(this, channelId)
        .v(ResourceIds.notificationIcon)
        .j(title)
        .i(content)
        .g(color)
        .x(style)
        .t(priority)
        .n(group)
        .p(largeIcon)
        .o(!group.isNullOrEmpty())
        .h(contentIntent)
        .e(autoCancel)

    // The channel id is set again here after being passed to the constructor.
    builder.f(channelId)
    val notification = builder.b()
    val notificationManager = o_2.b(this)
    // Reusing a notificationId replaces the notification already shown under it.
    notificationManager.d(notificationId, notification)
}
