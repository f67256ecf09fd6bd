/*
 * Builds one swipeable scorecard page per innings of the match held by CIMatchDetailService. Each
 * visible resume runs refresh, which reads the match, works out page titles and innings keys such
 * as "A1" and "B2" from the format and innings stage, and fills a new CIPagerAdapter with one
 * CIMatchInningsHeaderFragment per key. Selecting a page, either page 0 by hand or later through
 * the page-change listener, stores that key as the selected innings in the service. It then
 * re-resumes the header and the InningsCardFragment found by id. onCreateView must run first,
 * because loadInnings writes to mViewPager.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.matches.CIMatchDetailService;
import com.ixnotia.android.cricitch.ciframework.model.Match;
import com.ixnotia.android.cricitch.app.CricitchApplication;
import com.ixnotia.android.cricitch.app.CIPagerAdapter;
import com.ixnotia.android.cricitch.lite.R;

public class CIMatchPagedScoreCardsFragment extends Fragment {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;


    private Match match;

    private Tracker analyticsTracker;

    public CIMatchPagedScoreCardsFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.match_paged_score_cards_frag, container, false);

        ButterKnife.bind(this,view);

        // Keeps up to four pages on each side of the current one alive, which covers the most
        // pages loadInnings builds (four Test innings).
        mViewPager.setOffscreenPageLimit(4);


        if(getActivity() != null) {
            // The tracker is fetched only while attached to an activity; if it stays null,
            // onResume skips the screen-view hit.
            analyticsTracker = ((CricitchApplication)getActivity().getApplication()).getTracker();

        }

        return view;
    }

    /**
     * When a pager makes this page visible after it was already resumed, onResume is called again
     * so the page refreshes; a resume while hidden returns early in onResume.
     */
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

        // refresh must come before the analytics block because loadInnings assigns match; on the
        // first visible resume match is otherwise still null.
        refresh();


        if(analyticsTracker != null && match != null) {
            analyticsTracker.setScreenName("Match Score " + match.getDisplayTitle());
            analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

    }

    private void refresh() {

        loadInnings();
        // Runs after loadInnings so it resumes the page at the current item of the adapter just
        // installed.
        resumeCurrentPage(mViewPager);
    }

    /**
     * Only the page at the current item is resumed; CIPagerAdapter may return null for it,
     * which is skipped.
     */
    private void resumeCurrentPage(ViewPager viewPager) {
        if(viewPager == null) return;

        CIPagerAdapter adapter = (CIPagerAdapter) viewPager.getAdapter();

        if(adapter != null) {
            Fragment currentPage = adapter.getItem(viewPager.getCurrentItem());
            if(currentPage != null) {
                currentPage.onResume();
            }
        }

    }

    private void loadInnings() {


        // The match is re-read on every refresh; with no match the method returns before touching
        // the pager, so the previous pages stay.
        match = CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class).getMatch();

        if(match == null) return;


        String titles[] = null;
        String[] inningsKeys = null;

        String teamA = match.getTeamOne().getName();
        String teamB = match.getTeamTwo().getName();

        if(match.isTest()) {

            // Only stages 1 to 4 pick a layout. For example, stage 3 without a follow-on gives A1,
            // B1, A2, titled team A 1st, team B 1st, team A 2nd.
            int inningsCount = match.getInningsStage();

            switch(inningsCount)
            {

                case 4:
                    // on a follow-on team B bats twice in a row
                    if (match.getTeamTwoSecondScore().isFollowOn()) {
                        titles = new String[]{teamA + " 1st Ings", teamB + " 1st Ings", teamB + " 2nd Ings", teamA + " 2nd Ings"};
                        // Keys follow batting order so page index i maps to inningsKeys[i]; with a
                        // follow-on at stage 4, page 2 is B2.
                        inningsKeys = new String[]{"A1", "B1", "B2", "A2"};

                    } else {
                        titles = new String[]{teamA + " 1st Ings", teamB + " 1st Ings", teamA + " 2nd Ings", teamB + " 2nd Ings"};
                        inningsKeys = new String[]{"A1", "B1", "A2", "B2"};
                    }
                    break;

                case 3:
                    if (match.getTeamTwoSecondScore().isFollowOn()) {
                        titles = new String[]{teamA + " 1st Ings", teamB + " 1st Ings", teamB + " 2nd Ings"};
                        inningsKeys = new String[]{"A1", "B1", "B2"};
                    } else {
                        titles = new String[]{teamA + " 1st Ings", teamB + " 1st Ings", teamA + " 2nd Ings"};
                        inningsKeys = new String[]{"A1", "B1", "A2"};
                    }
                    break;
                case 2:
                    titles = new String[]{teamA + " 1st Ings", teamB + " 1st Ings"};
                    inningsKeys = new String[]{"A1", "B1"};
                    break;
                case 1:
                    titles = new String[]{teamA + " 1st Ings"};
                    inningsKeys = new String[]{"A1"};
                    break;

            }
        }
        else if(match.isLive() && match.isBattingFirst()) {

            // A live non-Test match where isBattingFirst is true gets a single page for team A;
            // every other non-Test case gets pages A1 and B1.
            titles = new String[]{teamA + " Ings"};
            inningsKeys = new String[]{"A1"};
        }
        else {
            titles = new String[]{teamA + " Ings", teamB + " Ings"};
            inningsKeys = new String[]{"A1", "B1"};
        }

        // Titles go to the adapter and fragments are added in the same order as the keys, so
        // title, page and key share an index.
        CIPagerAdapter adapter = new CIPagerAdapter(getChildFragmentManager(), titles);

        for (int i = 0; i < inningsKeys.length; i++) {
            adapter.addFragment(new CIMatchInningsHeaderFragment(inningsKeys[i]));
        }


        // The page-change listener is added only after setAdapter, so the first page's innings is
        // selected here by hand.
        CIMatchInningsHeaderFragment inningsHeaderFragment = (CIMatchInningsHeaderFragment) adapter.getItem(0);

        if(inningsHeaderFragment != null) {
            selectInnings(inningsHeaderFragment, inningsKeys[0]);
        }

        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                CIPagerAdapter adapter = (CIPagerAdapter) mViewPager.getAdapter();
                if(adapter != null) {
                    CIMatchInningsHeaderFragment inningsHeaderFragment = (CIMatchInningsHeaderFragment ) adapter.getItem(position);
                    if(inningsHeaderFragment != null) {
                        // The key is read back from the fragment because inningsKeys is local to
                        // loadInnings and is gone by the time a page is selected.
                        selectInnings(inningsHeaderFragment, inningsHeaderFragment.getInningsKey());
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * The service is updated first so the selected innings is already set when the header and the
     * innings card are resumed; the card is given the header before its own onResume.
     */
    private void selectInnings(CIMatchInningsHeaderFragment headerFragment, String inningsIdentifier) {


        CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class).setSelectedInnings(inningsIdentifier);

        headerFragment.onResume();

        if(getChildFragmentManager() != null) {
            InningsCardFragment inningsFragment = (InningsCardFragment)getChildFragmentManager().findFragmentById(R.id.ing_card_fragment);
            inningsFragment.setHeaderFragment(headerFragment);
            inningsFragment.onResume();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);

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
