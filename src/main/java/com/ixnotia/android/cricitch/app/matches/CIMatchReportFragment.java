/*
 * Shows a tabbed match report for the match in CIMatchDetailService. Each visible resume reads the
 * latest match and rebuilds the pager. Tabs and pages are picked by whether the match is live, is
 * a Test, or has a match id. The header fragment found by id is then resumed, followed by the
 * current page. Summary and at-a-glance fragments are kept in fields and reused by each new
 * adapter.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.matches.CIMatchDetailService;
import com.ixnotia.android.cricitch.ciframework.model.Match;
import com.ixnotia.android.cricitch.app.CIPagerAdapter;
import com.ixnotia.android.cricitch.lite.R;

public class CIMatchReportFragment extends Fragment {

    private static int pageLimit = 2;

    /**
     * Tab titles must stay in the order setupPages adds fragments: summary, then at-a-glance, then
     * day summary.
     */
    private static final String[] TABS_SUMMARY_GLANCE = {"SUMMARY", "AT-A-GLANCE"};
    private static final String[] TABS_GLANCE = {"AT-A-GLANCE"};

    private static final String[] TABS_SUMMARY_GLANCE_DAY = {"SUMMARY", "AT-A-GLANCE", "DAY SUMMARY"};
    private static final String[] TABS_GLANCE_DAY = {"AT-A-GLANCE", "DAY SUMMARY"};

    private static final String[] TABS_SUMMARY = {"SUMMARY"};

    private Match match;
    CIMatchSummaryFragment summaryFragment;
    CIMatchAtAGlanceCardFragment atAGlanceFragment;
    DaySummaryFragment daySummaryFragment;

    CIPagerAdapter pagerAdapter;


    @BindView(R.id.viewPager)
    ViewPager viewPager;

    public CIMatchReportFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.match_report_frag, container, false);
        ButterKnife.bind(this,view);

        viewPager.setOffscreenPageLimit(4);

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(isVisibleToUser) {

            if(isResumed())
            {
                onResume();
            }
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        if(!getUserVisibleHint()) {
            return;
        }

        refresh();

    }

    private void refresh() {
        Match latestMatch = CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class).getMatch();
        if(latestMatch == null)
            return;

        // match is replaced only when the new one differs, but the pages are rebuilt either way.
        if(!latestMatch.equals(match))
        {
            match = latestMatch;
        }

        setupPages();

        refreshHeader();


    }

    private void setupPages() {

        // For example, a finished Test gets all three tabs, a live one-day match gets only
        // AT-A-GLANCE, and a finished non-Test with no match id gets only SUMMARY, for which the
        // at-a-glance page is also skipped below.
        String[] tabs;
        if(match.isLive())
        {
            if(match.isTest()) {
                tabs = TABS_GLANCE_DAY;
            }
            else {
                tabs = TABS_GLANCE;
            }
        }
        else {
            if (match.isTest()) {
                tabs = TABS_SUMMARY_GLANCE_DAY;
            } else if (match.getMatchId() != null) {
               tabs = TABS_SUMMARY_GLANCE;
           } else {
                tabs = TABS_SUMMARY;
           }
       }

        pagerAdapter = new CIPagerAdapter(getChildFragmentManager(), tabs);

        if(!match.isLive())
        {
            // The cached instance is reused, so every rebuilt adapter holds the same summary
            // fragment.
            if(summaryFragment == null)
            {
                summaryFragment = new CIMatchSummaryFragment();
            }
            pagerAdapter.addFragment(summaryFragment);
        }


        if(match.getMatchId() != null)
        {
            if(atAGlanceFragment == null)
            {
                atAGlanceFragment = new CIMatchAtAGlanceCardFragment();
            }

            pagerAdapter.addFragment(atAGlanceFragment);
        }

        if(match.isTest()) {
            if(daySummaryFragment == null)
            {
                daySummaryFragment = new DaySummaryFragment();
            }
            pagerAdapter.addFragment(new DaySummaryFragment());
        }

        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * The header is looked up in the child fragment manager by id and re-run through onResume;
     * then the current pager page is resumed.
     */
    private void refreshHeader() {
        if(getChildFragmentManager() != null) {

            CILiveMatchNormalHeaderFragment headerFragment = (CILiveMatchNormalHeaderFragment)getChildFragmentManager().findFragmentById(R.id.matchHeaderFrag);
            if(headerFragment != null) {
                headerFragment.onResume();
            }
        }

        resumeCurrentPage(viewPager);
    }

    private void resumeCurrentPage(ViewPager viewPager) {
        if(viewPager == null) return;

        CIPagerAdapter adapter = (CIPagerAdapter) viewPager.getAdapter();

        if(adapter == null || viewPager == null) return;


        Fragment currentPage = adapter.getItem(viewPager.getCurrentItem());
        if(currentPage != null) {
            currentPage.onResume();
        }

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

}
