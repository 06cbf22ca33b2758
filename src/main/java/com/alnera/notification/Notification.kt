/*
 * Builds Android notifications whose sound follows the boolean "notificationSound" preference.
 * Before Android O the sound and priority are set on the builder; from O on they belong to a
 * notification channel, which is created on each call. serviceNotification only builds and returns
 * a notification for the "Foreground Service" channel. sendNotification also attaches a tap action
 * that opens MainActivity and posts the result itself. The object keeps no state between calls.
 */
package com.alnera.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.alnera.R
import com.alnera.utils.PriceAlertPrefManager
import com.alnera.view.activity.MainActivity

object Notification {

    /**
     * On Android O and later the channel gets high importance and no sound is set on it here, so
     * the sound preference only matters on older releases; there the sound-on case uses the
     * default notification ringtone rather than the bundled alarm.
     */
    fun serviceNotification(
        context: Context,
        messageBody: String,
        title: String,
        extraData: String
    ): android.app.Notification {

        // Example: messageBody "Up 5%" with an empty extraData gives " Up 5% ", with a leading and
        // a trailing space.
        val html = " $messageBody $extraData"
        var notification: android.app.Notification? = null
        val silent = Uri.parse("android.resource://" + context.packageName + "/" + R.raw.silent)

        val sound = PriceAlertPrefManager.getInstance(context)
            .getBooleanPreference("notificationSound")
        val alarmSound =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(
            context,
            "Foreground Service"
        )
            .setSmallIcon(R.drawable.ic_noti_app)
            .setContentTitle(title)
            .setContentText(html)
            .setAutoCancel(true)
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mNotificationChannel = NotificationChannel(
                "Foreground Service",
                context.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH
            )
            // Creating a channel whose id already exists does not change its importance or sound,
            // so only the settings from the first creation take effect.
            notificationManager.createNotificationChannel(mNotificationChannel)

        } else if (sound) {

                    notificationBuilder.setSound(alarmSound, AudioManager.STREAM_NOTIFICATION)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)

        } else {

                    notificationBuilder.setSound(silent, AudioManager.STREAM_NOTIFICATION)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)

        }

        notification = notificationBuilder.build()
        return notification
    }

    /**
     * Posts a new notification on each call; the text is built the same way as in
     * serviceNotification.
     */
    fun sendNotification(context: Context, messageBody: String, title: String, extraData: String) {

        val silent = Uri.parse("android.resource://" + context.packageName + "/" + R.raw.silent)
        val loud = Uri.parse("android.resource://" + context.packageName + "/" + R.raw.alarm_sound)
        val sound = PriceAlertPrefManager.getInstance(context)
            .getBooleanPreference("notificationSound")
        val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val intent: Intent
        var notification: android.app.Notification? = null

        intent = Intent(context, MainActivity::class.java)
        // With CLEAR_TOP, a MainActivity already in the task is brought forward and the activities
        // above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val contentIntent: PendingIntent?
        contentIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent, updated in place, rather than a separate one per notification.
            PendingIntent.getActivity(

                    context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                    context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // One channel for each sound setting, as a channel keeps the sound it was created with
        val channelId =
            context.getString(R.string.app_name) + if (sound) " sound" else " silent"
        val notificationBuilder: NotificationCompat.Builder
        notificationBuilder =
                NotificationCompat.Builder(
                        context, channelId
                )
                        .setSmallIcon(R.drawable.ic_noti_app)
                        .setContentTitle(title)
                        .setContentText(" $messageBody $extraData")
                        .setAutoCancel(true)
                        .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                        .setContentIntent(contentIntent)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mNotificationChannel: NotificationChannel
                mNotificationChannel = NotificationChannel(
                    channelId, context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH
                )
            if (sound) {
                // Both branches use the same sonification and notification audio attributes; only
                // the sound URI differs.
                mNotificationChannel.setSound(loud, AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
                Log.e("Notification : ", " Sound true: " + mNotificationChannel.sound)
            } else {
                mNotificationChannel.setSound(silent, AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
                Log.e("Notification : ", " Sound false: " + mNotificationChannel.sound)
            }
            notificationManager.createNotificationChannel(mNotificationChannel)
        } else {
            if (sound) {
                notificationBuilder.setSound(loud, AudioManager.STREAM_NOTIFICATION)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                Log.e("Notification : ","notificationBuilder Sound true")
            } else {
                // setDefaults(0) clears the default sound, vibration and lights. Unlike the
                // sound-on branch, no high priority is set here.
                notificationBuilder.setSound(silent, AudioManager.STREAM_NOTIFICATION)
                        .setDefaults(0)
                Log.e("Notification : ", "notificationBuilder Sound false")
            }


        }
        notification = notificationBuilder.build()
        // The millisecond clock is cut to its low 32 bits, so the id may be negative. Calls made
        // in different milliseconds get different ids, so each notification is added rather than
        // replacing an earlier one.
        val notifyId = System.currentTimeMillis().toInt()
        Log.e("Notification : ","notifyId : "+notifyId)
        notificationManager.notify(notifyId, notification)
    }
}
