package com.ixnotia.android.cricitch.ciframework.matches;

import com.ixnotia.android.cricitch.ciframework.model.Venue;
import com.ximpleware.NavException;
import com.ximpleware.VTDNav;

public class VenueDetailHelper {
    public static Venue parseVenue(VTDNav vn) throws NavException {
        Venue venue;
        String image;
        venue = new Venue();
        venue.setName(vn.toString(vn.getAttrVal("dnm")));
        venue.setCity(vn.toString(vn.getAttrVal("city")));
        venue.setCountry(vn.toString(vn.getAttrVal("ctry")));
        image = vn.toString(vn.getAttrVal("ikn"));
        if (image.startsWith("http"))
            venue.setIknUrl(image);
        else
            venue.setIknUrl(new StringBuffer("http://").append(image).toString());
        // The full-size image is derived from the image by swapping "_thumb" for "_normal"; without
        // that marker both hold the same URL.
        if (venue.getIknUrl() != null)
            venue.setFullIknUrl(venue.getIknUrl().replace("_thumb", "_normal"));
        return venue;

    }
}
