/*
 * Click handler in the settings fragment that starts the audio settings activity.
 */
package com.ixnotia.android.cricitch.app.settings;

import android.content.Intent;
import android.view.View;

class AudioClickListener implements View.OnClickListener {
	final CISettingsFragment fragment;

	AudioClickListener(CISettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) 
	{
		Intent intent = new Intent(this.fragment.getActivity(), CISettingsAudioActivity.class);
		// With CLEAR_TOP, an audio settings activity already in the task is brought forward, and
		// those above it are closed.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		fragment.startActivity(intent);
	}
}
