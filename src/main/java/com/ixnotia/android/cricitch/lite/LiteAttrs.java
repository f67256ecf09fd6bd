package com.ixnotia.android.cricitch.lite;

/**
 * The attribute sets that the app's own views read, as aapt makes them in R from res/values/attrs.xml.
 */
public final class LiteAttrs {
    public static final class Styleable {
        /** app/widgets/TypefacedTextView: its one attribute, the font asset path. */
        public static final int[] TypefacedTextView = R.styleable.TypefacedTextView;
    }
}
