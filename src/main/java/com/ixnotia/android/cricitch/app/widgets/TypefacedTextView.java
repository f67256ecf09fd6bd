/*
 * Applies a font file named by the typeface XML attribute, loaded from the app's assets, to this
 * TextView; without the attribute the default font stays.
 */
package com.ixnotia.android.cricitch.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixnotia.android.cricitch.lite.R;

public class TypefacedTextView extends TextView {

    public TypefacedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout editor preview returns here before reading attributes or assets, so it shows
        // the default font.
        if (isInEditMode()) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TypefacedTextView);
        String customFont = typedArray.getString(R.styleable.TypefacedTextView_typeface);
        typedArray.recycle();
        if (customFont != null) {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), customFont);
            setTypeface(tf);
        }
    }

}
