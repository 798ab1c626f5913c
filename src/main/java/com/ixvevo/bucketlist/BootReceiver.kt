/*
 * Reschedules all alarms through AlarmScheduler once the device finishes booting, and ignores any
 * other action delivered to this receiver.
 */
package com.ixvevo.bucketlist

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.alarm.AlarmScheduler

class BootReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BOOT_COMPLETED)
            AlarmScheduler.scheduleAll(context)
    }
}
