// A stand-in for C2DMessaging of Google's C2DM (Android Cloud to Device Messaging) client
// library, not the real library: it holds only the member the app calls.
package com.google.android.c2dm;

import android.content.Context;

public class C2DMessaging {

    /**
     * Always "", which means the device is not registered.
     */
    public static String getRegistrationId(Context context) {
        return "";
    }
}
