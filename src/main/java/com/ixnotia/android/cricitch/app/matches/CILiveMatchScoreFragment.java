/*
 * Shows a live cricket match as three paged areas (header, batters, bowlers) and keeps them
 * current from three sources: a pull-to-refresh gesture, a 30-second timer that reloads when an
 * alert check says so, and push events carrying a live-score payload. Each source replaces match
 * and posts a Runnable to uiHandler that ends in refreshViews. refreshViews rebuilds all three
 * pagers only when the match's serial number changes. startUpdates, run from onResume while the
 * fragment is visible, registers with the event bus and starts from the match held by the shared
 * CIMatchDetailService. onPause sets paused, which blocks fetches and view refreshes, and
 * unregisters.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnotia.android.cricitch.ciframework.AppService;
import com.ixnotia.android.cricitch.ciframework.AppServiceResponse;
import com.ixnotia.android.cricitch.ciframework.AppServiceResponseHandler;
import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.matches.CIMatchDetailService;
import com.ixnotia.android.cricitch.ciframework.matches.xmlparsers.MatchLiveViewXMLParser;
import com.ixnotia.android.cricitch.ciframework.model.Score;
import com.ixnotia.android.cricitch.ciframework.model.Match;
import com.ixnotia.android.cricitch.app.CricitchApplication;
import com.ixnotia.android.cricitch.app.CIPagerAdapter;
import com.ixnotia.android.cricitch.app.alerts.AlertSettingsRepository;
import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.lite.fcm.PushEvent;

import io.realm.Realm;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class CILiveMatchScoreFragment extends Fragment implements OnRefreshListener {

    /**
     * Header titles for a limited-overs match in its first innings. They match the three pages
     * that setupHeaderPager adds in order: current innings, projection, normal header.
     */
    private static final String[] tabTitlesWithProjection = new String[]{"NOW", "PROJECTION", "SOFAR"};
    /**
     * Used for test matches, which get two header pages: current test innings and normal header.
     */
    private static final String[] tabTitlesWithoutProjection = new String[]{"NOW", "SOFAR"};
    private Match match;
    private Timer refreshTimer;
    /**
     * Serial number of the match last drawn. null means nothing has been drawn yet, so the next
     * refreshViews rebuilds unconditionally.
     */
    private String lastSerial;
    /**
     * True from onPause until the next startUpdates. It is checked by the timer task, both
     * runnables, fetchCurrentMatch and refreshViews, so no fetch or view rebuild starts while the
     * fragment is paused.
     */
    private boolean paused;

    CIPagerAdapter headerAdapter;
    CIPagerAdapter battersAdapter;
    CIPagerAdapter bowlersAdapter;

    /**
     * Child page fragments are created once, on first need, and reused, so every pager rebuild
     * adds the same instances to a fresh adapter.
     */
    CILiveMatchProjectionFragment projectionFragment;
    CILiveMatchEquationFragment equationFragment;
    CILiveMatchEquationBFragment equationBFragment;
    CILiveMatchNormalHeaderFragment normalHeaderFragment;
    CILiveMatchCurrentInningFragment currentInningFragment;
    CILiveMatchCurrentTestInningFragment currentTestInningFragment;
    CILiveMatchCurrentBattersFragment currentBattersFragment;
    CILiveMatchNextBattersFragment nextBattersFragment;
    CILiveMatchCurrentBowlerFragment currentBowlerFragment;
    @BindView(R.id.headerViewPager)
    ViewPager mHeaderViewPager;
    @BindView(R.id.battersViewPager)
    ViewPager mBattersViewPager;
    @BindView(R.id.bowlersViewPager)
    ViewPager mBowlersViewPager;
    @BindView(R.id.ptr_layout)
    PullToRefreshLayout mPullToRefreshLayout;

    PageChangeListener headerPageListener;
    PageChangeListener battersPageListener;

    /**
     * Bound to the looper of the thread that constructs the fragment. Push events and fetch
     * responses post through it so that pager rebuilds run there.
     */
    final Handler uiHandler = new Handler();

    /**
     * Both runnables check paused again when they run, because the fragment may have paused
     * between the post and its execution.
     */
    final Runnable viewRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (!paused) {
                refreshViews();
            }
        }
    };

    /**
     * refreshOnPush only calls refreshViews, so pushed updates go through the same serial-number
     * check as fetched ones.
     */
    final Runnable pushRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (!paused) {
                refreshOnPush();
            }
        }
    };


    public CILiveMatchScoreFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.live_match_score_frag, container, false);
        ButterKnife.bind(this, view);

        // Batters keep one neighbour page alive. The header keeps three on each side, which covers
        // the largest header of four pages.
        mBattersViewPager.setOffscreenPageLimit(1);
        mHeaderViewPager.setOffscreenPageLimit(3);

        ActionBarPullToRefresh.from(getActivity())
                // Mark All Children as pullable
                .allChildrenArePullable()
                // Set the OnRefreshListener
                .listener(this)
                        // Finally commit the setup to our PullToRefreshLayout
                .setup(mPullToRefreshLayout);


        // Every 30 seconds, check on the UI thread whether the match should be reloaded; a view
        // created again replaces the timer of the one before.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own background thread, so the fragment may already
                // be detached here. The check happens before hopping to the UI thread, where
                // refreshIfStale reads the activity.
                if (!paused && getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshIfStale();
                        }
                    });
                }
            }
        }, 30000, 30000);

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // onResume returns early while the fragment is hidden, so becoming visible while already
        // resumed calls it again to start the updates.
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden fragments do no work until setUserVisibleHint reports them visible.
        if (!getUserVisibleHint()) {
            return;
        }

        startUpdates();
    }

    private void startUpdates() {
        paused = false;
        // startUpdates can run more than once without an onPause in between (onResume plus
        // setUserVisibleHint), and EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The service's stored match is only the starting point. fetchCurrentMatch then asks for a
        // fresh copy of that match id, after the service has been given the application context.
        match = CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class).getMatch();
        CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class).setContext(getActivity().getApplicationContext());

        fetchCurrentMatch();
    }


    /**
     * Builds a new header adapter on every call, choosing its pages from the match state. A
     * finished match gets one page. A test match gets two. A limited-overs match in innings stage
     * 1 gets three. Any later stage gets four, for example "EQUATION (batting side)", "EQUATION
     * (bowling side)", "NOW", "SOFAR". Fragments must be added in the same order as the titles.
     */
    private void setupHeaderPager() {
        if (match == null) return;
        if (getChildFragmentManager() == null) return;

        // A finished match returns here with a single "Final Score" page, and no page listener is
        // set in this branch.
        if (match.isMatchOver()) {
            headerAdapter = new CIPagerAdapter(getChildFragmentManager(), new String[]{"Final Score"});

            if (normalHeaderFragment == null) {
                normalHeaderFragment = new CILiveMatchNormalHeaderFragment();
            }

            headerAdapter.addFragment(normalHeaderFragment);
            mHeaderViewPager.setAdapter(headerAdapter);

            resumeCurrentPage(mHeaderViewPager);
            return;
        }
        int inningsCount = match.getInningsStage();
        String[] titles;
        if (match.isTest()) {
            titles = tabTitlesWithoutProjection;
        } else if (inningsCount == 1) {
            titles = tabTitlesWithProjection;
        } else {
            // Team names come from the match's batting and bowling teams, which must be non-null
            // in this branch.
            titles = new String[]{"EQUATION (" + match.getBattingTeam().getName() + ")",
                    "EQUATION (" + match.getBowlingTeam().getName() + ")",
                    "NOW", "SOFAR"};
        }

        headerAdapter = new CIPagerAdapter(getChildFragmentManager(), titles);

        if (match.isTest()) {
            if (currentTestInningFragment == null) {

                currentTestInningFragment = new CILiveMatchCurrentTestInningFragment();
            }

            headerAdapter.addFragment(currentTestInningFragment);
        } else {
            if (currentInningFragment == null) {
                currentInningFragment = new CILiveMatchCurrentInningFragment();
            }

            if (inningsCount == 1) {
                headerAdapter.addFragment(currentInningFragment);

                if (projectionFragment == null) {
                    projectionFragment = new CILiveMatchProjectionFragment();
                }

                headerAdapter.addFragment(projectionFragment);
            } else {
                if (equationFragment == null) {
                    equationFragment = new CILiveMatchEquationFragment();
                }

                headerAdapter.addFragment(equationFragment);

                if (equationBFragment == null) {
                    equationBFragment = new CILiveMatchEquationBFragment();
                }
                headerAdapter.addFragment(equationBFragment);

                headerAdapter.addFragment(currentInningFragment);
            }
        }
        if (normalHeaderFragment == null) {
            normalHeaderFragment = new CILiveMatchNormalHeaderFragment();
        }
        headerAdapter.addFragment(normalHeaderFragment);

        mHeaderViewPager.setAdapter(headerAdapter);

        if (headerPageListener == null) {
            headerPageListener = new PageChangeListener(mHeaderViewPager);
        }

        // The listener calls onResume on each newly selected page, so a page reached by swiping
        // redraws from the current match.
        mHeaderViewPager.setOnPageChangeListener(headerPageListener);

        // The page already showing may have been resumed before, so onResume is called directly to
        // make it redraw from the new match.
        resumeCurrentPage(mHeaderViewPager);
    }

    /**
     * Looks up the fragment at the pager's current index and calls its onResume. The cast assumes
     * each pager here holds a CIPagerAdapter.
     */
    private void resumeCurrentPage(ViewPager pager) {
        CIPagerAdapter adapter = (CIPagerAdapter) pager.getAdapter();
        if (adapter != null) {
            Fragment currentPage = adapter.getItem(pager.getCurrentItem());
            if (currentPage != null) {
                currentPage.onResume();
            }
        }
    }

    /**
     * The current-batters page is always present. The next-batters page is added only while the
     * match is running and the current innings has fewer than 9 wickets: at 8 wickets there are
     * two pages, at 9 only one.
     */
    private void setupBatters() {
        if (getChildFragmentManager() == null) return;

        battersAdapter = new CIPagerAdapter(getChildFragmentManager());
        if (currentBattersFragment == null) {
            currentBattersFragment = new CILiveMatchCurrentBattersFragment();
        }

        battersAdapter.addFragment(currentBattersFragment);

        if (match != null && !match.isMatchOver()) {
            Score currentInnings = match.getCurrentScore();
            if (currentInnings != null && currentInnings.getWickets() < 9) {
                if (nextBattersFragment == null) {
                    nextBattersFragment = new CILiveMatchNextBattersFragment();
                }

                battersAdapter.addFragment(nextBattersFragment);
            }
        }

        if (mBattersViewPager != null) {

            mBattersViewPager.setAdapter(battersAdapter);

            if (battersPageListener == null) {
                battersPageListener = new PageChangeListener(mBattersViewPager);
            }

            mBattersViewPager.setOnPageChangeListener(battersPageListener);

            // Every rebuild returns to the first batters page.
            setBattersPage(0);

            resumeCurrentPage(mBattersViewPager);
        }
    }

    /**
     * The bowlers pager has a single page, so no page listener is set.
     */
    private void setupBowlers() {
        if (getChildFragmentManager() == null) return;

        bowlersAdapter = new CIPagerAdapter(getChildFragmentManager());
        if (currentBowlerFragment == null) {
            currentBowlerFragment = new CILiveMatchCurrentBowlerFragment();
        }

        bowlersAdapter.addFragment(currentBowlerFragment);

        if (mBowlersViewPager != null) {

            mBowlersViewPager.setAdapter(bowlersAdapter);
            resumeCurrentPage(mBowlersViewPager);
        }
    }


    /**
     * With page 0, the only value passed here, the child-count test always passes once the adapter
     * and pager exist.
     */
    private void setBattersPage(Integer page) {
        if (battersAdapter != null && mBattersViewPager != null && mBattersViewPager.getChildCount() >= page) {
            mBattersViewPager.setCurrentItem(page);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;

        // The timer keeps running after pause; its task skips work while paused is true.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus's default delivery runs this on the posting thread, so view work is posted to
     * uiHandler instead of done here. Only a payload under "live" whose parsed match has the same
     * id as the current match is used. It then replaces both the shared service's match and the
     * local field. Events for other matches, or without that key, are ignored.
     */
    @Subscribe
    public void onEvent(PushEvent pushEvent) {
        Log.e("LIVESCORE", "live screen "+ this);
        Match updatedMatch;

        Map<String, String> data = pushEvent.data;
        Log.d("LIVESCORE", "Push payload: " + pushEvent.data);
        if (data == null) {
            Log.e("LIVESCORE", "Push payload doesn't have info element in it");
            return;
        }

        try {
            String liveScoreRaw = data.get("live");

            if (liveScoreRaw != null) {
                MatchLiveViewXMLParser parser = new MatchLiveViewXMLParser();
                updatedMatch = parser.parseLiveMatch(liveScoreRaw.getBytes(), "1");

                if (updatedMatch != null && match != null
                        && updatedMatch.getMatchId().equals(match.getMatchId())
                        ) {

                    CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class).setMatch(updatedMatch);

                    match = updatedMatch;

                    uiHandler.post(pushRefreshRunnable);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    private void refreshOnPush() {
        refreshViews();
    }

    /**
     * Needs a match with an id and a non-null event. It refetches that match using its event
     * folder and its status as the view type.
     */
    private void fetchCurrentMatch() {
        if (paused || match == null || match.getMatchId() == null) {
            return;
        }

        fetchMatch(match.getMatchId(), match.getEvent().getFolder(), match.getStatus(), "1");
    }


    /**
     * type goes to setViewType and liveFlag to setTimeZone on the shared repository, alongside the
     * series and match ids.
     */
    private void fetchMatch(String id, String seriesId, final String type, String liveFlag) {

        CIMatchDetailService repository = CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class);
        // The repository is a shared singleton configured by setters, so these calls must all come
        // before send() runs.
        repository.setEventId(seriesId);


        repository.setViewType(type);
        repository.setTimeZone(liveFlag);
        repository.setMatchId(id);


        // The request runs in the background and its answer comes back on the main thread. The
        // field match is replaced there, and the view update is handed on through uiHandler.
        repository.send(new AppServiceResponseHandler() {
            @Override
            public void onResponse(boolean success, AppServiceResponse response, AppService source) {
                // A failed request has no parsed data.
                if (response != null && response.getData() != null) {
                    // The unchecked cast assumes the service stores a List<Match> under "DATA".
                    // Only the first element is used, and an empty or missing list leaves match
                    // unchanged with no refresh posted.
                    List<Match> matches = (List<Match>) response.getData().get("DATA");

                    if (matches != null && matches.size() > 0) {

                        match = matches.get(0);
                        uiHandler.post(viewRefreshRunnable);
                    }
                }
            }
        });
    }


    private void refreshViews() {

        // The pull-to-refresh spinner is ended whenever a refresh lands, even when the rebuild
        // below is then skipped.
        if (mPullToRefreshLayout != null && mPullToRefreshLayout.isRefreshing()) {
            mPullToRefreshLayout.setRefreshComplete();
        }

        if (paused || match == null) {
            return;
        }

        String currentSerial = match.getSerialNumber();
        Log.d("CILiveMatchDetail", "curr Serial number = " + currentSerial);
        // A rebuild happens on the first draw, or when a non-null serial differs from the last
        // one. With lastSerial "41", a new "41" skips and "42" rebuilds. A null serial never
        // replaces a known one, but while lastSerial is still null every refresh rebuilds.
        if (lastSerial == null || (currentSerial != null && !lastSerial.equals(currentSerial))) {
            lastSerial = currentSerial;
            // Each setup builds a fresh adapter and resumes its current page.
            setupHeaderPager();
            setupBatters();
            setupBowlers();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        // With lastSerial set to "-1" rather than null, the first-draw case no longer applies. A
        // later refresh rebuilds only for a non-null serial other than "-1".
        lastSerial = "-1";

        // Stops further timer ticks for this instance.
        if (refreshTimer != null) {
            refreshTimer.cancel();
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

    /**
     * The gesture only starts a fetch. The spinner is cleared in refreshViews once a response is
     * handled.
     */
    @Override
    public void onRefreshStarted(View view) {
        fetchCurrentMatch();
    }

    /**
     * Called on the UI thread by the timer. It fetches only when
     * AlertSettingsRepository.shouldAlert returns true for the current match with the
     * application's Realm; otherwise the tick does nothing.
     */
    private void refreshIfStale() {
        if (match == null || getActivity() == null) {
            return;
        }

        Realm realm = ((CricitchApplication) getActivity().getApplication()).getRealm();

        if (AlertSettingsRepository.INSTANCE.shouldAlert(realm, match)) {
            fetchCurrentMatch();
        }
    }

    /**
     * Created once per pager and reused across adapter rebuilds. Only page selection matters: it
     * resumes the newly shown page.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        ViewPager pager;

        public PageChangeListener(ViewPager pager) {
            this.pager = pager;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            resumeCurrentPage(pager);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
