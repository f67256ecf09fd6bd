/*
 * Receives the event match listing response and hands the match list to its fragment's fields. It
 * then posts the fragment's refresh task, so the adapter is updated on the fragment's handler
 * thread rather than in the callback.
 */
package com.ixnotia.android.cricitch.app.events.fragments;

import com.ixnotia.android.cricitch.ciframework.AppService;
import com.ixnotia.android.cricitch.ciframework.AppServiceResponse;
import com.ixnotia.android.cricitch.ciframework.AppServiceResponseHandler;
import com.ixnotia.android.cricitch.ciframework.model.Match;

import java.util.List;

class MatchListResponseHandler implements AppServiceResponseHandler {
    final CIEventMatchListFragment fragment;
    
    MatchListResponseHandler(CIEventMatchListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onResponse(boolean success, AppServiceResponse response, AppService appService) {
        //handle response
        if (success && response.getData() != null) {
            List<Match> retrievedMatches = (List<Match>)(response.getData().get("DATA"));
            // A missing or empty list leaves the previously shown matches in place.
            if (retrievedMatches != null && retrievedMatches.size() != 0) {
              fragment.matches = retrievedMatches;
                // The list is stored before the post so that refreshList sees it when the task
                // runs.
                fragment.handler.post(fragment.refreshTask);
            }
        }
    }
}
