/*
 * Guice module that lists the injectable services: match, event, news, push and the generic URL
 * grabber. Each bind names only the class, with no target or scope. By Guice default, every
 * request for one of these types therefore builds a new object. This matters because each service
 * keeps its own handler and request settings.
 */
package com.ixnotia.android.cricitch.ciframework;

import com.google.inject.AbstractModule;
import com.ixnotia.android.cricitch.ciframework.events.CIEventDetailService;
import com.ixnotia.android.cricitch.ciframework.events.CIEventDetailSummaryService;
import com.ixnotia.android.cricitch.ciframework.events.CIEventListingService;
import com.ixnotia.android.cricitch.ciframework.events.CIEventMatchListingService;
import com.ixnotia.android.cricitch.ciframework.events.CIEventPlayerListingService;
import com.ixnotia.android.cricitch.ciframework.events.CIEventStructureService;
import com.ixnotia.android.cricitch.ciframework.events.CIEventTeamListingService;
import com.ixnotia.android.cricitch.ciframework.matches.CIFavMatchListingService;
import com.ixnotia.android.cricitch.ciframework.matches.CIMatchDetailService;
import com.ixnotia.android.cricitch.ciframework.matches.CIMatchListingService;
import com.ixnotia.android.cricitch.ciframework.matches.CIMatchPlayerListingService;
import com.ixnotia.android.cricitch.ciframework.matches.CIVenueListingService;

public class CICricitchModule extends AbstractModule {

	@Override
	protected void configure() {

		// Listing a class here is what lets the injector hand it out; Guice must be able to call
		// its constructor.
		bind(CIMatchListingService.class);
		bind(CIMatchDetailService.class);
		bind(CIMatchPlayerListingService.class);
		bind(CIVenueListingService.class);
		bind(CIFavMatchListingService.class);
		
		bind(CIEventListingService.class);
		bind(CIEventDetailService.class);
		bind(CIEventDetailSummaryService.class);
		bind(CIEventStructureService.class);
		bind(CIEventPlayerListingService.class);
		bind(CIEventMatchListingService.class);
		bind(CIEventTeamListingService.class);
		
		//News
		bind(CINewsService.class);
		
		// Both push services are POST services built on the JSON base.
		bind(CIPushRegisterService.class);
		bind(CIPushUnRegisterService.class);
		
		//Generic Source Grabber
		bind(CIGenericUrlSourceGrabberService.class);
		
	}

}
