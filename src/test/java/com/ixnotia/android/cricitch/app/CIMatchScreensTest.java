/*
 * Exercises the match screens under Robolectric: matches() opens the landing activity whose rows
 * lead to live, past and upcoming match screens, and filter() launches the filter activity for a
 * list status. Some tests attach one fragment to a bare FragmentActivity to see how it builds from
 * a match that was changed in the injected CIMatchDetailService. That service holds the shown
 * match and is read or changed between steps. Pushes go through the default EventBus, feed files
 * are read over URL, and the sound pool and refreshIfStale are reached by reflection. Clock-driven
 * checks pair real sleeps for Timer threads with idling the main looper.
 */
package com.ixnotia.android.cricitch.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.media.SoundPool;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.share.widget.ShareDialog;
import com.ixnotia.android.cricitch.Screen;
import com.ixnotia.android.cricitch.SoundManager;
import com.ixnotia.android.cricitch.app.alerts.AlertSettingsRepository;
import com.ixnotia.android.cricitch.app.matches.CILiveMatchEquationBFragment;
import com.ixnotia.android.cricitch.app.matches.CILiveMatchScoreFragment;
import com.ixnotia.android.cricitch.app.matches.CIMatchesArrayAdapter;
import com.ixnotia.android.cricitch.app.matches.CIMatchPagedScoreCardsFragment;
import com.ixnotia.android.cricitch.app.matches.CIFutureMatchDetailActivity;
import com.ixnotia.android.cricitch.app.matches.MatchFilterActivity;
import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.matches.CIMatchDetailService;
import com.ixnotia.android.cricitch.ciframework.matches.xmlparsers.MatchListXMLParser;
import com.ixnotia.android.cricitch.ciframework.model.Match;
import com.ixnotia.android.cricitch.ciframework.model.Team;
import com.ixnotia.android.cricitch.ciframework.model.Venue;
import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.lite.fcm.PushEvent;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import io.branch.indexing.BranchUniversalObject;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The CI app's match screens, reached as a person reaches them: a row of the matches page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CIMatchScreensTest {

    private static Screen matches() {
        return new Screen().launch(CIMainLandingActivity.class);
    }

    @Test
    public void upcomingMatchShowsItsHeaderVenueAndCountsDown() throws Exception {
        // Row 0 of the upcoming tab is the first upcoming match, a T20.
        Screen screen = matches().tap("UPCOMING").row(0);
        String first = screen.texts();
        assertTrue(first.startsWith("Ixnotia T20 Cup 2027 [Match 1] | T20 #1\nAustralia vs England\n"));
        assertTrue(first.contains("Yarra Stadium, Melbourne"));
        // The countdown ticks on a Timer thread against the real clock.
        Thread.sleep(1100);
        // Advancing the main looper runs what the timer posted, so the countdown text must differ
        // from the first read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(first, screen.texts());
    }

    @Test
    public void countdownToAStartThatHasPassedShowsZeros() throws Exception {
        Match match = new Match();
        // The start is month/day/year:hour:minute and lies in the past, so every countdown field
        // shows 00.
        match.setDate("03/15/2024:09:30");
        match.setTeamOne(new Team());
        match.setTeamTwo(new Team());
        match.setVenue(new Venue());
        match.getVenue().setIknUrl("img.scorefeed.example/v.jpg");
        CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class).setMatch(match);
        Screen screen = new Screen().launch(CIFutureMatchDetailActivity.class);
        // A short real sleep gives the timer thread time to post its first tick.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.texts().contains("00\ndays\n00\nhrs\n00\nmins\n00\nsecs\n"));
    }

    private static Screen filter(String status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchFilterActivity.class);
        // The status extra picks which list's filter is edited and shown.
        return new Screen().launch(intent.putExtra("sel_status", status));
    }

    private static SharedPreferences prefs(String name) {
        // Each list keeps its filter in its own private preferences file, read here by name.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void filterStoresTheChosenMatchTypeForItsListAndShowsItNextTime() {
        // Chooses ODI in the match-type picker, confirms it, then applies the filter.
        Screen screen = filter("futr").tap("toPickMatchType").tap("ODI").tap("Ok").tap("Filter");
        // The upcoming ("futr") list's choice lands in the MatchFutureFilter file under matchType.
        assertEquals("ODI", prefs("MatchFutureFilter").getString("matchType", null));
        // The screen shown after filtering still carries the status it was opened with.
        assertEquals("futr", screen.current().getIntent().getStringExtra("sel_status"));
        // A new filter screen for the same list shows the stored type.
        assertTrue(filter("futr").texts().contains("ODI"));
    }

    @Test
    public void filterNarrowsItsListByTypeAndDaysAndResetListsAllAgain() {
        Screen screen = filter("live").tap("toPickMatchType").tap("ODI").tap("Ok").tap("Filter");
        // An ODI filter keeps the live ODI and drops the finished Test.
        assertTrue(screen.texts().contains("India need 136 runs in 128 balls") && !screen.texts().contains("England won by 88 runs"));
        // Back on the filter screen, Reset brings the Test result back.
        assertTrue(screen.back().tap("Reset").texts().contains("England won by 88 runs"));
        // the upcoming list opens on its tab; its T20 starts on 1/15/2027
        prefs("MatchFutureFilter").edit().putString("toDate", "1/14/2027").commit();
        // A toDate one day before the only upcoming match's start leaves its venue out of the
        // list.
        assertFalse(filter("futr").tap("Filter").texts().contains("Yarra Stadium"));
        // A toDate on the start day keeps the match, so the end date counts as inside the range.
        prefs("MatchFutureFilter").edit().putString("toDate", "1/15/2027").commit();
        assertTrue(filter("futr").tap("Filter").texts().contains("Yarra Stadium, Melbourne\nAustralia"));
    }

    @Test
    public void filterStoresAnyAsNoTypeAndOtherStatusesUseTheLiveFile() {
        // Choosing Any after ODI replaces the type with none.
        filter("live").tap("toPickMatchType").tap("ODI").tap("Any").tap("Ok").tap("Filter");
        assertFalse(prefs("MatchLiveFilter").contains("matchType")); // null is stored as no key
        // A live filter writes nothing to the upcoming list's file.
        assertTrue(prefs("MatchFutureFilter").getAll().isEmpty());
    }

    private static CIMatchDetailService selected() {
        return CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class);
    }

    /** The live match 1001 from the matches page, its favourite-team prompt closed. */
    private static Screen liveMatch() {
        // Row 0 is the live match; Cancel closes the favourite-team prompt that opens with it.
        return matches().row(0).tap("Cancel");
    }

    private static boolean played(int sound) throws Exception {
        // The sound pool is a private field of the SoundManager singleton; the SoundPool shadow
        // records which resources were played.
        Field pool = SoundManager.class.getDeclaredField("mSoundPool");
        pool.setAccessible(true);
        return shadowOf((SoundPool) pool.get(SoundManager.getSingletonInstance(RuntimeEnvironment.getApplication()))).wasResourcePlayed(sound);
    }

    private static String pageTitles(ViewPager pager) {
        StringBuilder titles = new StringBuilder();
        // Each title is followed by a '|', including the last.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) titles.append(pager.getAdapter().getPageTitle(i)).append('|');
        return titles.toString();
    }

    @Test
    public void liveMatchShowsItsScoreAndEachTabAndPlaysTheSixSoundWhenItsSwitchIsOn() throws Exception {
        // Turns on the six sound in the app's preferences before the screen opens, so the six in
        // the feed plays it.
        RuntimeEnvironment.getApplication().getSharedPreferences("CricitchPrefsRecord", 0).edit().putBoolean("CI_CONFIG_AUDIO_SIX", true).commit();
        Screen screen = matches().row(0);
        String live = screen.texts();
        // The favourite-team prompt shows in texts under a "[dialog]" marker.
        assertTrue(live.contains("[dialog]\nFavourite team\nChoose your team to get its score alerts.\nAustralia\nIndia\nNone"));
        // 128 balls are 21.2 overs; 136 runs over them is 136 / 128 × 6 = 6.375 an over, shown as
        // 6.38.
        assertTrue(live.contains("EQUATION (India)\nEQUATION (Australia)\nIndia To Win\n2nd innings\n136\nruns\n128\nballs\n7\nwkts\ncurr RPO: 5.33 < required: 6.38"));
        // 78 runs off 64 balls is a strike rate of 121.875, shown as 121.87.
        assertTrue(live.contains("R Mehra\n78\n(64)\n8\n1\n121.87\nA Kulkarni\n31\n(40)"));
        // 6.4 overs are 40 balls, and 38 runs off them is 38 / 40 × 6 = 5.70 an over.
        assertTrue(live.contains("J Whitby\n6.4\n0\n38/1\n5.70\n1\n0\n4\n0\n6\nTOTAL: 6\nWhitby to Mehra, SIX"));
        assertTrue(played(R.raw.its6_mp3));

        // Closes the prompt first, then opens the score card.
        screen.tap("Cancel").menu("Score Card");
        assertTrue(screen.texts().contains("Australia Ings\nIndia Ings\n"));
        // The scorecard pages load per-side files under the event and match ids.
        assertTrue(screen.texts().contains("[web] http://scores.example/st_files/101/1001/1001_AUS_"));
        assertTrue(screen.menu("At A Glance").texts().contains("1001_matchaag.html"));
        assertTrue(screen.menu("Charts").texts().contains("[web] http://app.scorefeed.example/ws/htmOverdetails?mid=1001&rmt=1"));
        assertTrue(screen.menu("Venue").texts().contains("Harbour Oval"));
    }

    @Test
    public void pastTestShowsItsReportPlayerOfTheMatchAndInningsInOrderFollowOnAware() throws Exception {
        // Row 1 is the finished Test, which opens on its report.
        Screen screen = matches().row(1);
        String report = screen.texts();
        assertTrue(report.contains("REPORT\nSCORE CARD\n"));
        assertTrue(report.contains("England won by 88 runs. England 345 and 251/8d; India 298 and 210.\nPlayer of the Match\nT Ashby\n112(198)\n2/34"));
        assertFalse(report.contains("[dialog]")); // the favourite-team prompt is for live matches

        screen.menu("Score Card");
        // The score card fragment is second in the activity's fragment list, and its pager holds
        // one page per innings.
        ViewPager cards = (ViewPager) ((FragmentActivity) screen.current()).getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.viewPager);
        // Without a follow-on the innings alternate between the sides.
        assertEquals("England 1st Ings|India 1st Ings|England 2nd Ings|India 2nd Ings|", pageTitles(cards));
        assertTrue(screen.texts().contains("1002_ENG_"));

        // A follow-on puts the second side's two innings together.
        selected().getMatch().getTeamTwoSecondScore().setFollowOn(true);
        // A fresh host builds the score card fragment from the match as it now is, with the
        // follow-on set.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CIMatchPagedScoreCardsFragment()).commitNow();
        // With a follow-on the second side's two innings come one after the other.
        assertEquals("England 1st Ings|India 1st Ings|India 2nd Ings|England 2nd Ings|", pageTitles((ViewPager) host.findViewById(R.id.viewPager)));
    }

    @Test
    public void shareScorePhotoLinkAndTweetReachTheirStandIns() throws Exception {
        Screen screen = liveMatch();
        assertFalse(played(R.raw.its6_mp3)); // its switch is off
        screen.menu("Share score");
        // Static fields on the share, link and tweet classes record their last call, so a set
        // value shows the menu item reached them.
        assertTrue(ShareDialog.lastShown != null);
        screen.menu("Share");
        assertTrue(BranchUniversalObject.lastShared != null);
        screen.menu("Tweet");
        // The tweet carries the live equation line.
        assertTrue(TweetComposer.lastText.contains("India need 136 runs in 128 balls"));
    }

    @Test
    public void favouriteTeamChoiceIsStoredAndOnlyThenDoesTheTimerRefreshTheScore() throws Exception {
        Screen screen = liveMatch();
        // The score fragment is first in the activity's fragment list.
        CILiveMatchScoreFragment score = (CILiveMatchScoreFragment) ((FragmentActivity) screen.current()).getSupportFragmentManager().getFragments().get(0);
        // The private refresh step is called by reflection rather than by waiting for the timer.
        Method refreshIfStale = CILiveMatchScoreFragment.class.getDeclaredMethod("refreshIfStale");
        refreshIfStale.setAccessible(true);
        Match shown = selected().getMatch();
        refreshIfStale.invoke(score);
        screen.settle();
        assertTrue(shown == selected().getMatch()); // no favourite team: no fetch

        // The Notification menu reopens the favourite-team prompt.
        screen.menu("Notification").tap("India");
        // The choice is kept in the default preferences under "teamname".
        assertEquals("India", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("teamname", ""));
        // With a favourite team set, alerts are on for this match.
        assertTrue(AlertSettingsRepository.INSTANCE.shouldAlert(null, shown));
        refreshIfStale.invoke(score);
        screen.settle();
        // The refresh fetched the match again, so the service holds a new object.
        assertTrue(shown != selected().getMatch());

        // None clears the stored team and marks the prompt as declined for this match.
        screen.menu("Notification").tap("None");
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("teamname", ""));
        assertTrue(AlertSettingsRepository.INSTANCE.isFavTeamDeclined(null, shown));
        assertFalse(matches().row(0).texts().contains("[dialog]")); // a declined match no longer prompts
    }

    private static byte[] feed(String file) throws Exception {
        // Feed files come from one base URL; the stream is read whole and closed by
        // try-with-resources.
        try (InputStream in = new URL("http://sc.scorefeed.example/st_files/" + file).openStream()) {
            return in.readAllBytes();
        }
    }

    private static String liveXml() throws Exception {
        return new String(feed("101/1001/1001_live.xml"), StandardCharsets.UTF_8);
    }

    /** The live XML with these attributes of this side's tm element changed. */
    private static String side(String xml, String team, String attributes) {
        // Matches the first tm start tag whose tname equals the team; the team name is placed into
        // the pattern as it is.
        java.util.regex.Matcher tm = java.util.regex.Pattern.compile("<tm [^>]*tname=\"" + team + "\"[^>]*>").matcher(xml);
        // If no tag matches, group() below throws IllegalStateException.
        tm.find();
        String element = tm.group();
        for (String attribute : attributes.split(" ")) {
            // Each "name=value" replaces the first existing attribute of that name, so rns="150"
            // overwrites the old rns value; values must hold no spaces because the list is split
            // on spaces.
            element = element.replaceFirst(" " + attribute.substring(0, attribute.indexOf('=')) + "=\"[^\"]*\"", " " + attribute);
        }
        // Puts the changed tag back in place of the old one, leaving the rest of the XML as it
        // was.
        return xml.substring(0, tm.start()) + element + xml.substring(tm.end());
    }

    private static void push(Screen screen, String xml) {
        // A push carries the live XML under the "live" key, as a PushEvent on the default bus.
        EventBus.getDefault().post(new PushEvent(Collections.singletonMap("live", xml)));
        screen.settle();
    }

    @Test
    public void aPushForTheShownMatchUpdatesItsScoreAndAFirstInningsPushShowsTheProjection() throws Exception {
        Screen screen = liveMatch();
        String xml = liveXml();
        // A later state of the same chase: 128 runs from 122 balls with 6 wickets left, and sno
        // raised from 172 to 178.
        String later = xml.replace("eqn=\"136,128,21.2,7,6.38\"", "eqn=\"128,122,20.2,6,6.29\"").replace("sno=\"172\"", "sno=\"178\"");
        // With its id changed the push is for another match, so the shown equation stays at 136
        // runs.
        push(screen, later.replace("id=\"1001\"", "id=\"1009\""));
        assertTrue(screen.texts().contains("India To Win\n2nd innings\n136\nruns")); // another match's push
        push(screen, later);
        assertTrue(screen.texts().contains("India To Win\n2nd innings\n128\nruns\n122\nballs\n6\nwkts"));

        // Australia 150/3 after 30 overs of 50, at 5.00 an over, India yet to bat.
        String firstInnings = side(side(xml, "Australia", "bat=\"yes\" ists=\"ongoing\" ovr=\"30.0\" rns=\"150\" rr=\"5.00\" wkt=\"3\""),
                "India", "bat=\"no\" ists=\"\" ovr=\"-1.1\" rns=\"-1\" rr=\"-1.1\" wkt=\"-1\"").replace("sno=\"172\"", "sno=\"190\"");
        // Pushes Australia mid-innings and India not yet batting, so the screen shows a projection
        // instead of an equation.
        push(screen, firstInnings);
        ((ViewPager) screen.current().findViewById(R.id.headerViewPager)).setCurrentItem(1);
        // The totals over the full 50 overs at the current rate and at half a run, one and one and a half more.
        String projection = screen.texts();
        assertTrue(projection.contains("Australia Projected Score\n"));
        // Each total is 50 overs times the rate: 50 × 5.0 = 250, 5.5 gives 275, 6.0 gives 300, 6.5
        // gives 325.
        for (String rateAndTotal : new String[] {"5.0\ntotal\n250", "5.5\ntotal\n275", "6.0\ntotal\n300", "6.5\ntotal\n325"}) {
            assertTrue(projection.contains(rateAndTotal));
        }
    }

    @Test
    public void theBowlingSidesEquationShowsTheRunsRequiredAlsoWhenNoInningsIsCurrent() throws Exception {
        Screen screen = liveMatch();
        ((ViewPager) screen.current().findViewById(R.id.headerViewPager)).setCurrentItem(1);
        // Page 1 of the header pager is the other side's equation, with the same runs, balls and
        // wickets.
        assertTrue(screen.settle().texts().contains("Australia To Win\n2nd innings\n136\nruns\n128\nballs\n7\nwkts\ncurr RPO: 5.33 < required: 6.38"));

        selected().getMatch().setStatus("past"); // the target innings stays, no innings is current
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A new host builds the equation fragment from the match as it now is, with the status set
        // to past.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CILiveMatchEquationBFragment()).commitNow();
        // Screen.texts reads the text of any view tree, here the bare host's content.
        assertTrue(Screen.texts(host.findViewById(android.R.id.content)).contains("136\nruns\n128\nballs"));
    }

    @Test
    public void aRecycledCardDropsTheTossMarkerForAMatchWithoutAToss() throws Exception {
        // The list holds the recent matches first, then the upcoming ones.
        List<Match> shown = new ArrayList<>(new MatchListXMLParser().parseMatches(feed("rcntmatches.xml"), "0"));
        shown.addAll(new MatchListXMLParser().parseMatches(feed("futurematches.xml"), "0")); // neither side has won the toss
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CIMatchesArrayAdapter adapter = new CIMatchesArrayAdapter(host, 0, shown);
        // Building position 0 with no view to reuse gives a card with a toss marker.
        View card = adapter.getView(0, null, new FrameLayout(host));
        assertNotNull(card.findViewById(R.id.tossA).getBackground());
        // The same card is reused for position 2, a match without a toss, so both sides' markers
        // must be cleared.
        adapter.getView(2, card, new FrameLayout(host));
        assertNull(card.findViewById(R.id.tossA).getBackground());
        assertNull(card.findViewById(R.id.tossB).getBackground());
    }

    @Test
    public void aSummaryShownAgainWithoutAPlayerOfTheMatchHidesTheFormerOnesPictureAndFigures() {
        Screen screen = matches().row(1);
        assertTrue(screen.texts().contains("T Ashby\n112(198)\n2/34"));
        // "n.a" as the name marks the match as having no player of the match.
        selected().getMatch().getManOfTheMatch().setName("n.a");
        String report = screen.menu("Score Card").menu("Report").texts();
        assertTrue(report.contains("Player of the Match\n") && !report.contains("112(198)") && !report.contains("2/34"));
        // The former player's picture is hidden, not just left blank.
        assertEquals(View.GONE, screen.current().findViewById(R.id.pom_img).getVisibility());
    }

    private static int timers() throws InterruptedException {
        Thread.sleep(300); // a cancelled timer's thread ends on its own
        int running = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads "Timer-" and a number, so the live ones with that
            // prefix are the running timers.
            if (thread.getName().startsWith("Timer-") && thread.isAlive()) running++;
        }
        return running;
    }

    @Test
    public void matchesPagesAndScoreViewsMadeAgainLeaveNoFormerRefreshTimerRunning() throws Exception {
        Screen screen = matches();
        int running = timers();
        // Opening the matches page twice more must not leave the former pages' timers running.
        screen.tap("Menu").tap("Matches").tap("Menu").tap("Matches");
        assertEquals(running, timers());

        screen.row(0).tap("Cancel");
        running = timers();
        FragmentManager fragments = ((FragmentActivity) screen.current()).getSupportFragmentManager();
        Fragment score = fragments.getFragments().get(0);
        // Detaching and attaching the score fragment twice rebuilds its view each time; the timer
        // count must stay where it was.
        for (int i = 0; i < 2; i++) {
            fragments.beginTransaction().detach(score).commitNow();
            fragments.beginTransaction().attach(score).commitNow();
        }
        assertEquals(running, timers());
    }
}
