/*
 * Launches the app's main landing activity and walks through its side menu to the matches, events,
 * news, settings and about pages, checking their visible text. Screen.texts() gives every visible
 * text joined with newlines, so checks are made on prefixes, substrings or regexes of that string.
 * Timed behaviour such as the first-launch menu hint is driven by moving the main looper's clock
 * on. Opening a match or event row is checked through the detail service held by CIServiceInjector
 * and the class of the activity opened.
 */
package com.ixnotia.android.cricitch.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixnotia.android.cricitch.Screen;
import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.events.CIEventDetailService;
import com.ixnotia.android.cricitch.ciframework.matches.CIMatchDetailService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The CI app from its launcher entry: the side-menu shell and its five pages, from the feed stand-in.
 * Native graphics, as in the launcher: with the legacy ones a list's fading scroll bars redraw
 * without end once the clock is moved on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CIShellTest {

    /**
     * Each menu entry ends with a newline, so contains() only matches when the whole open menu is
     * shown.
     */
    private static final String MENU = "Matches\nEvents\nNews\nSettings\nAbout\n";

    private static Screen shell() {
        return new Screen().launch(CIMainLandingActivity.class);
    }

    /**
     * idleFor moves the paused main looper's clock on and runs every task posted for that span,
     * including delayed ones.
     */
    private static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void shellOpensOnMatchesHintsItsMenuOnceAndSwitchesPagesFromIt() {
        Screen screen = shell();
        assertTrue(screen.texts().startsWith("Menu\nLIVE CRICKET SCORES\nRECENT / NOW\nUPCOMING\n"));
        assertFalse(screen.texts().contains(MENU));
        // Without this the delayed hint never runs, because the looper clock stands still until it
        // is moved.
        pass(1); // first launch: the menu opens by itself, and closes 2 s later
        assertTrue(screen.texts().contains(MENU));
        pass(2);
        assertFalse(screen.texts().contains(MENU));
        assertTrue(screen.tap("Menu").texts().contains(MENU));
        assertTrue(screen.tap("Events").texts().startsWith("Menu\nCRICKET EVENTS\nRECENT / ONGOING\nUPCOMING\n"));
        assertFalse(screen.texts().contains(MENU));
        assertTrue(screen.tap("Menu").tap("Settings").texts().startsWith("Menu\nCRICITCH SETTINGS\n"));
        assertTrue(screen.tap("Menu").tap("Matches").texts().startsWith("Menu\nLIVE CRICKET SCORES\n"));

        // The clock is moved on again so that the next launch below is a later one.
        pass(3); // a later launch gives no hint
        // The new shell opens without the hint; tapping About leaves the menu closed.
        assertFalse(shell().tap("Menu").tap("About").texts().contains(MENU));
        pass(3);
        // The first screen stays without the menu too, once the later launch's time has passed.
        assertFalse(screen.texts().contains(MENU));
    }

    @Test
    public void matchesPageListsRecentAndUpcomingMatchesAndARowOpensTheMatch() {
        Screen screen = shell();
        String recent = screen.texts();
        assertTrue(recent.contains("Harbour Oval, Sydney\nAustralia\n"));
        assertTrue(recent.contains("India need 136 runs in 128 balls"));
        assertTrue(recent.contains("England won by 88 runs"));
        // That result belongs to a match of an event that has finished, which the matches page
        // leaves out.
        assertFalse(recent.contains("India won by 36 runs")); // the finished event's match
        String upcoming = screen.tap("UPCOMING").texts();
        assertTrue(upcoming.contains("Ixnotia T20 Cup 2027\nYarra Stadium, Melbourne\nAustralia\n"));
        assertFalse(upcoming.contains("Harbour Oval"));

        // The first upcoming row is match 1003, which is not yet played, so the future-match
        // screen opens.
        screen.row(0);
        // Opening the row stores the chosen match in the shared detail service, which is how the
        // detail screen gets it.
        assertEquals("1003", CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class).getMatch().getMatchId());
        assertEquals("CIFutureMatchDetailActivity", screen.current().getClass().getSimpleName());
    }

    @Test
    public void eventsPageListsOngoingPastAndUpcomingEventsAndARowOpensTheEvent() {
        Screen screen = shell().tap("Menu").tap("Events");
        String recent = screen.texts();
        // (?s) lets .* cross newlines, and Days? accepts both "Day" and "Days" with any count that
        // has no leading zero.
        assertTrue(recent.matches("(?s).*Ixnotia Tri-Series 2026\nDec 01 2026 - Dec 31 2026\nOngoing\nDays? [1-9][0-9]*\n.*"));
        assertTrue(recent.contains("Ixnotia ODI Series 2026\nOct 01 2026 - Oct 20 2026\nChampion\nIndia\nMVP\nR Mehra\n"));
        String upcoming = screen.tap("UPCOMING").texts();
        // The dot is escaped so that it matches only a literal full stop after "togo".
        assertTrue(upcoming.matches("(?s).*Ixnotia T20 Cup 2027\nJan 10 2027 - Feb 07 2027\nDays? [0-9]+ togo\\.\n.*"));
        assertFalse(upcoming.contains("Tri-Series"));

        screen.row(0); // the event's details load, then its screen opens
        assertEquals("102", CIServiceInjector.getInjector().getInstance(CIEventDetailService.class).event.getFolder());
        assertEquals("CIEventGenericDetailActivity", screen.current().getClass().getSimpleName());
    }

    @Test
    public void newsPageListsTheNewsAndARowOpensIt() {
        Screen screen = shell().tap("Menu").tap("News");
        assertTrue(screen.texts().startsWith("Menu\nCRICKET NEWS\nMehra leads India's chase in Sydney\n"));
        assertTrue(screen.texts().contains("T20 Cup 2027 fixtures announced"));
        screen.row(1);
        assertTrue(screen.current() instanceof NewsDetailActivity);
        assertTrue(screen.texts().startsWith("England take the 1st Test by 88 runs\nNews\nTom Ashby's century"));
    }

    @Test
    public void aboutPageShowsNameVersionAndSite() {
        assertTrue(shell().tap("Menu").tap("About").texts()
                .endsWith("Cricitch\nVersion 1.0\nhttp://www.scoreapp.example\n"));
    }
}
