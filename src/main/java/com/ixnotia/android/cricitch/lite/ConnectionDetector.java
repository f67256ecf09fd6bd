/*
 * Reports connectivity by asking the system ConnectivityManager for the active network.
 */
package com.ixnotia.android.cricitch.lite;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection.
 */
public class ConnectionDetector {
	private Context _context;

	public ConnectionDetector(Context context) {
		this._context = context;
	}

	public boolean isConnected() {
		ConnectivityManager connectivity = (ConnectivityManager) _context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			// With no active network this is null, so a device with every network off reads as not
			// connected.
			return info != null && info.isConnected();
		}
		return false;
	}
}
