/* Stand-in for Firebase Cloud Messaging, which no registry serves. */
package com.google.firebase.messaging;

import android.util.Log;

/** Subscribing has no server here: each subscription is logged. */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        Log.i("FirebaseMessaging", "subscribed to " + topic);
    }
}
