/*
 * Lists the selected event's venues in a Gallery and shows the chosen one in detail. Each time the
 * tab becomes visible while resumed, onResume asks the shared CIVenueListingService for the
 * event's venues. The response handler stores them in the venues field, builds an adapter over
 * that field and selects the first entry. onItemSelected then reads the same field to fill in the
 * big image, the name and the location.
 */
package com.ixnotia.android.cricitch.app.events.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnotia.android.cricitch.ciframework.AppService;
import com.ixnotia.android.cricitch.ciframework.AppServiceResponse;
import com.ixnotia.android.cricitch.ciframework.AppServiceResponseHandler;
import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.events.CIEventDetailService;
import com.ixnotia.android.cricitch.ciframework.matches.CIVenueListingService;
import com.ixnotia.android.cricitch.ciframework.model.CricEvent;
import com.ixnotia.android.cricitch.ciframework.model.Venue;
import com.ixnotia.android.cricitch.lite.R;

import java.util.List;

/**
 * "VENUES" tab: the venue gallery of app/events/VenueViewActivity for the selected event; choosing
 * a thumbnail shows the big image, the name and "city, country".
 */
public class CIEventVenuesFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    private View view;
    /**
     * Null until the first non-empty response arrives. onItemSelected relies on it being set,
     * which holds because the listener is attached only after it is.
     */
    private List<Venue> venues;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.venue_view, container, false);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CricEvent event = CIServiceInjector.getInjector().getInstance(CIEventDetailService.class).event;
        if (!getUserVisibleHint() || event == null) {
            return;
        }
        CIVenueListingService service = CIServiceInjector.getInjector().getInstance(CIVenueListingService.class);
        // The service instance is shared, so a match id set by an earlier caller is cleared before
        // this event-keyed request.
        service.setEventId(event.getFolder());
        service.setMatchId(null);
        service.send(new AppServiceResponseHandler() {
            @Override
            public void onResponse(boolean success, AppServiceResponse response, AppService appService) {
                // The handler reads only the data map, not the success flag. A missing map, or a
                // view not yet created, ends it and leaves the screen unchanged.
                if (response.getData() == null || view == null) {
                    return;
                }
                List<Venue> items = (List<Venue>) response.getData().get("DATA");
                // An empty list leaves any earlier gallery and details in place.
                if (items == null || items.size() == 0) {
                    return;
                }
                venues = items;
                Gallery g = (Gallery) view.findViewById(R.id.gallery);
                g.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return venues.size();
                    }

                    @Override
                    public Object getItem(int i) {
                        return venues.get(i);
                    }

                    @Override
                    public long getItemId(int i) {
                        return i;
                    }

                    @Override
                    public View getView(int i, View convertView, ViewGroup parent) {
                        // A new image view is made for every position, without reusing
                        // convertView, and it sizes itself to the thumbnail.
                        SimpleDraweeView imageView = new SimpleDraweeView(parent.getContext());
                        imageView.setAdjustViewBounds(true);
                        imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT));
                        imageView.setImageURI(Uri.parse(venues.get(i).getIknUrl()));
                        return imageView;
                    }
                });
                g.setOnItemSelectedListener(CIEventVenuesFragment.this);
                // Fills in the details for the first venue at once instead of waiting for the
                // gallery's own selection callback.
                onItemSelected(g, null, 0, 0);
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        // pos indexes the venues list the adapter was built from, running from 0 to its size minus
        // one.
        Venue venue = venues.get(pos);
        ((ImageView) view.findViewById(R.id.switcher)).setImageURI(Uri.parse(venue.getFullIknUrl()));
        ((TextView) view.findViewById(R.id.title)).setText(venue.getName());
        ((TextView) view.findViewById(R.id.country)).setText(venue.getCity() + ", " + venue.getCountry());
    }

    /**
     * The details of the last selected venue stay shown.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
