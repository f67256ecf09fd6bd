/*
 * Shows the selected event's points table. Each time the tab becomes visible while resumed, it
 * reads the event held by the shared CIEventDetailService and has the child web fragment load that
 * event's standings page, keyed by the event's folder.
 */
package com.ixnotia.android.cricitch.app.events.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.events.CIEventDetailService;
import com.ixnotia.android.cricitch.ciframework.model.CricEvent;
import com.ixnotia.android.cricitch.customviews.CIGenericWebViewFragment;
import com.ixnotia.android.cricitch.lite.R;

/**
 * "STANDINGS" tab: the selected event's points table (the lite pntstat page) in the web fragment.
 */
public class CIEventStandingsFragment extends Fragment {

    @BindView(R.id.tscore_title) TextView perf_title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.event_detail_standings_frag, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager page can be resumed while it is off screen, so becoming visible later re-runs
        // onResume to load the table at that point.
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Off-screen pages skip the load; the visibility hook above calls back in once the tab is
        // shown.
        if (!getUserVisibleHint()) {
            return;
        }

        CricEvent event = CIServiceInjector.getInjector().getInstance(CIEventDetailService.class).event;
        // The detail service holds no event until one has been loaded, so nothing loads yet.
        if (event == null) {
            return;
        }
        perf_title.setText("POINTS TABLE");
        CIGenericWebViewFragment fragment = (CIGenericWebViewFragment) getChildFragmentManager().findFragmentById(R.id.web_frag);
        if (fragment != null) {
            fragment.fetchContent("http://app.scoreboard.example/evt/pntstat?eid=" + event.getFolder() + "&rmt=1");
        }
    }
}
