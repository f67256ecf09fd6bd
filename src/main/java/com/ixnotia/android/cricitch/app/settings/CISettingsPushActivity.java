/*
 * Preference screen for push alerts. It loads the push preference XML, checks connectivity and
 * Play Services, starts device registration when no current ID exists, and wires listeners to the
 * enable switch and the team name. After creation a toolbar is inserted above the preference list,
 * with separate view-tree handling on older platform versions. When destroyed, it sends the
 * current choices to the push server through CIPushAlertHelper.sendPushConfig. Service replies are
 * told apart by identity against its two injected services.
 */
package com.ixnotia.android.cricitch.app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.inject.Inject;
import com.ixnotia.android.cricitch.ciframework.AppService;
import com.ixnotia.android.cricitch.ciframework.AppServiceResponse;
import com.ixnotia.android.cricitch.ciframework.AppServiceResponseHandler;
import com.ixnotia.android.cricitch.ciframework.CIPushRegisterService;
import com.ixnotia.android.cricitch.ciframework.CIPushUnRegisterService;
import com.ixnotia.android.cricitch.lite.AlertDialogManager;
import com.ixnotia.android.cricitch.lite.ConnectionDetector;
import com.ixnotia.android.cricitch.lite.R;

public class CISettingsPushActivity extends PreferenceActivity implements AppServiceResponseHandler {

	
	 /**
	  * Set by TeamNameChangeListener to the most recently entered team name.
	  */
	 String teamName;
	 CheckBoxPreference enablePreference=null;
	 AlertDialogManager alertDialogManager = new AlertDialogManager();
	 ConnectionDetector connectionDetector; 
	 /**
	  * Set to true by TeamNameChangeListener on each team name edit.
	  */
	 Boolean teamChanged = false;
	 /**
	  * Application context set in onCreate and used by the listeners for Play Services and
	  * registration lookups.
	  */
	 Context appContext;
	 
	 String registrationId;
	 PreferenceCategory keyPlaysCategory;
	
	@Inject
	CIPushRegisterService pushRegisterService;
	@Inject
	CIPushUnRegisterService pushUnRegisterService;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferencesrevised);
		setContentView(R.layout.settingspushlayout);
		appContext = getApplicationContext();
		connectionDetector = new ConnectionDetector(appContext);
		// Without a connection only the alert is shown, and none of the listeners below are
		// attached.
		if (!connectionDetector.isConnected()) {
			alertDialogManager.showAlert(this,
			     "Internet Connection Error",
			     "Push Alert settings need Internet connection", false);
		} else {
			// Check device for Play Services APK.
			if (CIPushAlertHelper.checkPlayServices(appContext, this)) {
				registrationId = CIPushAlertHelper.getRegistrationId(appContext);				
				if (registrationId.isEmpty()) {
					CIPushAlertHelper.register(appContext);				
				}
			} else {
				Log.i("CISettingsPushActivity", "No valid Google Play Services APK found.");
			}
			// These keys must exist in the preference XML; otherwise the casts or the listener
			// calls below fail.
			enablePreference = (CheckBoxPreference) findPreference("EnablePreferences");
			keyPlaysCategory = (PreferenceCategory) findPreference("keyplays");
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			String teamprefs = prefs.getString("teamname", "");
				enablePreference
						.setOnPreferenceChangeListener(new EnablePreferenceChangeListener(this));
			EditTextPreference teamnamepreference = (EditTextPreference) findPreference("teamname");
			// The summary starts as the saved team name, and TeamNameChangeListener keeps it
			// current.
			teamnamepreference.setSummary(teamprefs);
			teamnamepreference
					.setOnPreferenceChangeListener(new TeamNameChangeListener(this,
							teamnamepreference));
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		// A plain toolbar is the fallback when neither layout shape matches, so the navigation
		// listener still has a view.
		Toolbar bar = new Toolbar(getApplicationContext());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// Three parents up from the list is expected to be a LinearLayout. The toolbar goes in
			// at index 0 so it sits above the list.
			ViewParent root = findViewById(android.R.id.list).getParent().getParent().getParent();
			if (root instanceof LinearLayout) {
				LinearLayout linearLayout = (LinearLayout) root;
				bar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.toolbar, linearLayout, false);
				linearLayout.addView(bar, 0);
			}
		} else {
			// The list is removed, the toolbar is added, and the list is re-added with top padding
			// so the toolbar does not cover it.
			ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
			if (root.getChildAt(0) instanceof ListView) {
				ListView content = (ListView) root.getChildAt(0);
				root.removeAllViews();
				bar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.toolbar, root, false);
				root.addView(bar);
				int height;
				TypedValue tv = new TypedValue();
				if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
					height = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
				} else {
					// A toolbar that has not been laid out yet reports a height of 0 here.
					height = bar.getHeight();
				}
				content.setPadding(0, height, 0, 0);
				root.addView(content);
			}
		}
		if (bar != null)		
			bar.setNavigationOnClickListener(new NavigationClickListener(this));
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // Check device for Play Services APK.
        if (CIPushAlertHelper.checkPlayServices(this.getApplicationContext(), this)) {
        	
        }
    }
	
    @Override
    protected void onDestroy() {
        // Send the push config with the current preferences
    	CIPushAlertHelper.sendPushConfig(this);
        // The config is sent before super.onDestroy. With alerts disabled it only logs.
        super.onDestroy();
    }
    
	@Override
	public void onStart() {
		super.onStart();

	}
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResponse(boolean success, AppServiceResponse response, AppService service) {
		// A failure logs the response message; on success, identity with the injected services
		// decides which request replied.
		if(!success)
    	{
    		Log.d("CISettingsPushActivity", "something went wrong?..." + response.getMessage());
    	}else
    	{
    		if (service == pushRegisterService) {
    			Log.d("CISettingsPushActivity", " service response is:" + response.getBody());
    			
    		} else if (service == pushUnRegisterService) {
    			
			}
    	}	
	}
}
