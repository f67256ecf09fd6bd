/*
 * Wraps an Android Bundle in a public field so it can be passed as one event object.
 */
package com.ixnotia.android.cricitch.lite;

import android.os.Bundle;

public class CIGCMNotificationEvent {
	
	public Bundle extras;
	
	public CIGCMNotificationEvent(Bundle extras) {
		this.extras = extras;
	}
}
