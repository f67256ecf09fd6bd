/*
 * Drives the lite app's match screens under Robolectric, starting each test at the splash activity
 * and tapping through the Matches tab into live, past and upcoming match details, then checking
 * the shown text, the bookmark preferences, the score-feed URLs the innings screens load, the
 * score projection and the notification service a live match starts. Steps go through the Screen
 * helper, whose tap, row, menu and settle calls return the same Screen so they chain. Its texts()
 * gives the window's text one piece per line, with web loads and toasts as "[web]" and "[toast]"
 * lines. Tests share no fields, and bookmark state lives in the match_bookmark preferences, which
 * Robolectric starts empty in each test.
 */
package com.ixnotia.android.cricitch.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnotia.android.cricitch.NotificationService;
import com.ixnotia.android.cricitch.Screen;
import com.ixnotia.android.cricitch.helper.MatchListXMLParser;
import com.ixnotia.android.cricitch.helper.MatchLiveSum;
import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.model.Match;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

/** The lite match screens, reached from the Matches tab as a person would. */
@RunWith(RobolectricTestRunner.class)
public class LiteMatchScreensTest {

    /**
     * Opens the first live match from the Matches list and waits for its "To WIN" line, giving up
     * after 40 settle rounds so a screen that never shows it fails the caller's asserts instead of
     * hanging.
     */
    private static Screen liveMatch() {
        Screen screen = new Screen().launch(CitchInfoActivity.class).tap("splashlayout").row(0);
        // the screen's first refresh waits on a timer, which a busy machine may fire late
        for (int i = 0; i < 40 && !Screen.texts(screen.current().getWindow().getDecorView()).contains("To WIN"); i++) screen.settle();
        return screen;
    }

    @Test
    public void liveMatchShowsScoreBattersBowlerAndNextBatsmen() {
        // The score block, the striker's runs and balls, the bowler and the recent-balls string
        // all come from the first live match in the feed.
        Screen screen = liveMatch();
        assertTrue(screen.current() instanceof LiveMatchDetailActivity);
        String texts = screen.texts();
        assertTrue(texts.contains("IND To WIN\n136\n"));
        assertTrue(texts.contains("R Mehra\n78\n(64)\n"));
        assertTrue(texts.contains("J Whitby\n"));
        assertTrue(texts.contains("1  0  4  0  6"));
        // dot1_nb swaps the batsmen panel for the next two batsmen, and dotcancel_nxtplay swaps it
        // back, which the last assert checks by finding the striker's line again.
        String next = screen.tap("dot1_nb").texts();
        assertTrue(next.contains("K Desai\nV Nair\n"));
        assertTrue(screen.tap("dotcancel_nxtplay").texts().contains("R Mehra\n78\n"));
    }

    @Test
    public void bookmarkDialogAddsTheMatchOnceAndOpensTheVenue() {
        // Seeds a bookmark id that holds 1001 as a substring, so adding match 1001 only works if
        // membership is checked per comma-separated id.
        prefs().edit().putString("matchIds", "11001").commit();
        Screen screen = liveMatch().tap("mchaddlodi_button").tap("Add to favourites");
        // 1001 is not taken for bookmarked because "11001" contains it
        assertEquals("11001,1001", prefs().getString("matchIds", null));
        // A second add must leave the stored list as it was, so the dialog keeps duplicates out.
        screen.tap("Add to favourites");
        assertEquals("11001,1001", prefs().getString("matchIds", null));
        // The same dialog's "View venues" entry, confirmed with Ok, opens the venue screen for the
        // match's ground.
        screen.tap("View venues").tap("Ok");
        assertTrue(screen.current() instanceof VenueViewActivity);
        assertTrue(screen.texts().contains("Harbour Oval\nSydney, Australia"));
    }

    @Test
    public void pastMatchShowsResultAndBothCardsOfThePlayerOfTheMatch() {
        Screen screen = new Screen().launch(CitchInfoActivity.class).tap("splashlayout").tap("psat_img").row(0);
        assertTrue(screen.current() instanceof PastMatchDetailActivity);
        String texts = screen.texts();
        assertTrue(texts.contains("England won by 88 runs. England 345 and 251/8d; India 298 and 210.\nTom Ashby\n"));
        assertTrue(texts.contains("R\n112\nB\n198\n"));
        assertTrue(texts.contains("O\n12.0\nM\n3\nR\n34\nW\n2\n"));
    }

