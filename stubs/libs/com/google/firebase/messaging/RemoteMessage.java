// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging), compiled
// with the app. Push needs Google Play services, which these machines lack; the public
// constructors let code such as tests build a message to hand to a FirebaseMessagingService.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data != null ? new HashMap<>(data) : new HashMap<>();
        this.notification = notification;
    }

    /** The sender; a message built on the device has none. */
    public String getFrom() {
        return null;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static final class Notification {

        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
