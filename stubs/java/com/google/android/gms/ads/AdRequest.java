/*
 * Stand-in for the ad request of Google Mobile Ads (com.google.android.gms.ads), not the real
 * SDK: a request carries nothing, since no ad service is reached.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
