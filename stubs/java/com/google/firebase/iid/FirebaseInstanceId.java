/*
 * A stand-in for FirebaseInstanceId of Firebase Cloud Messaging (com.google.firebase.iid), not the
 * real library: the token is a fixed one, made without reaching Google.
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {

    public static final String TOKEN = "fcm-stand-in-token";

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return TOKEN;
    }
}
