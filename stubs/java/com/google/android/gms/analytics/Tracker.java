/*
 * A stand-in for Tracker of Google Analytics for Android (com.google.android.gms.analytics), not
 * the real SDK: it sends no hit anywhere.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    Tracker() {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> params) {
    }
}
