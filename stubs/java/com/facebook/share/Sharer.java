/*
 * A stand-in for Sharer of the Facebook SDK for Android (com.facebook.share), not the real SDK.
 */
package com.facebook.share;

public interface Sharer {

    class Result {
    }
}
