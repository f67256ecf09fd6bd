/*
 * Splash screen: tapping anywhere on the splash layout starts MainWindowActivity, and this
 * activity is not finished, so it stays beneath the main window. Its delegate callbacks do
 * nothing, and getActivityExtras returns null, so a lister given this activity gets no map for
 * results.
 */
package com.ixnotia.android.cricitch.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ixnotia.android.cricitch.CricitchViewDelegate;
import com.ixnotia.android.cricitch.lite.R;

import java.util.HashMap;

public class CitchInfoActivity extends Activity implements CricitchViewDelegate {

	@Override
	public void activityAborted() {

	}

	@Override
	public void activityDone() {

	}

	@Override
	public void activityStarted() {

	}

	@Override
	public HashMap<String, Object> getActivityExtras() {
		return null;
	}
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        final LinearLayout splashlayout = (LinearLayout)findViewById(R.id.splashlayout);
        splashlayout.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View arg0) {
    			Intent intent = new Intent(CitchInfoActivity.this, MainWindowActivity.class);
    			startActivity(intent);       		
        	}
        });
	}
}
