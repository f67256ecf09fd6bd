package com.ixnotia.android.cricitch.app;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.ixnotia.android.cricitch.CricitchViewDelegate;
import com.ixnotia.android.cricitch.helper.NewsLister;
import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.ciframework.model.News;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This Activity implementation class is is used to show the News List items based on the button selection.
 * News list items can be selected by the user to see the detail descriptions.
 * 
 * @see Activity.
 */
public class NewsListActivity extends ListActivity implements CricitchViewDelegate  {
	
	/**
	 * Fields are reassigned in updateResultsInUi, so listeners set in onCreate stay on the same
	 * views only while the layout is unchanged.
	 */
	private ImageButton newsBtn, galleryBtn;
	// will hold the list news
	private ArrayList<News> newsList;
	// used to store the news type
	private String ngType = null;
	// used to store news
	private NewsLister nLister;
	// used to hold parameters to pass to activity sending results back to UI
	private HashMap<String, Object> extras;
	/**
	 * Started in onCreate and stopped in onDestroy; every trackPageView call must fall between the
	 * two.
	 */
	private GoogleAnalyticsTracker tracker;

	/**
	 * This method is called when the activity is created for the first time. 
	 * Used to create all the UI objects and
	 * initialize the instance and class variables.
	 *
	 * @param savedInstanceState an android.os.Bundle object read / write
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tracker = GoogleAnalyticsTracker.getInstance();
	    // Start a new session with your web property code, and request a new dispatch interval of 20 seconds.
		tracker.startNewSession("UA-XXXXXXX-X", 20, this);
		
		setContentView(R.layout.news_list);
		
		SharedPreferences spref = getSharedPreferences("CricitchPrefsFile", Context.MODE_PRIVATE);
		ViewGroup news_layout=(ViewGroup) findViewById(R.id.news_layout);
				
		// A missing key counts as true, so with no saved choice the blue background wins; red,
		// then green, is used only after the earlier colour is explicitly stored as false.
		if (spref.getBoolean("bgcolorBlueMode", true)) {
			news_layout.setBackgroundResource(R.drawable.bg_blue_flame);
		} else if (spref.getBoolean("bgcolorRedMode", true)) {
			news_layout.setBackgroundResource(R.drawable.bg_red_flame);
		} else if (spref.getBoolean("bgcolorGreenMode", true)) {
			news_layout.setBackgroundResource(R.drawable.bg_green_flame);
		} else {
			news_layout.setBackgroundResource(R.drawable.bg_black_flame);
		}
			
		newsBtn = (ImageButton) findViewById(R.id.news_button);
		newsBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tracker.trackPageView("/NewsList_android");
				ngType = "nws";
				fetchNews(ngType);
			}
		});
		galleryBtn = (ImageButton) findViewById(R.id.gallery_button);
		galleryBtn.setBackgroundColor(Color.TRANSPARENT);
		galleryBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tracker.trackPageView("/Gallery_android");
				ngType = "gly";
				fetchNews(ngType);
			}
		});
		// extras and nLister must exist before fetchNews, since the lister reports back through
		// getActivityExtras and the activity* callbacks.
		extras = new HashMap<String, Object>();
		nLister = new NewsLister(this);
		// News is the default tab; the gallery is loaded only after its button is pressed.
		ngType = "nws" ;			// am initially fetching news
		fetchNews(ngType);
		tracker.trackPageView("/NewsList_android");
	}

	/**
	 * This method is used to refresh the news data for the given type.
	 * The parameter passed to it is the type which identifies whether news or gallery items are to be retrieved.
	 *
	 * @param ngType is a String object read / write
	 */
	private void fetchNews(String ngType) {
		// The type must be set before refreshData so the lister fetches the matching feed.
		nLister.setNgType(ngType);
	    nLister.refreshData();
		newsBtn.setImageResource(R.drawable.btn_news_focused);
		galleryBtn.setImageResource(R.drawable.btn_gallery);
	}

