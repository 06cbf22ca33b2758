/*
 * Reacts to boot and to the repeating alarm by registering that alarm again through
 * NotificationScheduler. It then starts AlertService unless PriceAlertPrefManager reports it
 * already running.
 */
package com.alnera.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import com.alnera.utils.PriceAlertPrefManager

class AlarmReceiver : BroadcastReceiver() {


    private var TAG = AlarmReceiver::class.java.name


    override fun onReceive(context: Context, intent: Intent) {
        val mContext = context.applicationContext


        // A broadcast with any other non-null action does nothing.
        val intentAction = intent.action
        // Boot and the alarm broadcasts built by NotificationScheduler, which carry no action, reach
        // this block. It re-registers the repeating alarm, because the system clears alarms on
        // reboot.
        if (intentAction == null || intentAction.equals(Intent.ACTION_BOOT_COMPLETED, ignoreCase = true)) {
            Log.e(TAG, "onReceive: BOOT_COMPLETED")
            NotificationScheduler.setReminder(context, AlarmReceiver::class.java)
            Log.e(TAG, "onReceive:")
            // The running-service check means a live AlertService gets no extra start request on
            // each alarm.
            if (!PriceAlertPrefManager.getInstance(mContext).isMyServiceRunning(mContext, AlertService::class.java)) {
                Log.e(TAG, "onReceive: Service Start")
                // From Android O, a background start must use startForegroundService, and the
                // service then has to call startForeground soon after starting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ContextCompat.startForegroundService(mContext, Intent(mContext, AlertService::class.java))
                } else {
                    mContext.startService(Intent(mContext, AlertService::class.java))
                }
            }

        }
    }
}
