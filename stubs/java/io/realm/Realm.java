/*
 * A stand-in for Realm of the Realm mobile database (io.realm), not the real library, which cannot
 * run on the JVM: it keeps nothing; the app's alert settings live in its preferences.
 */
package io.realm;

import android.content.Context;

public class Realm {

    private static RealmConfiguration defaultConfiguration;
    private static Realm defaultInstance;

    public static synchronized void init(Context context) {
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * Never throws, unlike Realm without a default configuration.
     */
    public static synchronized Realm getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new Realm();
        }
        return defaultInstance;
    }
}
