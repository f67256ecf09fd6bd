/*
 * A stand-in for GoogleCloudMessaging of Google Cloud Messaging (com.google.android.gms.gcm), not
 * the real library: registering gives a fixed registration id without reaching Google, and a
 * message is what the device hands the app's receiver as the intent
 * "com.google.android.c2dm.intent.RECEIVE" (its data in the extras).
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;

public class GoogleCloudMessaging {

    public static final String REGISTRATION_ID = "gcm-stand-in-registration-id";

    private static GoogleCloudMessaging instance;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) instance = new GoogleCloudMessaging();
        return instance;
    }

    public String register(String... senderIds) throws IOException {
        return REGISTRATION_ID;
    }

    /** "gcm" for a message, as the real one gives when the intent names no other type. */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : "gcm";
    }
}