	/**
	 * This is a callback method which once invoked will populate the List view with data retrieved over the web.
	 */
	private void updateResultsInUi() {
		// The lister is expected to have stored the result under "newses"; a missing entry leaves
		// newsList null and fails on size().
		newsList = (ArrayList<News>) extras.get("newses");
		NewsArrayAdapter nwsAA = new NewsArrayAdapter(getBaseContext(), R.layout.news_item, newsList);
		setListAdapter(nwsAA);

		nwsAA.notifyDataSetChanged();
		nwsAA.notifyDataSetInvalidated();

		ProgressBar dataLoadNtc = (ProgressBar) findViewById(android.R.attr.theme);
		dataLoadNtc.setVisibility(View.INVISIBLE);

		// An empty result still installs an empty adapter, then tells the user nothing was found.
		if (newsList.size() < 1) {
			Toast.makeText(this, "No News Listed.", Toast.LENGTH_LONG).show();
		}
		newsBtn= (ImageButton) findViewById(R.id.news_button);
		galleryBtn = (ImageButton) findViewById(R.id.gallery_button);
		// Any type other than "nws" is shown with the gallery button focused.
		if (ngType.equals("nws")) {
			newsBtn.setImageResource(R.drawable.btn_news_focused);
			galleryBtn.setImageResource(R.drawable.btn_gallery);
		} else {
			newsBtn.setImageResource(R.drawable.btn_news);
			galleryBtn.setImageResource(R.drawable.btn_gallery_focused);
		}
	}
	/**
	 * Handler of the posts new data processing
	 **/
	final Handler mHandler = new Handler();
	/**
	 * The UI thread runs this runnable to process retrieved data.
	 **/
	final Runnable mUpdateResults = new Runnable() {
		/**
		 * Invokes the method for updating the UI with news data
		 */
		public void run() {
			updateResultsInUi();
		}
	};
	final Runnable mDataErrorDisplay = new Runnable() {
		/**
		 * Invokes the method for displays the error if any
		 */
		public void run() {	
			showError();
		}
	};
	/**
	 * This is a overridden callback willbe invoked when an item in this list has been clicked.
	 * This method provides the item selection which navigates the users to different views with their corresponding data.
	 *
	 * @param     l     The ListView where the click happened
	 * @param     v     The view that was clicked within the ListView.
	 * @param     position   The position of the view in the list
	 * @param     id   The row id of the item that was clicked
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		tracker.trackPageView("/NewsDetail_android");
		// position indexes the list last shown by updateResultsInUi, so it matches the adapter's
		// data.
		News selNews = newsList.get(position);
		Intent actionIntent = new Intent(this, NewsDetailActivity.class);
		actionIntent.putExtra("sel_news_ttl", selNews.getTitle());
		actionIntent.putExtra("sel_news_ikn", selNews.getFullImageUrl());
		actionIntent.putExtra("sel_news_dsc", selNews.getDescription());
		// Passed on so the detail screen knows whether the item came from news or the gallery.
		actionIntent.putExtra("sel_ng_type", ngType);
		startActivity(actionIntent);
	}

	/**
	 * Used to notify the user an error unexpected error encountered while fetching data over the web.
	 * this is an error notification.
	 */
	private void showError() {
		ProgressBar dataLoadNtc = (ProgressBar) findViewById(android.R.attr.theme);
		dataLoadNtc.setVisibility(View.INVISIBLE);
		Toast.makeText(this, "Error , Please retry...", Toast.LENGTH_LONG).show();
	}
	
	/**
	 * The method is used to retrieve the current parameters.
	 *
	 * @return      extras parameters
	 */
	public HashMap<String, Object> getActivityExtras() {
		// The same map instance is returned, so the lister writes results straight into this
		// activity's state.
		return extras;
	}
	
	/**
	 * The method is used to show the progress wheel while pulling updates from the server.
	 */
	public void activityStarted() {
		ProgressBar dataLoadNtc = (ProgressBar) findViewById(android.R.attr.theme);
		dataLoadNtc.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The method posts the callback that populates the list with the retrieved data.
	 */
	public void activityDone() {
		// Called off the UI thread; posting moves the adapter update to the UI thread.
		mHandler.post(mUpdateResults);
	}
	
	/**
	 * The method is called when an exception / error occurs during retrieval of the News from the web.
	 */
	public void activityAborted() {
		// Posted for the same reason as activityDone: the toast and progress bar must be touched
		// on the UI thread.
		mHandler.post(mDataErrorDisplay);
	}
	
	/**
	 * This method retrieves the current news type.
	 *
	 * @return      ngType 
	 */
	public String getNgType() {
		return ngType;
	}
	
	/**
	 * This method is used to set the current news type. 
	 *
	 * @param  ngType 
	 */
	public void setNgType(String ngType) {
		this.ngType = ngType;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	    tracker.stopSession();
	}
}
