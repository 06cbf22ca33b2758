/*
 * Receives push messages and token refreshes and turns messages into system notifications through
 * Notification.sendNotification. A data payload is converted to JSON, unwrapped from a nested
 * "data" field when present, logged as an event and shown if it holds a message. A notification
 * payload is shown from its own title and body. A refreshed token is only stored in the shared
 * preferences under "pushToken".
 */
package com.alnera.notification

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.alnera.PriceAlert
import com.alnera.utils.PriceAlertPrefManager
import org.json.JSONException
import org.json.JSONObject

class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }

    override fun onNewToken(token: String) {
        Log.e(TAG, "Refreshed token")
        sendRegistrationToServer(token)
    }

    /**
     * The two payload kinds are handled independently, so a message carrying both a data "message"
     * and a notification body posts two notifications.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.from)

        if (remoteMessage.data.isNotEmpty()) {
            Log.e(TAG, "Message data payload: " + remoteMessage.data)
            try {
                // A failure while building or handling the JSON is logged and swallowed, and the
                // notification payload below is still processed.
                val json = JSONObject(remoteMessage.data)
                handleDataMessage(json)
            } catch (e: Exception) {
                Log.e(TAG, "Exception: " + e.message)
            }
        }

         if(remoteMessage.notification != null){
            Log.e(TAG, "Message Notification Body: " + remoteMessage.notification!!.body)
                val title = remoteMessage.notification!!.title
            val message = remoteMessage.notification!!.body
            if (message != null) {
                // A missing title becomes an empty string; without a body nothing is shown.
                Notification.sendNotification(this@MyFirebaseMessagingService, message, title ?: "", "")
            }

        }

    }

    /**
     * The token is saved locally only; nothing here sends it over the network, and a null token
     * leaves the stored value unchanged.
     */
    private fun sendRegistrationToServer(token: String?) {
        Log.e(TAG, "sendRegistrationTokenToServer")
        if (token != null) {
            PriceAlertPrefManager.getInstance(applicationContext)
                .saveStringPref("pushToken", token)
        }
    }

    private fun handleDataMessage(json: JSONObject) {
        Log.e(TAG, "push json: $json")
        try {
            // The payload may wrap the actual fields in a nested "data" object, which arrives as
            // JSON text
            val data = if (json.has("data")) JSONObject(
                json.getString("data")
            ) else json


            // Each absent key falls back to an empty string, so a payload holding only "message"
            // still shows a notification, with a blank title.
            val  title = if ( data.has("title")) data.getString("title") else ""
            val  type = if ( data.has("type")) data.getString("type") else ""
            val  body = if (data.has("message")) data.getString("message") else ""
            val  timestamp = if ( data.has("timestamp")) data.getString("timestamp") else ""
            val  image = if (data.has("image")) data.getString("image") else ""
            val  imageThumbnail = if ( data.has("thumbnail")) data.getString("thumbnail") else ""
            val  link = if (data.has("link")) data.getString("link") else ""

            // The event is logged for every parsed payload, with an empty type when the key is
            // missing.
            PriceAlert.logCustomEvent(applicationContext,"noti_click_type","notification",type)

            // An empty type leaves any previously saved type in place.
            if (type.isNotEmpty())
            {
                PriceAlertPrefManager.getInstance(applicationContext).saveStringPref("type", type)
            }

            if(body.isNotEmpty()){

                Notification.sendNotification(this@MyFirebaseMessagingService, body, title, "")
            }
            } catch (e: JSONException) {
                Log.e(TAG, "Json Exception: " + e.message)
            } catch (e: Exception) {
                Log.e(TAG, "Exception: " + e.message)
            }

    }
}
