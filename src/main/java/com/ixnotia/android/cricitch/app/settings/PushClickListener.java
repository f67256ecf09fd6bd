/*
 * Click handler in the settings fragment that opens the push alert settings activity.
 */
package com.ixnotia.android.cricitch.app.settings;

import android.content.Intent;
import android.view.View;

class PushClickListener implements View.OnClickListener {
	final CISettingsFragment fragment;

	PushClickListener(CISettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(
				this.fragment.getActivity(),
				CISettingsPushActivity.class);
		// CLEAR_TOP brings an existing instance in the task forward rather than stacking another
		// copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		fragment.startActivity(intent);		
	}

}
