/*
 * Checks the lite app's opening screens under Robolectric: the splash, the main window's tab bar,
 * and the lists behind the Matches, Events, News, Favourites and Settings tabs, each reached by
 * tapping on from the splash. Favourites tests seed the match_bookmark preferences before the
 * window opens and read them back after deletions, since that comma-separated id list decides what
 * the tab shows.
 */
package com.ixnotia.android.cricitch.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixnotia.android.cricitch.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lite start path: splash, the main window's five tabs and their lists, from the feed stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiteStartTest {

    private Screen mainWindow() {
        // Tapping the splash layout moves on to the main window, where every test here starts.
        return new Screen().launch(CitchInfoActivity.class).tap("splashlayout");
    }

    @Test
    public void splashOpensTheMainWindowOnTheMatchesTab() {
        Screen screen = mainWindow();
        assertTrue(screen.top().get() instanceof MainWindowActivity);
        // The window's text begins with the tab row, with Matches starred as the tab shown.
        assertTrue(screen.texts().startsWith("[tabs] *Matches Events News Favourites Settings\n"));
    }

    @Test
    public void matchesTabShowsLivePastAndUpcomingMatches() {
        Screen screen = mainWindow();
        assertTrue(screen.texts().contains("India need 136 runs in 128 balls"));
        // The live list leaves out the finished Test's result until the past list is chosen.
        assertFalse(screen.texts().contains("England won by 88 runs"));
        assertTrue(screen.tap("psat_img").texts().contains("England won by 88 runs"));
        assertTrue(screen.tap("futr_img").texts().contains("Ixnotia T20 Cup 2027 [Match 1] (T20 #1)"));
        // The first upcoming row opens that match's detail screen.
        screen.row(0);
        assertTrue(screen.current() instanceof FutureMatchDetailActivity);
    }

    @Test
    public void eventsTabShowsOngoingAndUpcomingEvents() {
        Screen screen = mainWindow().tap("Events");
        assertTrue(screen.current() instanceof EventListActivity);
        // an ongoing event counts its days from the start
        assertTrue(screen.texts().matches("(?s).*Ixnotia Tri-Series 2026\nDec 01 2026 - Dec 31 2026\nOngoing\nDays? [1-9][0-9]*\n.*"));
        // futr_img switches the events list to upcoming events.
        assertTrue(screen.tap("futr_img").texts().contains("Ixnotia T20 Cup 2027"));
    }

    @Test
    public void newsTabShowsNewsThenGallery() {
        Screen screen = mainWindow().tap("News");
        assertTrue(screen.texts().contains("Mehra leads India's chase in Sydney"));
        String gallery = screen.tap("gallery_button").texts();
        assertFalse(gallery.contains("Mehra leads India's chase in Sydney"));
        // Besides lacking the news headline, the gallery must show more than two lines of text.
        assertTrue(gallery.split("\n").length > 2);
    }

    @Test
    public void favouritesOpenAndDeleteBookmarkedMatches() {
        // Seeds two bookmarks, the live ODI 1001 and the finished Test 1002, before the window
        // reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("match_bookmark", Context.MODE_PRIVATE)
                .edit().putString("matchIds", "1001,1002").commit();
        Screen screen = mainWindow().tap("Favourites");
        assertTrue(screen.texts().contains("India need 136 runs in 128 balls"));
        // Row 1 is the finished Test; deleting it leaves only 1001 stored and drops its row from
        // the list.
        screen.row(1).tap("Delete from favourites").tap("Ok");
        assertEquals("1001", matchIds());
        assertFalse(screen.texts().contains("England won by 88 runs"));
        // Ok with nothing chosen does nothing
        screen.row(0).tap("Ok");
        assertEquals("1001", matchIds());
        // Deleting the last bookmark leaves no matchIds value, and the tab shows a toast in place
        // of a list.
        screen.row(0).tap("Delete from favourites").tap("Ok");
        assertNull(matchIds());
        assertTrue(screen.texts().contains("[toast] No Favourite matches found."));
    }

    @Test
    public void favouritesOpenTheChosenMatch() {
        RuntimeEnvironment.getApplication().getSharedPreferences("match_bookmark", Context.MODE_PRIVATE)
                .edit().putString("matchIds", "1002").commit();
        // With 1002 as the only bookmark, Open details confirmed with Ok leads to the past-match
        // screen, since that match is finished.
        Screen screen = mainWindow().tap("Favourites").row(0).tap("Open details").tap("Ok");
        assertTrue(screen.current() instanceof PastMatchDetailActivity);
    }

    @Test
    public void settingsIconsOpenTheirScreens() {
        Screen screen = mainWindow().tap("Settings");
        // back() returns to the Settings tab between taps, so each icon is tried from the same
        // screen; imginfo opens the splash activity again.
        assertTrue(screen.tap("imgaudio").current() instanceof SettingaudioActivity);
        assertTrue(screen.back().tap("imgtheme").current() instanceof SettingthemeActivity);
        assertTrue(screen.back().tap("imganimation").current() instanceof SettingsanimationActivity);
        assertTrue(screen.back().tap("imginfo").current() instanceof CitchInfoActivity);
    }

    private static String matchIds() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("match_bookmark", Context.MODE_PRIVATE)
                .getString("matchIds", null);
    }
}
