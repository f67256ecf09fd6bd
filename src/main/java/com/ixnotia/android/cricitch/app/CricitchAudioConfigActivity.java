/*
 * Declares an empty Activity subclass; all behaviour is the platform default.
 */
package com.ixnotia.android.cricitch.app;

import android.app.Activity;

public class CricitchAudioConfigActivity extends Activity {
	
}
