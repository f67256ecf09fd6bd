/*
 * A stand-in for FirebaseInstanceIdService of Firebase Cloud Messaging (com.google.firebase.iid),
 * not the real library: the device tells the app's subclass of a new token by calling
 * onTokenRefresh.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
