package app.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.logging.pendingIntentFlags
import com.ixvevo.bucketlist.AlarmReceiver
import java.util.Calendar

/**
 * Arms the daily due-date check: AlarmReceiver runs once a day (from the next 9:00) and posts the
 * reminders for buckets due tomorrow or in seven days. Arming again replaces the same alarm.
 */
object AlarmScheduler {
    private const val REQUEST_CODE = 1000
    private const val HOUR_OF_DAY = 9

    fun scheduleAll(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, AlarmReceiver::class.java)
        // The request code and intent are the same on every call, so this pending intent matches
        // the earlier one and its alarm is replaced.
        val pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, intent, pendingIntentFlags())

        val firstTrigger = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, HOUR_OF_DAY)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // If 9:00 today is now or past, the first run moves to tomorrow. For example, at 10:30
            // it first fires at 9:00 tomorrow.
            if (timeInMillis <= System.currentTimeMillis()) add(Calendar.DATE, 1)
        }
        // Inexact, so the system may shift delivery to batch alarms. RTC_WAKEUP wakes the device
        // for it.
        alarmManager.setInexactRepeating(
            AlarmManager.RTC_WAKEUP,
            firstTrigger.timeInMillis,
            AlarmManager.INTERVAL_DAY,
            pendingIntent
        )
    }
}
