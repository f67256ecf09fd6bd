/*
 * Stand-in for the ad event listener of Google Mobile Ads (com.google.android.gms.ads), not the real
 * SDK: ad services are not rebuilt here. The stand-in ads never call it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when a shown ad is closed. */
    public void onAdClosed() {
    }
}
