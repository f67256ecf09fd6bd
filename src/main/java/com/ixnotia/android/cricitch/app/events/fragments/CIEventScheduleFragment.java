/*
 * Shows an event's matches in a view pager whose pages depend on the event's timing: a future
 * event gets one upcoming list, a past event one recent list, and any other event both, recent
 * first. The event is read from the shared event detail service when the view is created; if none
 * is set yet, the pager is left without an adapter. Becoming visible while resumed reloads the
 * matches of the current page. It also receives the list pages' item choices: the chosen match is
 * handed to the match detail service and the matching detail screen is opened.
 */
package com.ixnotia.android.cricitch.app.events.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.events.CIEventDetailService;
import com.ixnotia.android.cricitch.ciframework.matches.CIMatchDetailService;
import com.ixnotia.android.cricitch.ciframework.model.CricEvent;
import com.ixnotia.android.cricitch.ciframework.model.Match;
import com.ixnotia.android.cricitch.app.CIPagerAdapter;
import com.ixnotia.android.cricitch.app.ItchItemSelectionDelegate;
import com.ixnotia.android.cricitch.app.matches.CIFutureMatchDetailActivity;
import com.ixnotia.android.cricitch.app.matches.CIMatchDetailActivity;
import com.ixnotia.android.cricitch.lite.R;

public class CIEventScheduleFragment extends Fragment implements ItchItemSelectionDelegate {

    /**
     * Each title array lines up with the pages added in onCreateView, one title per page in the
     * same order.
     */
    private static final String[] tabTitles = new String[] { "RECENT / LIVE", "UPCOMING"};
    private static final String[] recentTabTitles = new String[] { "RECENT" };
    private static final String[] upcomingTabTitles = new String[] { "UPCOMING"};

    @BindView(R.id.viewPager) ViewPager viewPager;

    /**
     * This fragment's last inflated view, kept for reuse when inflation fails; it is detached from
     * its old parent before being returned.
     */
    private View scheduleView;

    public CIEventScheduleFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (scheduleView != null) {
            ViewGroup parent = (ViewGroup) scheduleView.getParent();
            if (parent != null)
                parent.removeView(scheduleView);
        }
        try {
            scheduleView = inflater.inflate(R.layout.event_detail_schedule_frag, container, false);
            ButterKnife.bind(this, scheduleView);

            // The event is read once per view creation, so the tab set reflects the event as it
            // was at that moment.
            CricEvent event = CIServiceInjector.getInjector().getInstance(CIEventDetailService.class).event;
            if (event == null) {
                return scheduleView;
            }

            CIPagerAdapter adapter;
            // isFuture is checked before isPast, so an event reporting both gets the upcoming-only
            // layout.
            if ( event.isFuture() ) {
                adapter = new CIPagerAdapter( getChildFragmentManager(), upcomingTabTitles );
                adapter.addFragment( CIEventUpcomingMatchListFragment.newInstance(this) );

            } else if ( event.isPast() ) {
                adapter = new CIPagerAdapter( getChildFragmentManager(), recentTabTitles );
                adapter.addFragment( CIEventMatchListFragment.newInstance(this) );

            } else {
                adapter = new CIPagerAdapter( getChildFragmentManager(), tabTitles );
                adapter.addFragment( CIEventMatchListFragment.newInstance(this) );
                adapter.addFragment( CIEventUpcomingMatchListFragment.newInstance(this) );
            }
            viewPager.setAdapter(adapter);

        } catch (InflateException e) {
            /* fall back to the previously inflated view */
        }

        return scheduleView;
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

        if ( !getUserVisibleHint() ) {
            return;
        }

        refreshCurrentTab();
    }

    /**
     * Returns quietly while the view or adapter is not ready; otherwise it asks the current page
     * to load, so tab 1 in the two-tab layout reloads the upcoming list.
     */
    private void refreshCurrentTab() {
        if ( viewPager == null ) {
            return;
        }

        int tab = viewPager.getCurrentItem();
        CIPagerAdapter adapter = (CIPagerAdapter) viewPager.getAdapter();
        if (adapter == null) {
            return;
        }

        // The cast expects every page to be a CIEventMatchListFragment.
        CIEventMatchListFragment fragment = (CIEventMatchListFragment) adapter.getItem(tab);
        if (fragment == null) {
            return;
        }

        fragment.loadMatches();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onItemSelected(int index) {
    }

    @Override
    public void onItemChosen(Object item, int position ) {
        // A null item still reaches the service and falls to the else branch, opening the future
        // match screen.
        Match match = (Match) item;

        CIMatchDetailService matchDetailService = CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class);
        // The match is stored before launch because the detail activities get no extras and rely
        // on the match detail service.
        matchDetailService.setMatch(match);

        /* Now launch the match details */
        if ( match != null && ! match.isFuture() ) {
            Intent intent = new Intent(getActivity(), CIMatchDetailActivity.class);
            // CLEAR_TOP reuses an instance of the detail activity already in the task and closes
            // the activities above it, rather than stacking another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        } else {
            Intent intent = new Intent(getActivity(), CIFutureMatchDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
