package com.ixnotia.android.cricitch.ciframework.matches;

import com.ixnotia.android.cricitch.ciframework.model.Venue;
import com.ximpleware.NavException;
import com.ximpleware.VTDNav;

public class VenueDetailHelper {
    public static Venue parseVenue(VTDNav vn) throws NavException {
        Venue venue;
        String str;
        venue = new Venue();
        venue.setName(vn.q(vn.a("dnm")));
        venue.setCity(vn.q(vn.a("city")));
        venue.setCountry(vn.q(vn.a("ctry")));
        str = vn.q(vn.a("ikn"));
        if (str.startsWith("http"))
            venue.setImage(str);
        else
            venue.setImage(new StringBuffer("http://").append(str).toString());
        // The thumbnail is derived from the image by swapping "_thumb" for "_normal"; without that
        // marker both hold the same URL.
        if (venue.getImage() != null)
            venue.setThumbnail(venue.getImage().replace("_thumb", "_normal"));
        return venue;

    }
}
