package com.ixnotia.android.cricitch.app;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;

/**
 * The application: initialises the image library the screens' drawee views load through, and
 * keeps the application context for the services (their response cache lives in its cache dir).
 */
public class CricitchApplication extends Application {

    public static Context appContext;
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept static so that services can reach a context without an activity, and set before
        // anything else in onCreate.
        appContext = getApplicationContext();
        // Fresco must be initialised before any drawee view is inflated.
        Fresco.initialize(this);
    }

    /** The analytics tracker the CI pages report their screen views to, made on first use. */
    synchronized public Tracker getTracker() {
        // Synchronized, so concurrent first calls create only one tracker.
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker("UA-0000000-0");
        }
        return tracker;
    }

    /** The database the alert settings are read and written through. */
    public Realm getRealm() {
        // Each call returns a reference-counted Realm, which the caller closes on the thread that
        // opened it.
        return Realm.getDefaultInstance();
    }
}
