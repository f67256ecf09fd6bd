/*
 * Loads the summary text of the event held by CIEventDetailService and shows it in the child
 * CIGenericWebViewFragment. As in the match lists, the load runs on resume, or when the page
 * becomes visible while already resumed. Both services may arrive by injection; when they have
 * not, loadSummary fetches them from CIServiceInjector. The fragment is its own response handler,
 * and it acts only on successful responses from its own summary service.
 */
package com.ixnotia.android.cricitch.app.events.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.inject.Inject;
import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.ciframework.AppService;
import com.ixnotia.android.cricitch.ciframework.AppServiceResponse;
import com.ixnotia.android.cricitch.ciframework.AppServiceResponseHandler;
import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.events.CIEventDetailService;
import com.ixnotia.android.cricitch.ciframework.events.CIEventDetailSummaryService;
import com.ixnotia.android.cricitch.ciframework.model.CricEvent;
import com.ixnotia.android.cricitch.customviews.CIGenericWebViewFragment;

import java.util.List;

/**
 * A fragment that shows the summary of the current event in a web view.
 */
public class CIEventSummaryFragment extends Fragment implements AppServiceResponseHandler {

    /**
     * May still be null if injection did not run; loadSummary fills both fields lazily before
     * first use.
     */
    @Inject CIEventDetailService eventDetailService;
    @Inject CIEventDetailSummaryService summaryService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.fragment_event_detail_summary, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visible page that is already resumed gets no new onResume from the system, so it is
        // triggered here.
        if (isVisibleToUser && this.isResumed()) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            loadSummary();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void loadSummary() {
        if (eventDetailService == null) {
            eventDetailService = CIServiceInjector.getInjector().getInstance(CIEventDetailService.class);
        }
        CricEvent event = eventDetailService.event;
        // With no event selected, nothing is requested.
        if (event != null) {
            if (summaryService == null) {
                summaryService = CIServiceInjector.getInjector().getInstance(CIEventDetailSummaryService.class);
            }
            // Events that are neither past nor live send no request, so the web view keeps
            // whatever content it had.
            if (event.isPast() || event.isLive()) {
                summaryService.setEvent(event);
                summaryService.send(this);
            }
        }
    }

    /**
     * The identity check against summaryService drops responses from any other service that calls
     * back here. Only the first string of the "DATA" list is shown; a missing or empty list leaves
     * the view unchanged.
     */
    @Override
    public void onResponse(boolean success, AppServiceResponse appServiceResponse, AppService appService) {
        //handle response
        if (success && appServiceResponse.getData() != null && appService == summaryService) {
            // get the summary and show it.
            List<String> list = (List<String>)(appServiceResponse.getData().get("DATA"));
            if (list != null && list.size() > 0) {
                showSummary(list.get(0));
            }
        }
    }

    /**
     * Looks the web view up among the child fragments by its container id. If it is not there, the
     * summary is dropped.
     */
    protected void showSummary(String summary) {
        CIGenericWebViewFragment contentPlaceHolderFrag =
                (CIGenericWebViewFragment)getChildFragmentManager().findFragmentById(R.id.geninfowebviewcontent);
        if (contentPlaceHolderFrag != null ) {
            contentPlaceHolderFrag.setContent(summary);
        }
    }
}
