/*
 * Stand-in for the AdMob banner view of Google Mobile Ads (com.google.android.gms.ads), not the
 * real SDK: ad services are not rebuilt here. It lays out as an empty banner and loads nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the request and shows no ad. */
    public void loadAd(AdRequest request) {
    }
}
