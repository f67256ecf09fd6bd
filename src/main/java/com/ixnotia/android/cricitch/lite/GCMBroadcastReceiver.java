package com.ixnotia.android.cricitch.lite;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives a GCM message and hands it to GCMIntentService, holding a wake lock until the service
 * has handled it.
 */
public class GCMBroadcastReceiver extends WakefulBroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// The explicit component sends the received intent only to this app's GCMIntentService.
		ComponentName comp = new ComponentName(context.getPackageName(),
				GCMIntentService.class.getName());
		// The wake lock is held until the service completes this wakeful intent.
		startWakefulService(context, (intent.setComponent(comp)));
		// Tells the ordered broadcast that the message was handled.
		setResultCode(Activity.RESULT_OK);
	}
}
