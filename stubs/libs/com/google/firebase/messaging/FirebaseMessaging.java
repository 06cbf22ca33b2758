// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging), compiled
// with the app. Push needs Google Play services, which these machines lack, so no message ever
// arrives from a server. getToken() completes at once with a token made on the device: a random
// UUID, the same for the whole process.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static final String TOKEN = UUID.randomUUID().toString();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult(TOKEN);
    }
}
