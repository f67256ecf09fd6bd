/*
 * Stand-in for the interstitial (full-screen) ad of Google Mobile Ads (com.google.android.gms.ads),
 * not the real SDK: ad services are not rebuilt here. It loads nothing, so it is never loaded:
 * isLoaded() answers false and show() is never reached.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Keeps no listener: no ad is ever shown, so none is ever closed. */
    public void setAdListener(AdListener listener) {
    }

    /** Takes the request and loads no ad. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
