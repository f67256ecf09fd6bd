package com.ixnotia.android.cricitch.app.matches;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.matches.CIMatchDetailService;
import com.ixnotia.android.cricitch.ciframework.model.Match;
import com.ixnotia.android.cricitch.ciframework.model.Venue;
import com.ixnotia.android.cricitch.lite.R;

/**
 * The selected match's venue: its picture, name and city, as app/events/VenueViewActivity shows a
 * venue. The upcoming-match screen sets futureMatch and calls onResume by hand.
 */
public class CIMatchVenueFragment extends Fragment {
    @BindView(R.id.venu_image) SimpleDraweeView venueImage;
    private boolean futureMatch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.match_venue_frag, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void setFutureMatch(boolean futureMatch) {
        this.futureMatch = futureMatch;
    }

    @Override
    public void onResume() {
        super.onResume();
        Match match = CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class).getMatch();
        // Returns before the views are bound or when the match has no venue. Both the picture and
        // the name then keep their previous content.
        if (match == null || match.getVenue() == null || venueImage == null) {
            return;
        }
        // venue_name is looked up on every resume instead of being bound. getView has a value here
        // because venueImage was bound from that same view. Every "_thumb" in the path becomes
        // "_normal", not only the last one.
        Venue venue = match.getVenue();
        ((TextView) getView().findViewById(R.id.venue_name)).setText(venue.getName() + ", " + venue.getCity());
        // The feed's image paths come without a scheme; the picture is the normal-sized one.
        venueImage.setImageURI(Uri.parse("http://" + venue.getIknUrl().replace("_thumb", "_normal")));
    }
}
