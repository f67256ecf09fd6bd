package com.ixnotia.android.cricitch.app;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric runs this in place of CricitchApplication (its "Test" prefix convention): Fresco's
 * native loader must be in test mode before Fresco starts on the JVM.
 */
public class TestCricitchApplication extends CricitchApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
