/*
 * Opens the lite event screens from the Events tab and from Favourites, and checks each one's
 * text, the URLs its web views load and the screen that each button or row opens next. Screen
 * drives taps, rows, menus and back, while this class adds a tap for grid cells and reads web
 * views through their shadows. Favourites relies on bookmark ids stored in two preference files
 * beforehand and on Screen.listerRunning to know when a background list load has ended. Some tests
 * launch the screens directly with extras missing, or for an event that is not listed, and collect
 * any uncaught exception to check that none occurred.
 */
package com.ixnotia.android.cricitch.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnotia.android.cricitch.Screen;
import com.ixnotia.android.cricitch.helper.EventLister;
import com.ixnotia.android.cricitch.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The lite event screens as reached from the Events tab and Favourites, on the feed stand-in's events 101 (live), 102 (upcoming) and 103 (past). */
@RunWith(RobolectricTestRunner.class)
public class LiteEventScreensTest {

    /**
     * The splash layout is tapped away first; only after that is the Events tab reachable.
     */
    private static Screen eventsTab() {
        return new Screen().launch(CitchInfoActivity.class).tap("splashlayout").tap("Events");
    }

    /**
     * Reads the last URL loaded into the given web view, through its shadow. HTML loaded as data
     * is not included.
     */
    private static String url(Screen screen, int webView) {
        return shadowOf((WebView) screen.current().findViewById(webView)).getLastLoadedUrl();
    }

