/*
 * Drives the event screens under Robolectric and checks the text a user would read on them. Most
 * tests reach an event through event(), which opens the landing activity, walks its menu to Events
 * and taps a list row; a few launch an event activity directly. The screens share the current
 * event through the injected CIEventDetailService's event field, which selected() reads and some
 * tests write before launching. tabs() and summary() read the tab pager's titles and the summary
 * web view's last loaded HTML. Screen chains taps, menu choices, row opens and back steps.
 */
package com.ixnotia.android.cricitch.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.ixnotia.android.cricitch.Screen;
import com.ixnotia.android.cricitch.app.events.CIEventGenericDetailActivity;
import com.ixnotia.android.cricitch.app.events.CIPlayerDetailViewActivity;
import com.ixnotia.android.cricitch.app.events.VenueViewActivity;
import com.ixnotia.android.cricitch.app.matches.CIMatchDetailActivity;
import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.events.CIEventDetailService;
import com.ixnotia.android.cricitch.ciframework.model.CricEvent;
import com.ixnotia.android.cricitch.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The CI app's event screens from a tap on its Events page, with the feed stand-in's events:
 * live series 101, upcoming tournament 102, past series 103.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CIEventScreensTest {

    /** The event of row n of the Events page's list (RECENT / ONGOING, or UPCOMING). */
    private static Screen event(boolean upcoming, int row) {
        // Each call starts from a fresh landing activity, so no test depends on where an earlier
        // one left off.
        Screen screen = new Screen().launch(CIMainLandingActivity.class).tap("Menu").tap("Events");
        // The list opens on its recent/ongoing side, so only the upcoming case switches tabs; row
        // then opens that event's detail screen.
        if (upcoming) screen.tap("UPCOMING");
        return screen.row(row);
    }

    private static CricEvent selected() {
        // A row tap stores its event here, so the folder read from it shows which event the screen
        // was opened for.
        return CIServiceInjector.getInjector().getInstance(CIEventDetailService.class).event;
    }

    private static String tabs(Screen screen) {
        ViewPager pager = screen.current().findViewById(R.id.viewPager);
        StringBuilder sb = new StringBuilder();
        // Every title, including the last, is followed by a comma, so tabs A and B give "A,B,";
        // the expected strings end in a comma for that reason.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) sb.append(pager.getAdapter().getPageTitle(i)).append(',');
        return sb.toString();
    }

    /** The HTML the summary tab shows. */
    private static String summary(Screen screen) {
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call, which is how the
        // summary HTML is reached.
        return shadowOf((WebView) screen.current().findViewById(R.id.geninfowebviewcontent)).getLastLoadDataWithBaseURL().data;
    }

    private static Screen gridItem(Screen screen, int grid, int n) {
        GridView view = screen.current().findViewById(grid);
        // Builds the item's view from the adapter and passes the index as both position and id, as
        // a tap on that cell would; the screen is settled before it is returned.
        view.performItemClick(view.getAdapter().getView(n, null, view), n, n);
        return screen.settle();
    }

    @Test
    public void liveSeriesShowsEachOfItsTabs() {
        Screen screen = event(false, 0);
        assertEquals("101", selected().getFolder());
        // A live series has no countdown and no standings tab; the string's order is the pager's
        // order.
        assertEquals("SUMMARY,TOPPERS,BEST 1s,SCHEDULE,TEAMS N PLAYERS,VENUES,", tabs(screen));
        assertTrue(screen.texts().startsWith("Ixnotia Tri-Series 2026\nDec 01 2026 - Dec 31 2026\nongoing\n"));
        assertTrue(summary(screen).contains("England won the 1st Test by 88 runs"));
        // A web view shows in texts as a "[web]" line with its URL, which carries the event id 101
        // and the event's first match type, ODI.
        assertTrue(screen.menu("event_menu_toppers").texts().contains(
                "Most Runs (ODI)\n[web] http://app.matchstats.example/evt/topperstat?cat=runs&eid=101&typ=ODI&rmt=1\n"));
        assertTrue(screen.menu("event_menu_best1s").texts().contains(
                "BEST BATTING STATS in ODI\n[web] http://stats.example/evt/evtach?cat=runs&eid=101&typ=ODI&rmt=1\n"));
        String schedule = screen.menu("event_menu_schedule").texts();
        // A live event's schedule offers both a recent/live and an upcoming list.
        assertTrue(schedule.contains("RECENT / LIVE\nUPCOMING\n"));
        assertTrue(schedule.contains("India need 136 runs in 128 balls") && schedule.contains("England won by 88 runs"));
        // a match of the schedule opens the match screen
        assertTrue(screen.row(1).texts().contains("REPORT\nSCORE CARD\nIxnotia Tri-Series 2026 | Test #1\n"));
        // Back returns to the event screen so the next tab is chosen from it.
        screen.back();
        assertTrue(screen.menu("event_menu_teams").texts().contains("AUS\nIND\nENG\nAUS PLAYERS\nM Harlow\nL Carver\nJ Whitby\nS Pryce\n"));
        String venues = screen.menu("event_menu_venues").texts();
        assertTrue(venues.contains("Harbour Oval\nSydney, Australia\n"));
    }

    @Test
    public void scheduleMatchOpensAfterTheScheduleTabIsRebuilt() {
        // Leaving the schedule tab and choosing it again rebuilds it; a row tap on the rebuilt tab
        // must still open the match screen.
        Screen screen = event(false, 0).menu("event_menu_schedule").menu("event_menu_summary").menu("event_menu_schedule");
        assertTrue(screen.row(1).current() instanceof CIMatchDetailActivity);
    }

    @Test
    public void upcomingTournamentCountsDownAndShowsItsMatchesTeamsAndVenues() {
        Screen screen = event(true, 0);
        assertEquals("102", selected().getFolder());
        assertEquals("COUNTDOWN,SCHEDULE,TEAMS N PLAYERS,VENUES,", tabs(screen));
        // The day count depends on the real clock, so only its width of two or three digits is
        // checked.
        assertTrue(screen.texts().matches("(?s)Ixnotia T20 Cup 2027\nJan 10 2027 - Feb 07 2027\nupcoming\n.*\n[0-9]{2,3}\n.*"));
        // the system rebuilds the screen (a rotation): the countdown keeps its date
        screen.top().recreate();
        // Lets the recreated activity finish building before its countdown view is read.
        screen.settle();
        assertTrue(((TextView) screen.current().findViewById(R.id.daysval)).getText().toString().matches("[0-9]{2,3}"));
        String schedule = screen.menu("event_menu_schedule").texts();
        // An upcoming event has no recent matches, so its schedule shows no RECENT heading.
        assertTrue(schedule.contains("Yarra Stadium, Melbourne") && !schedule.contains("RECENT"));
        assertTrue(screen.menu("event_menu_teams").texts().contains("AUS\nENG\nAUS PLAYERS\nM Harlow\n"));
        assertTrue(screen.menu("event_menu_venues").texts().contains("Yarra Stadium\nMelbourne, Australia\n"));
    }

    @Test
    public void pastSeriesShowsItsSummaryAndItsRecentMatchesOnly() {
        Screen screen = event(false, 1);
        assertEquals("103", selected().getFolder());
        // The third header line gives the event's state, here completed.
        assertTrue(screen.texts().startsWith("Ixnotia ODI Series 2026\nOct 01 2026 - Oct 20 2026\ncompleted\n"));
        assertTrue(summary(screen).contains("India beat England 2-1"));
        String schedule = screen.menu("event_menu_schedule").texts();
        // A past event's schedule holds only its recent list.
        assertTrue(schedule.contains("RECENT\n") && !schedule.contains("UPCOMING"));
        assertTrue(schedule.contains("India won by 36 runs"));
        assertTrue(screen.menu("event_menu_teams").texts().contains("IND\nENG\nIND PLAYERS\nR Mehra\n"));
    }

    /** Tab choice by event kind: a live or past event that is no series is a tournament, with standings. */
    @Test
    public void tournamentAddsStandingsAndTheMenuJumpsOnlyToTabsItHas() {
        // Built in code rather than picked from the list so that its kind ("tour") and state
        // ("live") can be set together.
        CricEvent tour = new CricEvent();
        tour.setFolder("102");
        tour.setName("Ixnotia T20 Cup 2027");
        tour.setImage("img.scorefeed.example/e102.png");
        // Dates are given month/day/year.
        tour.setStartDate("01/10/2027");
        tour.setEndDate("02/07/2027");
        tour.setKind("tour");
        tour.setState("live");
        // Written before the launch so that the activity shows this event.
        CIServiceInjector.getInjector().getInstance(CIEventDetailService.class).event = tour;
        Screen screen = new Screen().launch(CIEventGenericDetailActivity.class);
        // A live tournament gets a STANDINGS tab right after SUMMARY.
        assertEquals("SUMMARY,STANDINGS,TOPPERS,BEST 1s,SCHEDULE,TEAMS N PLAYERS,VENUES,", tabs(screen));
        assertTrue(screen.menu("event_menu_points").texts().contains(
                "POINTS TABLE\n[web] http://app.scoreboard.example/evt/pntstat?eid=102&rmt=1\n"));
        // The points-table menu item moved the pager to index 1, the STANDINGS tab.
        assertEquals(1, ((ViewPager) screen.current().findViewById(R.id.viewPager)).getCurrentItem());

        // With the state changed to upcoming, the countdown menu item finds no tab in this pager,
        // so the current item is still 1.
        tour.setState("futr"); // no countdown tab here: the pager stays put
        screen.menu("event_menu_countdown");
        assertEquals(1, ((ViewPager) screen.current().findViewById(R.id.viewPager)).getCurrentItem());
    }

    /** Match-type choice: Best 1s starts with the event's first match type; the chooser switches it. */
    @Test
    public void bestPerformancesSwitchCategoryAndMatchType() {
        // Best 1s opens on the batting card with ODI, the event's first match type.
        Screen screen = event(false, 0).menu("event_menu_best1s");
        assertTrue(screen.tap("bwl_econ_card").texts().contains(
                "BEST BOWLING ECONOMY in ODI\n[web] http://stats.example/evt/evtach?cat=econ&eid=101&typ=ODI&rmt=1\n"));
        // The chooser swaps ODI for Test in both the heading and the URL's typ parameter while
        // keeping the economy category.
        assertTrue(screen.tap("teamssel_button").tap("Test").tap("Ok").texts().contains(
                "BEST BOWLING ECONOMY in Test\n[web] http://stats.example/evt/evtach?cat=econ&eid=101&typ=Test&rmt=1\n"));
    }

    @Test
    public void teamsThenPlayersThenPlayerDetailAndBackToTheEvent() {
        Screen screen = event(false, 0).menu("event_menu_teams");
        // Index 1 of the teams grid is the second team; its players replace the first team's.
        assertTrue(gridItem(screen, R.id.listview, 1).texts().contains("IND PLAYERS\nR Mehra\nK Desai\nV Nair\nA Kulkarni\n"));
        // The first player cell opens the player detail screen.
        gridItem(screen, R.id.players_grid_view, 0);
        assertTrue(screen.current() instanceof CIPlayerDetailViewActivity);
        // The player screen repeats the event header, then opens on batting, with the player's id
        // in the stats URL.
        assertTrue(screen.texts().startsWith("Ixnotia Tri-Series 2026\nDec 01 2026 - Dec 31 2026\nongoing\nR Mehra\nBATTING STATS\n"
                + "[web] http://api.scores.example/evt/plrscore?cat=bat&eid=101&pid=2011&typ=ODI&rmt=1\n"));
        assertTrue(screen.tap("bwl_card").texts().contains(
                "\nBOWLING STATS\n[web] http://api.scores.example/evt/plrscore?cat=bowl&eid=101&pid=2011&typ=ODI&rmt=1\n"));

        // a bowler opens on his bowling (back on the tab, the first team shows again)
        screen.back();
        // Back on the teams tab the first team shows again, so index 2 is its third player, a
        // bowler.
        gridItem(screen, R.id.players_grid_view, 2);
        assertTrue(screen.texts().contains("J Whitby\nBOWLING STATS\n[web] http://api.scores.example/evt/plrscore?cat=bowl&eid=101&pid=2003"));
        // For a bowler the bowling card starts out selected.
        assertTrue(screen.current().findViewById(R.id.bwl_card).isSelected());

        // the event header opens the event (SEL_EVENT, the event object, becomes the selected event)
        CIServiceInjector.getInjector().getInstance(CIEventDetailService.class).event = null;
        // The event service was emptied just before, so the event opened here proves the header's
        // tap set the event again.
        screen.tap("eitem_tab");
        assertTrue(screen.current() instanceof CIEventGenericDetailActivity);
        assertEquals("101", selected().getFolder());
    }

    @Test
    public void venueGalleryShowsTheEventsVenuesWhenStartedWithItsExtras() {
        // The venue gallery takes the event id from the "sel_event_id" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VenueViewActivity.class).putExtra("sel_event_id", "101");
        Screen screen = new Screen().launch(intent);
        // Asks for a fresh layout of the gallery before the screen is settled and read.
        screen.current().findViewById(R.id.gallery).requestLayout();
        assertTrue(screen.settle().texts().contains("Harbour Oval\nSydney, Australia\n"));
    }
}
