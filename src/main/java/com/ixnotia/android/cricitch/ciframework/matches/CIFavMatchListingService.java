/*
 * Fetches a match listing from the web-service matches endpoint for matchId, parsed by the
 * inherited listing parser.
 */
package com.ixnotia.android.cricitch.ciframework.matches;

import com.google.inject.Singleton;

@Singleton
public class CIFavMatchListingService extends CIMatchListingService {
    @Override
    protected String getUrl() {
        return getWsUrl() + "/matches?mid=" + matchId;
    }

    protected String matchId;

}
