/*
 * Registers the device for cloud messaging off the main thread and stores the returned ID. The
 * outcome is only logged.
 */
package com.ixnotia.android.cricitch.app.settings;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

final class RegisterDeviceTask extends AsyncTask<Void, Void, String> {
	RegisterDeviceTask(Context context) {
		this.context = context;
	}

	final Context context;

	@Override
	protected String doInBackground(Void... params) {
		String msg = "";
		try {
			// This runs on a background thread because register blocks on network I/O. On an
			// IOException nothing is stored, so a later registerIfMissing call tries again.
			GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
			String registrationId = gcm.register("YOUR_GCM_SENDER_ID");
			msg = "Device registered, registration ID=" + registrationId;

			// Persist the regID - no need to register again.
			CIPushAlertHelper.storeRegistrationId(context, registrationId);

		} catch (IOException ex) {
			msg = "Error :" + ex.getMessage();
		}
		return msg;
	}

	@Override
	protected void onPostExecute(String msg) {
		logResult(msg);
	}

	protected void logResult(String msg) {
		Log.i("CIPushAlertHelper", msg);
	}
}
