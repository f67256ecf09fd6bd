// A stand-in for GoogleAnalyticsTracker of the Google Analytics SDK for Android v1
// (libGoogleAnalytics.jar), not the real library: it holds only the members the app calls
// and sends nothing.
package com.google.android.apps.analytics;

import android.content.Context;

public class GoogleAnalyticsTracker {

    private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

    public static GoogleAnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void startNewSession(String accountId, int dispatchPeriod, Context context) {
    }

    public void trackPageView(String pageUrl) {
    }

    public void stopSession() {
    }
}
