/*
 * Tab strip that, when inflated from layout attributes, sets its tab indicator to one fixed
 * colour.
 */
package com.ixnotia.android.cricitch.app.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerTabStrip;
import android.util.AttributeSet;

public class CIPagerTabStrip extends PagerTabStrip {

	public CIPagerTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setTabIndicatorColor(Color.parseColor("#54007b"));

	}

}
