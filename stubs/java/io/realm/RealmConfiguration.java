/*
 * A stand-in for RealmConfiguration of the Realm mobile database (io.realm), not the real library:
 * a default configuration with no settings.
 */
package io.realm;

public class RealmConfiguration {

    public static class Builder {

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
