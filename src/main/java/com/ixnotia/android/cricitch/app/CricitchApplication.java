package com.ixnotia.android.cricitch.app;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The application: initialises the image library the screens' drawee views load through.
 */
public class CricitchApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }
}
