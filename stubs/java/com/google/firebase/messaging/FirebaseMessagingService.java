/*
 * A stand-in for FirebaseMessagingService of Firebase Cloud Messaging (com.google.firebase.messaging),
 * not the real library: the device hands a message to the app's subclass by calling
 * onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
