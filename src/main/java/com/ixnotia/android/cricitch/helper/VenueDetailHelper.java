/*
 * Builds a Venue from the element the VTDNav cursor currently points to, reading its text as the
 * name and its city, ctry and ikn attributes.
 */
package com.ixnotia.android.cricitch.helper;

import com.ixnotia.android.cricitch.ciframework.model.Venue;
import com.ximpleware.VTDNav;

public class VenueDetailHelper {
	
	public static Venue getVenueDetail(VTDNav vn) throws Exception{
		Venue aVenue = new Venue();
		//get the elements from xml for venue 
		aVenue.setName(vn.toString(vn.getText()));
		aVenue.setCity(vn.toString(vn.getAttrVal("city")));
		aVenue.setCountry(vn.toString(vn.getAttrVal("ctry")));
		aVenue.setIknUrl("http://"+vn.toString(vn.getAttrVal("ikn")));  
		if(aVenue.getIknUrl() != null){
			String fullIknUrl = aVenue.getIknUrl().replace("_thumb", "_normal");
			aVenue.setFullIknUrl(fullIknUrl);
		}
		return aVenue;
	}
	

}
