/*
 * Copies each new team name into the activity's fields and the preference summary, then accepts
 * the change.
 */
package com.ixnotia.android.cricitch.app.settings;

import android.preference.EditTextPreference;
import android.preference.Preference;

class TeamNameChangeListener implements Preference.OnPreferenceChangeListener {
	final CISettingsPushActivity activity;
	final EditTextPreference preference;

	TeamNameChangeListener(CISettingsPushActivity activity, EditTextPreference preference) {
		this.activity = activity;
		this.preference = preference;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// teamChanged is set on every edit, even when the text is unchanged. Returning true lets
		// the preference save the value.
		activity.teamName = newValue.toString();
		this.preference.setSummary(newValue.toString());
		this.activity.teamChanged  = true;
		return true;
	}
}
