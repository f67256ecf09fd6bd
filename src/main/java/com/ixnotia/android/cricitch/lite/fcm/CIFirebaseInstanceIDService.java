/*
 * Reacts to a Firebase messaging token refresh by fetching the new token, logging it, saving it
 * through the push-alert helper, then announcing it in-app.
 */
package com.ixnotia.android.cricitch.lite.fcm;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.ixnotia.android.cricitch.app.settings.CIPushAlertHelper;

public class CIFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(CIFirebaseInstanceIDService.class.getSimpleName(), "Refreshed token: " + refreshedToken);

        // Stored with the app version, as the push settings read it back
        CIPushAlertHelper.storeRegistrationId(getApplicationContext(), refreshedToken);

        // Sent after storing, so the token is saved before listeners react.
        broadcastToken(refreshedToken);
    }

    private void broadcastToken(String token) {
        // Listeners must register for this exact action and read the token from the FCMIID extra.
        Intent intent = new Intent("CIFirbaseIID");
        intent.putExtra("FCMIID", token);
        // Local broadcast stays within this app's process.
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(intent);
    }
}
