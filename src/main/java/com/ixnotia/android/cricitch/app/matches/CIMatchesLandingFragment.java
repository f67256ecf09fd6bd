package com.ixnotia.android.cricitch.app.matches;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.matches.CIMatchDetailService;
import com.ixnotia.android.cricitch.ciframework.model.Match;
import com.ixnotia.android.cricitch.app.CricitchApplication;
import com.ixnotia.android.cricitch.app.CIPagerAdapter;
import com.ixnotia.android.cricitch.app.ItchItemSelectionDelegate;
import com.ixnotia.android.cricitch.lite.R;

import java.util.Timer;
import java.util.TimerTask;

public class CIMatchesLandingFragment extends Fragment  implements ItchItemSelectionDelegate {
    private final static String[] tabTitles = new String[] { "RECENT / NOW", "UPCOMING"};
    private static long lastRefreshTime;
    private Tracker tracker;
    private boolean paused;
    private Timer refreshTimer;
    /**
     * The view this fragment inflated last; before it is re-inflated it is detached from any old
     * parent so it cannot sit in two view trees at once.
     */
    private View cachedView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.adView)
    AdView gAdView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        paused = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (cachedView != null) {
            ViewGroup cachedViewParent = (ViewGroup) cachedView.getParent();
            if (cachedViewParent != null)
                cachedViewParent.removeView(cachedView);
        }
        try {
            // The view is inflated fresh on every call, so the cache only ensures the previous
            // copy is detached.
            cachedView = inflater.inflate(R.layout.main_landing_frag, container, false);
            ButterKnife.bind(this, cachedView);
            AdRequest adRequest = new AdRequest.Builder().build();
            // Start loading the ad in the background.
            gAdView.loadAd(adRequest);
            // Create the adapter that will return a fragment for each of the tabs.
            CIPagerAdapter pagerAdapter = new
                    CIPagerAdapter(getChildFragmentManager(), tabTitles);
            CIMatchListFragment listFragment =
                    CIMatchListFragment.newInstance("live", this);
            pagerAdapter.addFragment(listFragment);
            listFragment = CIMatchListFragment.newInstance("futr", this);
            pagerAdapter.addFragment(listFragment);
            viewPager.setAdapter(pagerAdapter);
            if (getArguments() != null && "futr".equals(getArguments().getString("sel_status"))) {
                viewPager.setCurrentItem(1);
            }

        } catch (InflateException e) {
            Log.d("CIMainLandingFragment", e.toString());
        }
        // lastRefreshTime is static, so a refresh here is skipped if another instance refreshed
        // within the last two minutes.
        refreshCurrentPage();
        lastRefreshTime = System.currentTimeMillis();
        // The first tick is after 60 s, then every 120 s; each call refreshes only if more than
        // 120 s have passed since the last refresh. A view created again replaces the timer of the
        // one before, and onDestroy cancels the last.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer runs on its own thread, so the refresh is posted to the UI thread, and
                // only while the fragment is neither paused nor detached.
                if (paused == false
                        && getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshCurrentPage();
                        }
                    });
                }
            }
        }, 60000L, 120000L);

        if (getActivity() != null) {
            try {
                // The tracker stays null if the application is not a CricitchApplication; onResume
                // checks for null before using it.
                tracker = ((CricitchApplication) getActivity().getApplication()).getTracker();
            } catch (java.lang.ClassCastException ex) {
                // Do nothing

            }
        }
        return cachedView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            //Only manually call onResume if fragment is already visible
            //Otherwise allow natural fragment lifecycle to call onResume
            onResume();
        }
    }
    @Override
    public void onResume() {
        super.onResume();

        // In a pager, onResume also runs for off-screen pages; only the visible page reports a
        // screen view or clears paused.
        if (!getUserVisibleHint()) {
            return;
        }
        if (tracker != null) {
            tracker.setScreenName("Matches");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void refreshCurrentPage() {
        if (viewPager == null) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // The ViewPager uses an Adapter. The Adapter gives us access to the Fragments that it manages
        if (lastRefreshTime == 0
                || (currentTime - lastRefreshTime) > 120000L) {
            lastRefreshTime = currentTime;

            int currentPosition = viewPager.getCurrentItem();
            CIPagerAdapter adapter = (CIPagerAdapter) viewPager.getAdapter();
            // Only the page the user is viewing is refreshed; the adapter returns null when that
            // page's fragment has not been created.
            CIMatchListFragment fragment = (CIMatchListFragment) adapter.getItem(currentPosition);
            if (fragment == null) {
                return;
            }
            fragment.loadMatches();
        }
    }
    @Override
    public void onItemSelected(int index) {
    }

    @Override
    public void onItemChosen(Object item, int position) {
        Match m = (Match)item;
        // The detail activities are given the selected match through the match detail service
        // singleton rather than through the intent, so the match must be set before either one
        // starts.
        CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class).setMatch(m);
        // A null match, as well as a future match, opens the future-match detail screen.
        if( m != null && m.isFuture() == false) {
            Intent intentMatchDetail = new Intent(getActivity(),
                    CIMatchDetailActivity.class);
            intentMatchDetail.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentMatchDetail);
        } else {
            Intent intentMatchDetail = new Intent(getActivity(),
                    CIFutureMatchDetailActivity.class);
            intentMatchDetail.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentMatchDetail);

        }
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
    public void onDestroy() {
        super.onDestroy();
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

}
