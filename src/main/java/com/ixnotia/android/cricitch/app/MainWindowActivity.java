/*
 * Sets up the main screen as five tabs, each hosting a separate activity started from an explicit
 * intent: Matches, Events, News, Favourites (backed by BookmarksActivity) and Settings. A
 * "sel_status" extra on the launching intent is copied onto the Matches intent, so only that tab
 * receives it. onCreateDialog supplies the upgrade notice for dialog id 1.
 */
package com.ixnotia.android.cricitch.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TabHost;

import com.ixnotia.android.cricitch.lite.R;

public class MainWindowActivity extends TabActivity {

	private TabHost mTabHost;
   
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        // TabActivity finds this host in the layout set just above, so setContentView must run
        // first, and the layout needs a TabHost with the id android.R.id.tabhost.
        mTabHost = getTabHost();
       
        // Tab for Match List
        Intent mchIntent = new Intent(getBaseContext(), MatchListActivity.class);

        // Tab for Event List
        Intent evtIntent = new Intent(getBaseContext(), EventListActivity.class);

        // Tab for News List
        Intent newsIntent = new Intent(getBaseContext(), NewsListActivity.class);

        // Tab for Settings
        Intent setIntent = new Intent(getBaseContext(), SettingsActivity.class);

        // Tab for Bookmarks
        Intent bmIntent = new Intent(getBaseContext(), BookmarksActivity.class);

        // Both checks are needed because getExtras returns null when the intent carries no extras;
        // if extras exist but lack the key, a null status is forwarded.
        if((getIntent() != null) && (getIntent().getExtras() != null))
        {
        	String status = getIntent().getExtras().getString("sel_status");
            mchIntent.putExtra("sel_status",status);
        }
        
        // Tabs appear in the order they are added, so index 0 below is Matches.
        mTabHost.addTab(mTabHost.newTabSpec("tab_mch").
        		setIndicator("Matches", getResources().getDrawable(R.drawable.tab_icon_mch1)).
        		setContent(mchIntent));
        mTabHost.addTab(mTabHost.newTabSpec("tab_evt").
        		setIndicator("Events", getResources().getDrawable(R.drawable.tab_icon_evt1)).
        		setContent(evtIntent));
        mTabHost.addTab(mTabHost.newTabSpec("tab_nws").
        		setIndicator("News", getResources().getDrawable(R.drawable.tab_icon_news1)).
        		setContent(newsIntent));
        mTabHost.addTab(mTabHost.newTabSpec("tab_set").
        		setIndicator("Favourites", getResources().getDrawable(R.drawable.tab_icon_star1)).
        		setContent(bmIntent));
        mTabHost.addTab(mTabHost.newTabSpec("tab_set").
        		setIndicator("Settings", getResources().getDrawable(R.drawable.tab_icon_set1)).
        		setContent(setIntent));

        mTabHost.setCurrentTab(0);
    }
    
	/**
	 * Framework hook for managed dialogs: id 1 builds a dialog whose positive button opens a store
	 * search by package name, and any other id yields null, so no dialog is created.
	 */
	protected Dialog onCreateDialog(int id) {
	    Dialog dialog;
	    switch(id) {
	    case 1: 
			  AlertDialog.Builder builder = new AlertDialog.Builder(this);
			  builder.setMessage("This feature is not supported in this edition. Please upgrade from Android market.")
			         .setCancelable(true)
			         .setPositiveButton("View Event edition in Market", new DialogInterface.OnClickListener() {
			             public void onClick(DialogInterface dialog, int id) {
			            	 final Uri marketUri = Uri.parse("market://search?q=pname:com.ixnotia.android.cricitch.event");
			            	 Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri);
			            	 startActivity(marketIntent);
			             }
			         })
			         .setNegativeButton("OK",  new DialogInterface.OnClickListener() {
			             public void onClick(DialogInterface dialog, int id) {
			                  dialog.cancel();
			             }
			         });
			  dialog = builder.create();
			  break;
	    default:
	       dialog = null;
	    }
	    return dialog;
	}
}