    @Test
    public void upcomingMatchCountsDown() {
        Screen screen = new Screen().launch(CitchInfoActivity.class).tap("splashlayout").tap("futr_img").row(0);
        assertTrue(screen.current() instanceof FutureMatchDetailActivity);
        // Only the countdown's shape is checked (digits in the days, hrs, mins and secs fields),
        // since the values depend on the clock.
        assertTrue(screen.texts().matches("(?s).*\n[0-9]+\ndays\n[0-9]+\nhrs\n[0-9]+\nmins\n[0-9]+\nsecs\n.*"));
        // a date that does not parse counts down to now
        Intent unparsed = new Intent(screen.current().getIntent()).putExtra("sel_match_date", "soon");
        // A copy of the screen's own intent keeps every other extra, so only the date differs, and
        // each field then reads 00.
        assertTrue(new Screen().launch(unparsed).texts().contains("\n00\ndays\n00\nhrs\n00\nmins\n00\nsecs\n"));
    }

    @Test
    public void aRecycledMatchRowShowsOnlyItsOwnMatch() {
        Screen screen = new Screen().launch(CitchInfoActivity.class).tap("splashlayout");
        ListView list = ((ListActivity) screen.current()).getListView();
        ListAdapter live = list.getAdapter();
        // The first live row is built fresh, then the same View is passed back as convertView to
        // the past, live and upcoming adapters in turn, as a ListView does when it recycles rows.
        View row = live.getView(0, null, list);
        // the live ODI's row reused for the finished Test (England won), then for the ODI again
        ListAdapter past = ((ListActivity) screen.tap("psat_img").current()).getListAdapter();
        row = past.getView(0, row, list);
        // 5.74 is the live match's run rate, so its absence shows the past adapter rewrote that
        // field.
        assertFalse(Screen.texts(row).contains("5.74"));
        row = live.getView(0, row, list);
        // Binding the live match again must clear any tmAWon background the finished Test's row
        // set.
        assertNull(row.findViewById(R.id.tmAWon).getBackground());
        String texts = Screen.texts(((ListActivity) screen.tap("futr_img").current()).getListAdapter().getView(0, row, list));
        // The upcoming match must likewise clear the toss badge and every live figure: the 28.4
        // overs, the 5.74 rate and the chase line.
        assertNull(row.findViewById(R.id.tossA).getBackground());
        assertFalse(texts.contains("28.4") || texts.contains("5.74") || texts.contains("India need"));
    }

    @Test
    public void inningsMenusLoadTheChosenInningsCards() {
        Screen screen = liveMatch().menu("b_button");
        assertTrue(screen.current() instanceof InningsDetailActivity);
        // The first card loads from the sc.scorefeed.example host, and the menu choices below load
        // from scores.example, each file named by match id, team id and card kind.
        assertTrue(screen.texts().contains("[web] http://sc.scorefeed.example/st_files/101/1001/1001_12_bats.html"));
        // the innings menu keeps to team B's innings: batting by India (12), bowling by Australia (11)
        assertTrue(screen.menu("bat_button").texts().contains("[web] http://scores.example/st_files/101/1001/1001_12_bats.html"));
        assertTrue(screen.menu("bwl_button").texts().contains("[web] http://scores.example/st_files/101/1001/1001_11_bwls.html"));
        assertTrue(screen.menu("bbb_button").texts().contains("[web] http://scores.example/st_files/101/1001/1001_12_bbb.html"));
    }

    @Test
    public void ballByBallFiltersAddPartPlayerAndCategory() {
        // With a filter set, part comes first in the query; nofilter_Btn drops part and puts cat
        // ahead of ing, which gives the "?&" seen here.
        Screen screen = liveMatch().menu("b_button");
        assertTrue(screen.tap("all4_Btn").texts().contains(
                "[web] http://app.scorefeed.example/ws/plrbbb?part=4&mid=1001&evtmid=12&ing=1&rmt=1&cat=bat"));
        assertTrue(screen.tap("nofilter_Btn").texts().contains(
                "[web] http://app.scorefeed.example/ws/plrbbb?&mid=1001&evtmid=12&cat=bat&ing=1&rmt=1"));
        // the filters do not hold the screen while the players load
        long start = System.currentTimeMillis();
        // Both clicks must return within 4 s, so the player list cannot be loaded while blocking
        // the click.
        screen.current().findViewById(R.id.all4_Btn).performClick();
        screen.current().findViewById(R.id.bats_Btn).performClick();
        assertTrue(System.currentTimeMillis() - start < 4000);
        screen.settle();
        // Settling and then idling the main looper for 4 s lets the player list arrive, so row(0)
        // can pick the first player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        screen.row(0);
        assertTrue(screen.texts().contains("Player - R Mehra - Select A or 4 or 6 or W to filter"));
        // Once a player is chosen, their id joins the query as pid=2011, just before cat.
        assertTrue(screen.tap("allw_Btn").texts().contains(
                "[web] http://app.scorefeed.example/ws/plrbbb?part=w&mid=1001&evtmid=12&ing=1&rmt=1&pid=2011&cat=bat"));
    }

