/*
 * Shows one event as a set of tabbed pages. onCreate takes the event held by the injected
 * CIEventDetailService and returns early when there is none. Otherwise it fills in the event's
 * missing options in the background, inflates and binds the layout, requests an ad, and fills a
 * CIPagerAdapter with a fragment set chosen by event kind: future, series, or anything else as a
 * tournament. The static title arrays are both the tab labels and the keys that
 * onOptionsItemSelected uses to find the page for a menu item. onCreateOptionsMenu re-reads the
 * same shared event to pick the matching menu.
 */
package com.ixnotia.android.cricitch.app.events;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixnotia.android.cricitch.ciframework.AppService;
import com.ixnotia.android.cricitch.ciframework.AppServiceResponse;
import com.ixnotia.android.cricitch.ciframework.AppServiceResponseHandler;
import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.events.CIEventDetailService;
import com.ixnotia.android.cricitch.ciframework.events.CIEventStructureService;
import com.ixnotia.android.cricitch.ciframework.events.EventHeader;
import com.ixnotia.android.cricitch.ciframework.model.CricEvent;
import com.ixnotia.android.cricitch.app.CricitchApplication;
import com.ixnotia.android.cricitch.app.CIPagerAdapter;
import com.ixnotia.android.cricitch.app.events.fragments.CIEventBestPerformancesFragment;
import com.ixnotia.android.cricitch.app.events.fragments.CIEventScheduleFragment;
import com.ixnotia.android.cricitch.app.events.fragments.CIEventStandingsFragment;
import com.ixnotia.android.cricitch.app.events.fragments.CIEventTeamPlayersFragment;
import com.ixnotia.android.cricitch.app.events.fragments.CIEventToppersFragment;
import com.ixnotia.android.cricitch.app.events.fragments.CIEventVenuesFragment;
import com.ixnotia.android.cricitch.app.events.fragments.CIEventSummaryFragment;
import com.ixnotia.android.cricitch.customviews.CountDownFragment;
import com.ixnotia.android.cricitch.lite.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CIEventGenericDetailActivity extends AppCompatActivity {
    /**
     * Read from eventStore in onCreate and again in onCreateOptionsMenu; when it is null,
     * refreshEvent does nothing and no menu is inflated.
     */
    protected CricEvent event;

    /**
     * Set by ButterKnife.bind in onCreate through an optional lookup, so it is null if the layout
     * lacks the id.
     */
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Also optional, which is why onCreate checks it for null before loading an ad.
     */
    @BindView(R.id.adView)
    AdView gAdView;

    protected int layoutId;
    CIEventDetailService eventStore;
    protected String eventId = "-1";
    protected String matchId = "-1";
    protected String seriesId;
    protected EventHeader eventHeader = new EventHeader();
    /**
     * Holds "live" until onCreate finds an event and replaces it with event.getState().
     */
    protected String eventType = "live";

    CIEventStructureService eventLoader;
    private Tracker analyticsTracker;

    /**
     * The Handler is tied to the thread that constructs the activity; refreshTask wraps
     * refreshEvent so it can be posted to that handler.
     */
    final Handler uiHandler = new Handler();
    final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshEvent();
        }
    };

    /**
     * Each array's length equals the number of fragments onCreate adds for that kind (7, 6 and 4),
     * in the same order, which keeps each title on its page. Editing a title changes both the tab
     * label and the menu lookup in onOptionsItemSelected.
     */
    private static final String[] TOURNAMENT_TABS = {"SUMMARY", "STANDINGS", "TOPPERS", "BEST 1s", "SCHEDULE", "TEAMS N PLAYERS", "VENUES"};
    private static final String[] SERIES_TABS = {"SUMMARY", "TOPPERS", "BEST 1s", "SCHEDULE", "TEAMS N PLAYERS", "VENUES"};
    private static final String[] FUTURE_TABS = {"COUNTDOWN", "SCHEDULE", "TEAMS N PLAYERS", "VENUES"};

    public CIEventGenericDetailActivity() {
        eventType = "live";
        layoutId = R.layout.event_detail_generic_frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The event comes from the shared service object rather than from the intent, so it has to
        // be set there before this activity starts. With none set, onCreate returns before
        // setContentView, and no layout, ad, tabs or tracker are set up.
        eventStore = CIServiceInjector.getInjector().getInstance(CIEventDetailService.class);
        event = eventStore.event;
        if (event == null) {
            return;
        }
        eventType = event.getState();

        // The match types are loaded in the background; until that finishes seriesId stays null, and
        // the loaded list is stored on the event without setting seriesId.
        if (event.getOptions() == null) {
            // Fetch the missing event data in the background
            eventLoader = CIServiceInjector.getInjector().getInstance(CIEventStructureService.class);
            eventLoader.setEventKey(event.getFolder());
            // The callback writes options only when the response carries data, taking the list
            // stored under the key "DATA".
            eventLoader.send(new AppServiceResponseHandler() {
                @Override
                public void onResponse(boolean success, AppServiceResponse response, AppService service) {
                    if (response.getData() != null) {
                        event.setOptions((List) response.getData().get("DATA"));
                    }
                }
            });
        }
        else {
            // Only the first match type is used; an empty list throws here.
            seriesId = event.getOptions().get(0);
        }

        // setContentView has to run before ButterKnife.bind, which looks up viewPager and gAdView
        // in the layout it inflates.
        setContentView(R.layout.event_detail_generic_frag);
        ButterKnife.bind(this);

        AdRequest adRequest = new AdRequest.Builder().build();
        if (gAdView != null) {
            gAdView.loadAd(adRequest);
        }

        CIPagerAdapter adapter;
        // The checks run in order, so a future event gets the countdown set even if isSeries is
        // also true. Only events that are neither future nor series get the tournament set, the
        // only set with a STANDINGS page.
        if (event.isFuture()) {
            adapter = new CIPagerAdapter(getSupportFragmentManager(), FUTURE_TABS);
            // The countdown runs to the start date from parseEventDate, which is the current time
            // when parsing fails.
            adapter.addFragment(CountDownFragment.newInstance(parseEventDate()));
            adapter.addFragment(new CIEventScheduleFragment());
            adapter.addFragment(new CIEventTeamPlayersFragment());
            adapter.addFragment(new CIEventVenuesFragment());
        }
        else if (event.isSeries()) {
            adapter = new CIPagerAdapter(getSupportFragmentManager(), SERIES_TABS);
            adapter.addFragment(new CIEventSummaryFragment());
            adapter.addFragment(new CIEventToppersFragment());
            adapter.addFragment(new CIEventBestPerformancesFragment());
            adapter.addFragment(new CIEventScheduleFragment());
            adapter.addFragment(new CIEventTeamPlayersFragment());
            adapter.addFragment(new CIEventVenuesFragment());
        }
        else {
            adapter = new CIPagerAdapter(getSupportFragmentManager(), TOURNAMENT_TABS);
            adapter.addFragment(new CIEventSummaryFragment());
            adapter.addFragment(new CIEventStandingsFragment());
            adapter.addFragment(new CIEventToppersFragment());
            adapter.addFragment(new CIEventBestPerformancesFragment());
            adapter.addFragment(new CIEventScheduleFragment());
            adapter.addFragment(new CIEventTeamPlayersFragment());
            adapter.addFragment(new CIEventVenuesFragment());
        }
        viewPager.setAdapter(adapter);

        // getSupportActionBar returns null when the theme has no action bar; the catch then skips
        // the logo and title setup.
        try {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
            getSupportActionBar().setDisplayUseLogoEnabled(true);
            getSupportActionBar().setIcon(R.drawable.icon);
        } catch (NullPointerException e) {
        }

        refreshEvent();

        // The tracker is fetched last, so after an early return it stays null and onResume sends
        // no screen hit.
        CricitchApplication application = (CricitchApplication) getApplication();
        analyticsTracker = application.getTracker();
    }

    /**
     * Parses the event's start date as month/day/year separated by slashes. On a ParseException it
     * prints the stack trace and returns the Date made on entry, which is the current time.
     */
    private Date parseEventDate() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        try {
            date = sdf.parse(event.getStartDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (analyticsTracker != null) {
            analyticsTracker.setScreenName("Event Details");
            analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A NullPointerException from super.onDestroy is caught and ignored; any other exception
        // still propagates.
        try {
            super.onDestroy();
        } catch (NullPointerException e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Re-reads the shared event so the menu matches the service's current event, choosing the
        // kind in the same order as onCreate. With no event no menu is inflated, but true is still
        // returned.
        event = eventStore.event;
        if (event != null) {
            if (event.isFuture()) {
                inflater.inflate(R.menu.menu_evt_future, menu);
            }
            else if (event.isSeries()) {
                inflater.inflate(R.menu.menu_evt_series, menu);
            } else {
                inflater.inflate(R.menu.menu_evt_tournament, menu);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        CIPagerAdapter adapter = (CIPagerAdapter) viewPager.getAdapter();
        if (adapter == null) {
            // Returning false leaves the item unhandled when the pager has no adapter.
            return false;
        }
        // Each menu id maps to a tab title, and the title to its position in the current adapter.
        // Titles shared by several arrays are taken from SERIES_TABS; for example, "BEST 1s" is
        // index 2 there and index 3 in TOURNAMENT_TABS, so the position comes from the adapter,
        // not the array index.
        int pos = -1;
        switch (item.getItemId()) {
            case R.id.event_menu_points:
                pos = adapter.indexOfTitle(TOURNAMENT_TABS[1]);
                break;
            case R.id.event_menu_best1s:
                pos = adapter.indexOfTitle(SERIES_TABS[2]);
                break;
            case R.id.event_menu_toppers:
                pos = adapter.indexOfTitle(SERIES_TABS[1]);
                break;
            case R.id.event_menu_summary:
                pos = adapter.indexOfTitle(SERIES_TABS[0]);
                break;
            case R.id.event_menu_countdown:
                pos = adapter.indexOfTitle(FUTURE_TABS[0]);
                break;
            case R.id.event_menu_schedule:
                pos = adapter.indexOfTitle(SERIES_TABS[3]);
                break;
            case R.id.event_menu_teams:
                pos = adapter.indexOfTitle(SERIES_TABS[4]);
                break;
            case R.id.event_menu_venues:
                pos = adapter.indexOfTitle(SERIES_TABS[5]);
        }
        // pos stays -1 for a menu id no case matches, and then the page is left unchanged. true is
        // returned either way, so the item counts as handled.
        if (pos != -1 && viewPager != null) {
            viewPager.setCurrentItem(pos);
        }

        return true;
    }

    /**
     * Binds the header views from the event through eventHeader, and does nothing when no event is
     * set.
     */
    protected void refreshEvent() {
        if (event != null) {
            eventHeader.bindEvent(this, event);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // A NullPointerException from super.onStop is caught and ignored, the same as in
        // onDestroy.
        try {
            super.onStop();
        } catch (NullPointerException e) {
        }
    }
}
