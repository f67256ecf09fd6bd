/*
 * Hosts a pager of chart pages for the match held by CIMatchDetailService; for now the pager has a
 * single over-summary web page. onCreateView builds the adapter from one title and one fragment.
 * onResume then asks that fragment to fetch the match's content, so the chart reloads on every
 * resume. onCreateView must have run before onResume, because it creates the fragment that
 * onResume uses.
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

import com.ixnotia.android.cricitch.app.CIPagerAdapter;
import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.matches.CIMatchDetailService;
import com.ixnotia.android.cricitch.ciframework.model.Match;
import com.ixnotia.android.cricitch.customviews.CIGenericWebViewFragment;
import com.ixnotia.android.cricitch.lite.R;

/**
 * "CHARTS" tab: the selected match's charts in a pager of web cards. Its one page is the over
 * summary, the lite app's "Over Summary" page (app/InningsDetailActivity, "COMP").
 */
public class CIMatchChartsFragment extends Fragment {
    @BindView(R.id.viewPager) ViewPager viewPager;

    /**
     * These are the pager's titles, and there is one title for the one fragment added in
     * onCreateView.
     */
    private static final String[] chartTitles = new String[] { "OVER SUMMARY" };

    private CIGenericWebViewFragment overSummaryFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.match_charts_frag, container, false);
        ButterKnife.bind(this, view);
        // The child fragment manager is used because the pages are nested inside this fragment.
        CIPagerAdapter adapter = new CIPagerAdapter(getChildFragmentManager(), chartTitles);
        overSummaryFragment = new CIGenericWebViewFragment();
        adapter.addFragment(overSummaryFragment);
        viewPager.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Match match = CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class).getMatch();
        // With no match selected, the over-summary page keeps its previous content.
        if (match == null) {
            return;
        }
        // The request carries the match id, so each match gets its own over summary, and it
        // repeats on every resume.
        overSummaryFragment.fetchContent("http://app.scorefeed.example/ws/htmOverdetails?mid=" + match.getMatchId() + "&rmt=1");
    }
}
