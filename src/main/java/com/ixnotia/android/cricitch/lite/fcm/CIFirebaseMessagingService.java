package com.ixnotia.android.cricitch.lite.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixnotia.android.cricitch.app.CIMainLandingActivity;
import com.ixnotia.android.cricitch.app.settings.CIPushAlertHelper;
import com.ixnotia.android.cricitch.lite.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.NoSubscriberEvent;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CIFirebaseMessagingService extends FirebaseMessagingService
{
    private static final String TAG = "CIFirBMsg";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            PushEvent pushEvent = new PushEvent(remoteMessage.getData());
            // Registering this service means EventBus delivers a NoSubscriberEvent here when no
            // other subscriber takes the PushEvent.
            if(!EventBus.getDefault().isRegistered(this)) {
                Log.d(TAG, "Push onHandleIntent registering again: " + this);
                EventBus.getDefault().register(this);
            }
            EventBus.getDefault().post(pushEvent);
            // Another subscriber (the live score screen) may have taken it, and then no
            // NoSubscriberEvent came to unregister this service.
            if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            // The body and title are taken as sent, and either may be null.
            showNotification(remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getTitle());
        }
    }

    @Subscribe
    public void onEvent(NoSubscriberEvent noSubscriberEvent) {
        Log.d(TAG, "Push onEvent: " + this);
        // Unregistering before handling means the next message registers again instead of
        // accumulating subscriptions.
        EventBus.getDefault().unregister(this);
        // Only PushEvent is posted from this service, which is why the original event is cast to
        // it.
        handlePushPayload((PushEvent)noSubscriberEvent.originalEvent);
    }

    public void handlePushPayload(PushEvent pushEvent) {
        Log.d(TAG, "Push payload: " + pushEvent.data);

        Map<String, String> data = pushEvent.data;
        if (data == null) {
            Log.e(TAG, "Push payload doesn't have info element in it");
            return;
        }

        try {
            JSONObject jsonPayload = new JSONObject(data.get("info"));
            if ((jsonPayload == null) || (jsonPayload.optString("score", null) == null) || (data.get("mid") == null)) {
                // fallback to just alert if Alert has info and not just score tag
                String alert = jsonPayload.optString("alert", null);
                if (alert != null) {
                    showNotification(alert, null);
                }
                return;
            }

            // The push alert settings decide from the payload whether this score alert is shown at all.
            if (CIPushAlertHelper.shouldNotify(this, jsonPayload.toString())) {
                showNotificationById(jsonPayload.getString("score"), data.get("mid"), "cricitch score alert");
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            return;
        }
    }

    /** Posts an user notification, in case Gcm didn't give a notification. */
    private void showNotification(String msg, String title) {
        showNotificationById(msg, null, title);
    }
    private void showNotificationById(String msg, String scoreId, String title) {
        PendingIntent contentIntent = null;

        Intent notificationIntent = new Intent(this, CIMainLandingActivity.class);

        // set intent so it does not start a new activity
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // PendingIntent.FLAG_ONE_SHOT => don't reuse intent
        contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        //uri to notification sound
        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setSound(defaultSound)
                .setContentText(msg)
                .setContentIntent(contentIntent); //content intent

        NotificationManager mNotificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);

        // Every notification without a score id uses id -1, so each one replaces the previous one.
        // Score alerts with the same mid replace each other.
        int idVal = -1;
        // mid must be a decimal integer string to become the notification id.
        if (scoreId != null) idVal = Integer.valueOf(scoreId);
        // the id allows you to update the notification later on.
        mNotificationManager.notify(idVal, builder.build());
    }
}
