/*
 * Schedules and cancels one repeating wake-up alarm that broadcasts to a given receiver class.
 * setReminder enables that receiver and registers the alarm, and cancelReminder disables the
 * receiver and cancels the same alarm. Both build the PendingIntent from the same request code and
 * an Intent for the same class, which is what lets cancelReminder find the alarm that setReminder
 * created.
 */
package com.alnera.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import java.util.Calendar

class NotificationScheduler {
    companion object {
        private const val DAILY_REMINDER_REQUEST_CODE = 100

        fun setReminder(context: Context, cls: Class<*>?) {
            val current = Calendar.getInstance()
            val calendar = Calendar.getInstance()

            // Targets 00:01:00 today, with milliseconds left as now; if that time has passed it
            // moves to tomorrow, so a call at 15:30 yields 00:01 the next day.
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 1
            calendar[Calendar.SECOND] = 0
            if (calendar.before(current)) {
                calendar.add(Calendar.DATE, 1)
            }


            // A null cls throws NullPointerException here.
            val receiver = ComponentName(context, cls!!)
            val pm = context.packageManager

            // Enabling the component lets it receive broadcasts, boot included, even after
            // cancelReminder disabled it.
            pm.setComponentEnabledSetting(
                receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )

            val alarmIntent = Intent(context, cls)
            val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

            // FLAG_UPDATE_CURRENT reuses the matching PendingIntent, so repeated calls replace the
            // alarm instead of adding another.
            val pendingIntent =
                PendingIntent.getBroadcast(context, DAILY_REMINDER_REQUEST_CODE, alarmIntent, flag)
            // The first trigger is two days after the computed time, so 00:01 tomorrow becomes
            // 00:01 three days from now.
            val alarm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // setInexactRepeating start on given time and then repeat it given interval

            //every two days
            alarm.setInexactRepeating(
                AlarmManager.RTC_WAKEUP,
                calendar.timeInMillis + AlarmManager.INTERVAL_DAY * 2,
                AlarmManager.INTERVAL_DAY * 2,
                pendingIntent
            )
        }

        /**
         * Disabling the receiver also keeps boot broadcasts from reaching it, so the alarm is not
         * rebuilt after a reboot.
         */
        fun cancelReminder(context: Context, cls: Class<AlarmReceiver>) {
            val receiver = ComponentName(context, cls)
            val pm: PackageManager = context.packageManager

            pm.setComponentEnabledSetting(
                receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )

            val alarmIntent = Intent(context, cls)
            val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

            val pendingIntent =
                PendingIntent.getBroadcast(context, DAILY_REMINDER_REQUEST_CODE, alarmIntent, flag)

            val alarm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarm.cancel(pendingIntent)
            pendingIntent.cancel()
        }
    }
}
