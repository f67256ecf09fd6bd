/*
 * Shows the venues for a match as a horizontal gallery of thumbnails, and shows the selected venue
 * as a large image with its name and "city, country". onCreate binds the views and asks the venue
 * listing service for the venues of the event and match ids taken from the intent extras. A
 * non-empty response list is stored in venues, and setupGallery is then posted to the main thread.
 * setupGallery attaches the thumbnail adapter and makes this activity the gallery's selection
 * listener, so each selection fills the large image and texts from the same list.
 */
package com.ixnotia.android.cricitch.app.events;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixnotia.android.cricitch.ciframework.AppService;
import com.ixnotia.android.cricitch.ciframework.AppServiceResponse;
import com.ixnotia.android.cricitch.ciframework.AppServiceResponseHandler;
import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.matches.CIVenueListingService;
import com.ixnotia.android.cricitch.ciframework.model.Venue;
import com.ixnotia.android.cricitch.app.CricitchApplication;
import com.ixnotia.android.cricitch.lite.R;

import java.util.List;

public class VenueViewActivity extends Activity 
			implements AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory {
    @BindView(R.id.switcher) ImageView mView;
    @BindView(R.id.country) TextView country;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.gallery) Gallery g;

    CIVenueListingService venueRepository;
    private Tracker tracker;
    /**
     * Set only by a non-empty response; setupGallery, the only place the adapter is attached, runs
     * after it is set.
     */
    private List<Venue> venues;
	/**
	 * Created with the activity on the main thread, so runnables posted to it run on that thread's
	 * looper.
	 */
	final Handler uiHandler = new Handler();
	final Runnable updateGalleryRunnable = new Runnable() {
		public void run() {
			setupGallery();
		}
	};
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.venue_view);

        ButterKnife.bind(this);
        this.venueRepository = CIServiceInjector.getInjector().getInstance(CIVenueListingService.class);
        loadVenue (getIntent().getExtras().getString("sel_event_id"), getIntent().getExtras().getString("sel_match_id"));	
        tracker = ((CricitchApplication) getApplication()).getTracker();
    }
    
    private void loadVenue (String tourId, String matchId) {
        this.venueRepository.setEventId(tourId);
        this.venueRepository.setMatchId(matchId);
		AppServiceResponseHandler handler = new AppServiceResponseHandler() {
			public void onResponse(boolean success, AppServiceResponse response, AppService service) {
	    		if (response.getData() != null) {
	    			List<Venue> items = (List<Venue>) response.getData().get("DATA");
	    			if (items == null || items.size() == 0) {
	    				return;
	    			}
					// Assigned before the post so that the adapter built in setupGallery sees the
					// list.
					venues = items;
					
					uiHandler.post(updateGalleryRunnable);
				}
			}
		};
		// Request background loading of the venues; the handler is called on the main thread.
		venueRepository.send (handler);
    }
    
    public class ImageGalleryAdapter extends BaseAdapter {
        private Context context;

        public ImageGalleryAdapter(Context c) {
            this.context = c;
        }

        @Override
        public int getCount() {
            return venues.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the Venue; the list is read directly wherever a
            // venue is needed.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new image view is built on every call and the passed-in view is not reused; the
            // thumbnail comes from getIknUrl, while the selected venue's large image uses
            // getFullIknUrl.
            SimpleDraweeView imageView = new SimpleDraweeView(context);
            Venue venue = venues.get(i);
      
            imageView.setAdjustViewBounds(true);
            imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT));
            imageView.setImageURI(Uri.parse(venue.getIknUrl()));
            return imageView;
        }
    }

	@Override
	public void onItemSelected(AdapterView parent, View view, int pos,
			long id) {
		// pos indexes venues directly, matching the index the adapter used; for city "Perth" and
		// country "Australia" the caption reads "Perth, Australia".
		Venue venue = venues.get (pos);
    	mView.setImageURI(Uri.parse(venue.getFullIknUrl()));
    	title.setText(venue.getName());
    	country.setText(venue.getCity() + ", " + venue.getCountry());	
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	/**
	 * Supplies a black image view that fits its image to center and fills its parent, whenever a
	 * ViewSwitcher using this activity as its factory asks for one.
	 */
	@Override
	public View makeView() {
        
        //Initial image in ImageSwitcher
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        return imageView;
	}

	private void setupGallery() {
        // Set the adapter for the thumbnail gallery
        g.setAdapter(new ImageGalleryAdapter(this));
  
        // Registering this activity sends each gallery selection to onItemSelected.
        g.setOnItemSelectedListener(this);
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
	protected void onResume() {
		super.onResume();
		if (tracker != null) {
		      tracker.setScreenName("Venue Details");
		      tracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}
}
