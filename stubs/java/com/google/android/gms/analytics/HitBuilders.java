/*
 * A stand-in for HitBuilders of Google Analytics for Android (com.google.android.gms.analytics),
 * not the real SDK: a screen-view hit is an empty parameter map.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            return new HashMap<String, String>();
        }
    }
}
