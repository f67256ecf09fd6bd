/*
 * Handles the push alerts enable switch. Turning it on checks Play Services and looks up the
 * registration ID. Turning it off unregisters the device on the server when an ID exists, then
 * clears the four key play checkboxes and the team name. It always returns true, so the new switch
 * value is saved.
 */
package com.ixnotia.android.cricitch.app.settings;

import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.util.Log;

import com.ixnotia.android.cricitch.ciframework.CIPushUnRegisterService;
import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class EnablePreferenceChangeListener implements Preference.OnPreferenceChangeListener {
	final CISettingsPushActivity activity;

	EnablePreferenceChangeListener(CISettingsPushActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		
		// The switch's new value, as a string, selects the enable or disable branch.
		if(newValue.toString()=="true"){
			Boolean playServicesAvailable = CIPushAlertHelper.checkPlayServices(this.activity.appContext, this.activity);
			if (playServicesAvailable) {
				String registrationId = CIPushAlertHelper.getRegistrationId(this.activity.appContext);
				if (registrationId.isEmpty()) {
				}
			} else {
				Log.i("CISettingsPushActivity", "No valid Google Play Services APK found.");
			}
		}else{
			// An empty result means there is no current registration, so no unregister request is
			// sent.
			String registrationId = CIPushAlertHelper.getRegistrationId(this.activity.appContext);
			
			if (!registrationId.isEmpty()) {
				// The unregister body carries the same tok and dtyp fields that sendPushConfig
				// uses.
				Map<String, String> body = new HashMap<String, String>();
				body.put("tok", registrationId);
				body.put("dtyp", "and");
				// Push alerts turned off: unregister the device
				CIPushUnRegisterService pushUnRegisterService = CIServiceInjector.getInjector().getInstance(CIPushUnRegisterService.class);
				pushUnRegisterService.setBody(new JSONObject(body).toString());
				pushUnRegisterService.send(null);
			}
			// Push alerts turned off: clear the key play choices and the team name
			CheckBoxPreference on4sPreference = (CheckBoxPreference) this.activity.findPreference("on4s");
			CheckBoxPreference on6sPreference = (CheckBoxPreference) this.activity.findPreference("on6s");
			CheckBoxPreference onWicketsPreference = (CheckBoxPreference) this.activity.findPreference("onWickets");
			CheckBoxPreference on50100sPreference = (CheckBoxPreference) this.activity.findPreference("on50100s");
			EditTextPreference teamName = (EditTextPreference) this.activity.findPreference("teamname");
			
			// These setters also persist the cleared values, so shouldNotify returns false until a
			// team and key plays are chosen again.
			on4sPreference.setChecked(false);
			on6sPreference.setChecked(false);
			onWicketsPreference.setChecked(false);
			on50100sPreference.setChecked(false);
			teamName.setText("");
		}
		return true;
	}
}