    /** Taps the grid cell named so (Screen's row taps list rows only). */
    private static Screen cell(Screen screen, int grid, String name) {
        // Each cell is built from the adapter instead of taken from the screen, so cells the grid
        // has not drawn can still be found.
        GridView view = (GridView) screen.current().findViewById(grid);
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            View cell = view.getAdapter().getView(i, null, view);
            // contentEquals compares the name with the view's CharSequence without needing a
            // String.
            if (name.contentEquals(((TextView) cell.findViewById(R.id.name)).getText())) {
                // The position is passed as both position and id, and settle() then lets the
                // screen the click opens come up.
                view.performItemClick(cell, i, i);
                return screen.settle();
            }
        }
        // Reached only when no cell's name matches.
        throw new AssertionError("no cell " + name);
    }

    @Test
    public void liveEventPageShowsItsLiveMatchAndPointsTable() {
        // The first row of the tab is the live event 101.
        Screen screen = eventsTab().row(0);
        assertTrue(screen.current() instanceof LiveEvtDetailActivity);
        assertTrue(screen.texts().startsWith("Ixnotia Tri-Series 2026\nDec 01 2026 - Dec 31 2026\nOngoing\nIxnotia Tri-Series 2026 (ODI #2)\n"));
        assertTrue(screen.texts().contains("India need 136 runs in 128 balls"));
        assertEquals("http://app.scoreboard.example/evt/pntstat?eid=101&rmt=1", url(screen, R.id.point_table));
        // the ad opens its page in the browser
        screen.current().findViewById(R.id.ad_image).performClick();
        // getNextStartedActivity takes the intent started by the click, whose data is the ad page.
        assertEquals("http://www.scoreapp.example/tri-series", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        screen.tap("mitem_tab");
        assertTrue(screen.current() instanceof LiveMatchDetailActivity);
    }

    @Test
    public void pastEventPageShowsItsLastMatchAndSummary() {
        // This tap switches the tab to past events before the first row is opened.
        Screen screen = eventsTab().tap("psat_img");
        assertTrue(screen.texts().contains("Ixnotia ODI Series 2026\nOct 01 2026 - Oct 20 2026\nIndia\nR Mehra\n"));
        screen.row(0);
        assertTrue(screen.current() instanceof PastEventDetailActivity);
        assertTrue(screen.texts().contains("Ixnotia ODI Series 2026 (ODI #3)\nLakeside Ground, India"));
        assertTrue(screen.texts().contains("India won by 36 runs"));
        // The summary is loaded as HTML data and not as a URL, so getLastLoadData reads it.
        String summary = shadowOf((WebView) screen.current().findViewById(R.id.summary_table)).getLastLoadData().data;
        assertTrue(summary.startsWith("<html><body><h3>Ixnotia ODI Series 2026</h3>"));
        // the match header opens that match's summary
        screen.tap("mitem_tab");
        assertTrue(screen.current() instanceof PastMatchDetailActivity);
        assertTrue(screen.texts().contains("India won by 36 runs. India 301/6; England 265 in 47.3 overs."));
    }

    @Test
    public void upcomingEventPageCountsDownAndListsItsMatches() {
        // The upcoming tab's first row is event 102.
        Screen screen = eventsTab().tap("futr_img").row(0);
        assertTrue(screen.current() instanceof FutureEventDetailActivity);
        assertTrue(screen.texts().startsWith("Ixnotia T20 Cup 2027\nJan 10 2027 - Feb 07 2027\n"));
        assertTrue(screen.texts().contains("Ixnotia T20 Cup 2027 [Match 1] (T20 #1)\nYarra Stadium, Australia"));
        // At least two digits: the countdown to the start is ten days or more.
        assertTrue(((TextView) screen.current().findViewById(R.id.daysval)).getText().toString().matches("\\d{2,}"));
        screen.tap("matchessel_button");
        assertTrue(screen.current() instanceof EventMatchDetailActivity);
        assertTrue(screen.texts().contains("Ixnotia T20 Cup 2027 [Match 1] (T20 #1)"));
        assertTrue(screen.row(0).current() instanceof FutureMatchDetailActivity);
    }

    @Test
    public void eventMenuItemsOpenTheirScreensForTheEvent() {
        Screen screen = eventsTab().tap("psat_img").row(0);
        assertTrue(screen.menu("matchessel_button").current() instanceof EventMatchDetailActivity);
        assertTrue(screen.texts().contains("Ixnotia ODI Series 2026 (ODI #3)"));
        // The list holds only this event's matches, so a result from another event is absent.
        assertFalse(screen.texts().contains("England won by 88 runs"));
        screen.back().menu("teamssel_button");
        assertTrue(screen.current() instanceof TeamViewGridActivity);
        // Team codes are listed in the event's order after the date line.
        assertTrue(screen.texts().endsWith("Oct 20 2026\nIND\nENG\n"));
        // no team chosen: the grid holds all the event's players
        screen.back().menu("playerssel_button");
        assertTrue(screen.texts().contains("All Players\nR Mehra\nK Desai\nV Nair\nA Kulkarni\nT Ashby\n"));
        assertFalse(screen.texts().contains("M Harlow"));
        screen.back().menu("evtwinner_button");
        // Each event page puts the event id, 103 here, into the URL it loads.
        assertEquals("http://app.scoreboard.example/evt/pntstat?eid=103&rmt=1", url(screen, R.id.event_ptable));
        screen.back().menu("playerinfo_button");
        assertEquals("http://app.matchstats.example/evt/topperstat?cat=runs&eid=103&typ=ODI&rmt=1", url(screen, R.id.event_scores));
        screen.back().menu("eventdetails_button");
        assertEquals("http://app.matchstats.example/evt/evtach?cat=runs&eid=103&typ=ODI&rmt=1", url(screen, R.id.event_perform));
        assertTrue(screen.texts().contains("Best Batting (ODI)"));
    }

    @Test
    public void leaderboardsSwitchCategoryAndMatchType() {
        Screen screen = eventsTab().row(0).tap("playerinfo_button");
        assertTrue(screen.current() instanceof EventScoreDetailActivity);
        assertTrue(screen.texts().contains("Most Runs (ODI)"));
        // the types come from the event's structure
        screen.tap("teamssel_button");
        // The dialog lists the match types found in the event's structure.
        assertTrue(screen.texts().contains("[dialog]\nMatch Types\nODI\nTest\n"));
        // Test is chosen and confirmed, then the 100s & 50s category is picked; both show in the
        // URL as typ=Test and cat=150.
        screen.tap("Test").tap("Ok").tap("score10050");
        assertTrue(screen.texts().contains("Most 100s & 50s (Test)"));
        assertEquals("http://app.matchstats.example/evt/topperstat?cat=150&eid=101&typ=Test&rmt=1", url(screen, R.id.event_scores));
        screen.tap("eitem_tab");
        assertTrue(screen.current() instanceof LiveEvtDetailActivity);
    }

    @Test
    public void teamsLeadToTheirPlayersAndAPlayersPerformance() {
        Screen screen = eventsTab().row(0).tap("teamssel_button");
        assertTrue(screen.texts().endsWith("Ongoing\nAUS\nIND\nENG\n"));
        // a cell scrolled away is reused for another team
        GridView teams = (GridView) screen.current().findViewById(R.id.teams_grid_view);
        // A view built for position 0 (AUS) is passed back as the convert view for position 1. It
        // must be rebound to IND and not keep AUS.
        View reused = teams.getAdapter().getView(1, teams.getAdapter().getView(0, null, teams), teams);
        assertEquals("IND", ((TextView) reused.findViewById(R.id.name)).getText().toString());
        cell(screen, R.id.teams_grid_view, "AUS");
        assertTrue(screen.current() instanceof PlayerViewGridActivity);
        assertTrue(screen.texts().endsWith("Players ( AUS )\nM Harlow\nL Carver\nJ Whitby\nS Pryce\n"));
        // a bowler opens on his bowling, the bat button turns to batting
        cell(screen, R.id.players_grid_view, "J Whitby");
        assertTrue(screen.current() instanceof PlayerDetailViewGridActivity);
        assertTrue(screen.texts().contains("J Whitby\nBowling Performance\n"));
        // A bowler opens with cat=bowl; pid 2003 is the player's id for event 101.
        assertEquals("http://app.scoreboard.example/evt/plrscore?cat=bowl&eid=101&pid=2003&typ=ODI&rmt=1", url(screen, R.id.player_perform));
        screen.tap("bat_card");
        assertEquals("http://app.scoreboard.example/evt/plrscore?cat=bat&eid=101&pid=2003&typ=ODI&rmt=1", url(screen, R.id.player_perform));
    }

    @Test
    public void bookmarkedEventsOpenFromFavourites() throws Exception {
        // stored ids that hold the new ones as substrings
        Context app = RuntimeEnvironment.getApplication();
        // The stored ids 1010 and 1020 contain 101 and 102 as text, so only a whole-id match can
        // tell that the new events are not stored yet.
        app.getSharedPreferences("event_bookmark", 0).edit().putString("eventIds", "1010,1020,103").commit();
        app.getSharedPreferences("match_bookmark", 0).edit().putString("matchIds", "1001").commit();
        Screen screen = eventsTab().row(0).tap("evtaddl_button").tap("Add to favourites").tap("Ok").back();
        screen.tap("futr_img").row(0).tap("evtaddl_button").tap("Add to favourites").tap("Ok").back();
        // Both new ids are appended in the order they were added.
        assertEquals("1010,1020,103,101,102", app.getSharedPreferences("event_bookmark", 0).getString("eventIds", null));
        // the events tab chosen while the matches, asked for again, are on their way
        ListActivity favourites = (ListActivity) screen.tap("Favourites").current();
        // Asking for matches starts a background load, and the loop below waits until Screen sees
        // no lister running.
        favourites.findViewById(R.id.match_button).performClick();
        while (Screen.listerRunning()) Thread.sleep(20); // the matches have come
        favourites.findViewById(R.id.event_button).performClick();
        assertTrue(screen.settle().texts().contains("Ixnotia Tri-Series 2026"));
        // the past event's row, scrolled away, reused for the live one reads as a new row
        ListView list = favourites.getListView();
        // A row built for position 2 (the past event) is passed back as the convert view for
        // position 0. The result must read the same as a freshly built row 0.
        View reused = list.getAdapter().getView(0, list.getAdapter().getView(2, null, list), list);
        assertEquals(Screen.texts(list.getAdapter().getView(0, null, list)), Screen.texts(reused));
        // Row 1 is the upcoming event, opened through the dialog's details choice.
        screen.row(1).tap("Open details").tap("Ok");
        assertTrue(screen.current() instanceof FutureEventDetailActivity);
        assertTrue(screen.texts().startsWith("Ixnotia T20 Cup 2027\n"));
        // the dialog's other choice opens the event's venues
        screen.tap("evtaddl_button").tap("View venues").tap("Ok");
        assertTrue(screen.current() instanceof VenueViewActivity);
    }

    @Test
    public void eventPagesOfAnEventWithoutSuchAMatch() {
        Context app = RuntimeEnvironment.getApplication();
        Screen screen = eventsTab().tap("futr_img");
        // the live page of an event with no live or upcoming match asks for each once
        screen.launch(new Intent(app, LiveEvtDetailActivity.class).putExtra("selEvent", EventLister.getEventWithId("103")));
        // Running every pending main-looper task, then finding no lister running, shows that the
        // requests ended and were not repeated.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Screen.listerRunning());
        // with no upcoming (or past) match, the matches button opens the event's list all the same
        screen.launch(new Intent(app, FutureEventDetailActivity.class).putExtra("selEvent", EventLister.getEventWithId("103")));
        assertTrue(screen.tap("matchessel_button").current() instanceof EventMatchDetailActivity);
        screen.launch(new Intent(app, PastEventDetailActivity.class).putExtra("selEvent", EventLister.getEventWithId("102")));
        assertTrue(screen.tap("matchessel_button").current() instanceof EventMatchDetailActivity);
    }

    @Test
    public void eventScreensStartedWithFewerExtras() {
        // Crashes may come from background threads, so the list is thread-safe. The handler is
        // restored in finally even when an assertion fails.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler device = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            Context app = RuntimeEnvironment.getApplication();
            Screen screen = eventsTab();
            // no category: the runs
            screen.launch(new Intent(app, EventScoreDetailActivity.class).putExtra("sel_event_id", "101").putExtra("live", "live").putExtra("sel_match_type", "ODI"));
            assertEquals("http://app.matchstats.example/evt/topperstat?cat=runs&eid=101&typ=ODI&rmt=1", url(screen, R.id.event_scores));
            // an event not listed yet
            screen.launch(new Intent(app, EventScoreDetailActivity.class).putExtra("sel_event_id", "104").putExtra("live", "live")).tap("bat_card");
            screen.launch(new Intent(app, TeamViewGridActivity.class).putExtra("sel_event_id", "104"));
            screen.launch(new Intent(app, PlayerViewGridActivity.class).putExtra("sel_event_id", "104"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(device);
        }
        // Comparing with an empty list makes a failure print the crashes that were caught.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }
}
