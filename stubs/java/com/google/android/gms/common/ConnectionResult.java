/*
 * A stand-in for ConnectionResult of Google Play services (com.google.android.gms.common), not the
 * real library: it holds only the result code the app checks.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
