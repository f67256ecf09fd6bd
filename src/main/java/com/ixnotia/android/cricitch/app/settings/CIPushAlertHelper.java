/*
 * Manages push alert state: it decides whether an incoming push message matches the user's saved
 * choices, keeps the device's messaging registration ID, and sends the chosen teams to the push
 * server. Registration IDs sit in a private preferences file together with the app version code,
 * so after an update getRegistrationId returns empty and registerIfMissing starts a fresh
 * registration. User choices such as team names, key play switches and the enable flag come from
 * the default shared preferences that the push settings screen writes.
 */
package com.ixnotia.android.cricitch.app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.ixnotia.android.cricitch.ciframework.CIPushRegisterService;
import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;

import org.json.JSONException;
import org.json.JSONObject;

public class CIPushAlertHelper {

	/**
	 * Returns true only when a team is saved and at least one key play is both switched on in
	 * preferences and flagged true in the message's keyPlays object. For example, on6s true in
	 * both gives true even if on4s is off. Malformed JSON or a missing field is caught and yields
	 * false.
	 */
	public static boolean shouldNotify(Context context, String message)
	{
		boolean returnVal = false;
		try{
			JSONObject json = new JSONObject(message);
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			String teamprefs = prefs.getString("teamname", "");
			if (!teamprefs.equals(""))
			{
				// Both team names must be present in the message
				json.getString("bateam");
				json.getString("bwlteam");
				JSONObject keyPlay = json.getJSONObject("keyPlays");
				if ((prefs.getBoolean("on4s", false) && keyPlay.getBoolean("on4s")) 
					|| (prefs.getBoolean("on6s", false) && keyPlay.getBoolean("on6s")) 
					|| (prefs.getBoolean("onWickets", false) && keyPlay.getBoolean("onWickets")) 
					|| (prefs.getBoolean("on50100s", false) && keyPlay.getBoolean("on50100s"))) {
						returnVal = true;
					}
			}
		}catch(JSONException e)
		{
			e.printStackTrace();
		}
		return returnVal;
	}
	/**
	 * Only logs when alerts are disabled, and returns early without a current registration ID. The
	 * guard keeps the count at 0 for an empty string, since "".split(",") has length 1, while
	 * "A,B" gives 2.
	 */
	public static void sendPushConfig(Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean enabled = prefs.getBoolean("EnablePreferences", false);
		if(enabled){
			String teamNames = prefs.getString("teamname", "");
			int teamscount =0;
			if (!teamNames.equalsIgnoreCase(""))
				teamscount = teamNames.split(",").length;
			String registrationId = CIPushAlertHelper.getRegistrationId(context);
			if (registrationId == null || registrationId.isEmpty())
				return;
			JSONObject json = new JSONObject();
			try {
				json.put("tok", registrationId);
				json.put("dtyp", "and");
				JSONObject cfg = new JSONObject();
				cfg.put("cipver", 2);
				cfg.put("teams", teamNames);
				cfg.put("teamsCount", teamscount);
				json.put("cfg", cfg);
				// The body must be set on the injected service before send is called.
				CIPushRegisterService pushRegisterService = CIServiceInjector.getInjector().getInstance(CIPushRegisterService.class);
				String body = json.toString();
				Log.d("CIPushAlertHelper", " cipu config sent:" + body);
				pushRegisterService.setBody(body);
				pushRegisterService.send(null);
						
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else
    	{
        	Log.d("push preference","False");
    	}
	}
	/**
	 * Returns "" rather than null when no ID is stored or when the stored version code differs
	 * from the installed one. A missing version reads as Integer.MIN_VALUE and so fails the match.
	 */
	public static String getRegistrationId(Context context) {
		final SharedPreferences prefs = getPrefs(context);
		String registrationId = prefs.getString("CI_GCM_REGID", "");
		if (registrationId.isEmpty()) {
			Log.i("CIPushAlertHelper", "Registration not found.");
			return "";
		}
		// Check if app was updated; if so, the stored registration ID is
		// not used.
		int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			Log.i("CIPushAlertHelper", "App version changed.");
			return "";
		}
		return registrationId;
	}

	/**
	 * If the app's own package is not found, the checked exception is rethrown as a
	 * RuntimeException.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * With a null activity, a failed Play Services check shows no dialog and finishes nothing. It
	 * simply skips registration.
	 */
	public static void registerIfMissing(Context context) {
		if (checkPlayServices(context, null)) {
			String registrationId = CIPushAlertHelper
					.getRegistrationId(context);
			if (registrationId.isEmpty()) {
				CIPushAlertHelper.register(context);
			}
		}
	}

	public static void register(Context context) {
		// Returns at once: the task registers on a background thread and stores the ID itself
		// later.
		new RegisterDeviceTask(context).execute(null, null, null);
	}

	/**
	 * @return Application's {@code SharedPreferences}.
	 */
	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("CricitchPrefsRecord",
				Context.MODE_PRIVATE);
	}

	/**
	 * The ID is saved together with the current version code so that getRegistrationId can detect
	 * an app update. commit writes synchronously.
	 */
	public static void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = getPrefs(context);
		int appVersion = getAppVersion(context);
		Log.i("CIPushAlertHelper", "Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("CI_GCM_REGID", regId);
		editor.putInt("appVersion", appVersion);
		editor.commit();
	}

	/**
	 * Check the device to make sure it has the Google Play Services APK. If it
	 * doesn't, show the error dialog when the error is recoverable and an
	 * activity is given, otherwise finish the activity.
	 */
	public static boolean checkPlayServices(Context context, Activity activity) {

		// Any result other than SUCCESS returns false, whether a dialog was shown or the activity
		// was finished.
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode) && activity != null) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, activity,
						9000).show();
			} else {
				Log.d("CIPushAlertHelper", "This device is not supported for GCM.");
				if (activity != null)
					activity.finish();
			}
			return false;
		}
		return true;
	}
	

}
