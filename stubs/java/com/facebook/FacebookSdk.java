/*
 * A stand-in for FacebookSdk of the Facebook SDK for Android (com.facebook), not the real SDK:
 * there is nothing to initialise.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static synchronized void sdkInitialize(Context applicationContext) {
    }
}
