/*
 * Toolbar navigation handler that finishes the push settings activity; its onDestroy then sends
 * the push config.
 */
package com.ixnotia.android.cricitch.app.settings;

import android.view.View;

class NavigationClickListener implements View.OnClickListener {
	final CISettingsPushActivity activity;
	
	NavigationClickListener(CISettingsPushActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
