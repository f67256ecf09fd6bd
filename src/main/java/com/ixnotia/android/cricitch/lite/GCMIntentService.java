/*
 * Receives push intents from Google Cloud Messaging and turns them into system notifications. A
 * "gcm" message with extras is wrapped in a CIGCMNotificationEvent and posted on the default
 * EventBus. When nothing is subscribed to that event type, EventBus hands it back to this service
 * as a NoSubscriberEvent, and the service then parses the "data" JSON. Score updates that carry a
 * match id are shown only if CIPushAlertHelper.shouldNotify allows them, while plain "alert" texts
 * are always shown. Realm's default configuration is set in onCreate, before any intent is
 * handled.
 */
package com.ixnotia.android.cricitch.lite;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ixnotia.android.cricitch.app.CIMainLandingActivity;
import com.ixnotia.android.cricitch.app.settings.CIPushAlertHelper;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.NoSubscriberEvent;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class GCMIntentService extends IntentService {
	private static final String TAG = "GCMIntentService";


	public GCMIntentService() {
		super("GCMIntentService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set up Realm with a default configuration (the service has its context from here on)
		Realm.init(this);
		RealmConfiguration realmConfiguration = new RealmConfiguration.Builder().build();
		Realm.setDefaultConfiguration(realmConfiguration);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			Bundle extras = intent.getExtras();
			GoogleCloudMessaging gcm = null;
			String messageType = null;

			gcm = GoogleCloudMessaging.getInstance(this);
			messageType = gcm.getMessageType(intent);

			if (!extras.isEmpty()) {
				if ("gcm".equals(messageType)) {
					CIGCMNotificationEvent event = new CIGCMNotificationEvent(extras);
					// Re-register so the event reaches this instance via NoSubscriberEvent
					if (!EventBus.getDefault().isRegistered(this)) {
						Log.d(TAG, "Push onHandleIntent registering again: " + this);
						EventBus.getDefault().register(this);
					}
					// With EventBus's default posting thread mode, the NoSubscriberEvent is
					// delivered on this worker thread during post, so handlePayload finishes
					// before the wakeful intent is completed below.
					EventBus.getDefault().post(event);
				}
			}
			// Runs for every non-null intent, including those of other message types or with empty
			// extras.
			GCMBroadcastReceiver.completeWakefulIntent(intent);
		}
	}

	/**
	 * A posted CIGCMNotificationEvent has no subscriber, so EventBus wraps it in a NoSubscriberEvent, and this
	 * service receives it here. Unregistering first stops a later post from reaching an instance
	 * that has already finished.
	 */
	@Subscribe
	public void onEvent(NoSubscriberEvent event) {
		Log.d(TAG, "Push onEvent: " + this);
		EventBus.getDefault().unregister(this);
		handlePayload((CIGCMNotificationEvent) event.originalEvent);
	}

	public void handlePayload(CIGCMNotificationEvent event) {
		Bundle extras = event.extras;
		Log.d(TAG, "Push payload: " + extras.toString());
		String data = extras.getString("data");
		if (data == null) {
			Log.e(TAG, "Push payload doesn't have info element in it");
			return;
		}

		try {
			JSONObject payload = new JSONObject(data);
			// A missing "info" object throws a JSONException, which is caught below, so no
			// notification is shown.
			JSONObject info = payload.getJSONObject("info");
			String message = info.optString("score", null);
			String matchId = payload.optString("mid", null);

			// A score alert needs both "info.score" and a top-level "mid". Otherwise the handler
			// falls back to "info.alert", which skips the shouldNotify filter.
			if (message != null && matchId != null) {
				// The whole info object is passed as a JSON string, so the helper can judge by any
				// field it holds.
				if (CIPushAlertHelper.shouldNotify(this, info.toString())) {
					showNotification(message, matchId);
				}
			} else {
				message = info.optString("alert", null);
				if (message != null) {
					showNotification(message, null);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}


	private void showNotification(String alertMessage, String matchId) {
		// Request code 0 and an identical Intent make every notification open the same landing
		// activity, and the match id is not forwarded to it.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, CIMainLandingActivity.class), PendingIntent.FLAG_IMMUTABLE);
		Uri soundUri = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this).setSmallIcon(R.drawable.icon_notify).setContentTitle("Cricitch Alert")
				.setStyle(new NotificationCompat.BigTextStyle().bigText(alertMessage))
				.setSound(soundUri).setContentText(alertMessage);
		mBuilder.setContentIntent(contentIntent);

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Every plain alert shares id -1, so each one replaces the previous alert. A score for
		// "mid":"1234" uses id 1234, so repeated updates for that match replace each other.
		int notificationId = -1;
		if (matchId != null) {
			notificationId = Integer.valueOf(matchId);
		}
		mNotificationManager.notify(notificationId, mBuilder.build());
	}
}
