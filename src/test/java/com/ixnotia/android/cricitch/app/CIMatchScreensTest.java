package com.ixnotia.android.cricitch.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.ixnotia.android.cricitch.Screen;
import com.ixnotia.android.cricitch.app.matches.CIFutureMatchDetailActivity;
import com.ixnotia.android.cricitch.app.matches.MatchFilterActivity;
import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.matches.CIMatchDetailService;
import com.ixnotia.android.cricitch.ciframework.model.Match;
import com.ixnotia.android.cricitch.ciframework.model.Team;
import com.ixnotia.android.cricitch.ciframework.model.Venue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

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
        Screen screen = matches().tap("UPCOMING").row(0);
        String first = screen.texts();
        assertTrue(first.startsWith("Ixnotia T20 Cup 2027 [Match 1] | T20 #1\nAustralia vs England\n"));
        assertTrue(first.contains("Yarra Stadium, Melbourne"));
        // The countdown ticks on a Timer thread against the real clock.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(first, screen.texts());
    }

    @Test
    public void countdownToAStartThatHasPassedShowsZeros() throws Exception {
        Match match = new Match();
        match.setDate("03/15/2024:09:30");
        match.setTeamOne(new Team());
        match.setTeamTwo(new Team());
        match.setVenue(new Venue());
        match.getVenue().setIknUrl("img.scorefeed.example/v.jpg");
        CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class).setMatch(match);
        Screen screen = new Screen().launch(CIFutureMatchDetailActivity.class);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.texts().contains("00\ndays\n00\nhrs\n00\nmins\n00\nsecs\n"));
    }

    private static Screen filter(String status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchFilterActivity.class);
        return new Screen().launch(intent.putExtra("sel_status", status));
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void filterStoresTheChosenMatchTypeForItsListAndShowsItNextTime() {
        Screen screen = filter("futr").tap("toPickMatchType").tap("ODI").tap("Ok").tap("Filter");
        assertEquals("ODI", prefs("MatchFutureFilter").getString("matchType", null));
        assertEquals("futr", screen.current().getIntent().getStringExtra("sel_status"));
        assertTrue(filter("futr").texts().contains("ODI"));
    }

    @Test
    public void filterStoresAnyAsNoTypeAndOtherStatusesUseTheLiveFile() {
        filter("live").tap("toPickMatchType").tap("ODI").tap("Any").tap("Ok").tap("Filter");
        assertFalse(prefs("MatchLiveFilter").contains("matchType")); // null is stored as no key
        assertTrue(prefs("MatchFutureFilter").getAll().isEmpty());
    }
}
