/*
 * A stand-in for Realm of the Realm mobile database (io.realm), not the real library, which cannot
 * run on the JVM: it keeps nothing.
 */
package io.realm;

import android.content.Context;

public class Realm {

    private static RealmConfiguration defaultConfiguration;

    public static synchronized void init(Context context) {
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }
}
