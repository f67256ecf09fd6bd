/*
 * Shows the venues of a match, or of an event when no match is given, as a Gallery of thumbnails.
 * Selecting a thumbnail shows that venue's full image, name and "city, country". onCreate starts a
 * VenueLister fetch, and activityDone posts updateResultsInUi to the UI thread. updateResultsInUi
 * reads the venue list from the extras map under "venues", binds ImageAdapter and registers this
 * activity as the gallery's selection listener. makeView builds full-size image views for a
 * ViewSwitcher.
 */
package com.ixnotia.android.cricitch.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ixnotia.android.cricitch.CricitchViewDelegate;
import com.ixnotia.android.cricitch.helper.VenueLister;
import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.ciframework.model.Venue;
import com.ixnotia.android.net.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class VenueViewActivity extends Activity implements AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory, CricitchViewDelegate{

	private ArrayList<Venue> venues;
	private HashMap<String,Object> extras;
	private VenueLister vLister;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.venue_view);
		
		
		extras = new HashMap<String,Object>();
		vLister = new VenueLister(this);	
		String evtId = getIntent().getExtras().getString("sel_event_id");
		String matchId = getIntent().getExtras().getString("sel_match_id");
		fetchVenues(evtId,matchId);


	}
	/**
	 * A non-null matchId takes precedence, and eventId is used only when matchId is null.
	 */
	private void fetchVenues(String eventId,String matchId) {
		if (matchId != null) {
			vLister.setMatchId(matchId);
		}
		else {
			vLister.setEventId(eventId);
		}
		vLister.refreshData();
	}
	
	/**
	 * The position indexes venues directly, because ImageAdapter serves the same list in the same
	 * order. The large view uses getFullIknUrl, while gallery cells use getIknUrl.
	 */
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
        Venue venue = venues.get(position);
		ImageView mView = (ImageView) findViewById(R.id.switcher);
		ImageLoader.getInstance().load(mView,venue.getFullIknUrl(),true);
		TextView title = (TextView)findViewById(R.id.title);
		TextView country = (TextView)findViewById(R.id.country);
		title.setText(venue.getName());
		// For a city of "Perth" and a country of "Australia", the text reads "Perth, Australia".
		country.setText(venue.getCity()+", "+venue.getCountry());
	}

	public void onNothingSelected(AdapterView parent) {
		
	}
    /**
     * ViewSwitcher factory: each call returns a new ImageView that fills its parent and is scaled
     * to fit, centred.
     */
    public View makeView() {
        ImageView i = new ImageView(this);
        // Black behind the fitted image, so letterbox areas stay dark.
        i.setBackgroundColor(Color.BLACK);
        i.setScaleType(ImageView.ScaleType.FIT_CENTER);
        i.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        return i;
    }
    
	/**
	 * Item and id are both the position itself. getCount reads venues, so the adapter is created
	 * only after that field is set.
	 */
	public class ImageAdapter extends BaseAdapter {
	    private Context mContext;
	    
	    public ImageAdapter(Context c) {
	        mContext = c;	       
	    }

	    public int getCount() {
	        return venues.size();
	    }

	    public Object getItem(int position) {
	        return position;
	    }

	    public long getItemId(int position) {
	        return position;
	    }
	    
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	// convertView is ignored, so every call builds a new view and starts a new image load.
	    	ImageView i = new ImageView(mContext);
	    	Venue venue = venues.get(position);
	    	ImageLoader.getInstance().load(i,venue.getIknUrl(), true);
	    	i.setAdjustViewBounds(true);
	        i.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	        return i;
	    }
	}
    private void updateResultsInUi() {
            String evtId = getIntent().getExtras().getString("sel_event_id");

            // The cast assumes the "venues" entry holds an ArrayList of Venue.
            venues = (ArrayList<Venue>) extras.get("venues");
            
            Gallery g = (Gallery) findViewById(R.id.gallery);
            g.setAdapter(new ImageAdapter(this));
            g.setOnItemSelectedListener(this);
    }

	public void activityAborted() {
	}
	
    final Handler mHandler = new Handler();

	// Create runnable for posting
    final Runnable mUpdateResults = new Runnable() {
        public void run() {
            updateResultsInUi();
        }
    };

	
	/**
	 * Posts so that updateResultsInUi runs on mHandler's thread, whichever thread reports
	 * completion.
	 */
	public void activityDone() {
		mHandler.post(mUpdateResults);
	}
	public void activityStarted() {
	}
	public  HashMap<String,Object> getActivityExtras() {
		return extras;
	}

}