    @Test
    public void secondInningsFiltersAskForTheirSidesPlayers() {
        // a2_button opens the finished Test's second innings for team A; the batting and bowling
        // filters must each ask for a different side, which pLister's event team id records.
        Screen screen = new Screen().launch(CitchInfoActivity.class).tap("splashlayout").tap("psat_img").row(0).menu("a2_button");
        InningsDetailActivity innings = (InningsDetailActivity) screen.current();
        screen.tap("bats_Btn");
        // Batting asks for team 13.
        assertEquals("13", innings.pLister.getEventTeamId());
        screen.tap("bwl_Btn");
        // Bowling asks for team 12.
        assertEquals("12", innings.pLister.getEventTeamId());
    }

    @Test
    public void scoreProjectionAddsTheRemainingOversAtFiveRates() throws Exception {
        Screen screen = liveMatch();
        Match match;
        try (InputStream in = new URL("http://sc.scorefeed.example/st_files/rcntmatches.xml").openStream()) {
            // Parses the same recent-matches feed the app reads and takes its first match, whose
            // team A figures are then overwritten so the projection has fixed inputs.
            match = new MatchListXMLParser().parseXML(in.readAllBytes(), "0").get(0);
        }
        // team A batting first, 152 after 28.4 of 50 overs: 21.33 overs left
        match.getTeamAScore().setRuns(152);
        match.getTeamAScore().setOvers(28.4f);
        match.getTeamAScore().setRunRate(5.33f);
        // Overs are written overs.balls, so 28.4 is 28 overs and 4 balls, which is 28.67 overs.
        // The expected values fit 152 plus 21.33 overs at 5.33, 5.83, 6.33, 6.83 and 7.33 an over,
        // rounded. For example 152 + 21.33 × 5.33 = 265.7 is shown as 266, and 152 + 21.33 × 7.33
        // = 308.4 is shown as 308.
        MatchLiveSum.showScoreProjection(match, screen.current());
        int[] scores = {R.id.score1, R.id.score2, R.id.score3, R.id.score4, R.id.score5};
        String[] expected = {"266", "276", "287", "298", "308"};
        for (int i = 0; i < 5; i++) {
            assertEquals(expected[i], ((TextView) screen.current().findViewById(scores[i])).getText().toString());
        }
        // The heading uses team A's short name, the side set up here as batting.
        assertEquals("AUS Projected Score", ((TextView) screen.current().findViewById(R.id.score_proj)).getText().toString());
    }

    @Test
    public void liveMatchStartsScoreNotificationsThatOpenTheMainWindow() throws Exception {
        liveMatch();
        // Opening a live match queues a start of NotificationService; that intent is replayed
        // through buildService so the service sees the same extras.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        // startCommand gets flags 0 and start id 1.
        NotificationService service = Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1).get();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // the service polls the live match every 25 s; the feed's last ball is a six
        for (int i = 0; i < 300 && shadowOf(manager).getAllNotifications().isEmpty(); i++) Thread.sleep(100);
        // Real sleeps of up to 300 × 100 ms = 30 s cover one 25 s poll; notification id 1 then
        // holds the ball text, led by the batting side's short name.
        Notification notification = shadowOf(manager).getNotification(1);
        assertNotNull(notification);
        assertTrue(shadowOf(notification).getContentText().toString().startsWith("IND, It's a SIX! Score is "));
        assertEquals(MainWindowActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Ends the service's lifecycle, which the controller built here does not do by itself.
        service.onDestroy();
    }

    /**
     * Bookmarks are kept under matchIds in the match_bookmark file as a comma-separated id list.
     */
    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("match_bookmark", Context.MODE_PRIVATE);
    }
}
