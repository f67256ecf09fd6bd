/*
 * Runs the lite parsers in the helper package on lists, live detail and news fetched from
 * FeedServer. Two fetchers, MatchDetailer and MatchInninger, are also checked to end through their
 * delegate. For a match with status "futr", both report activityAborted instead of activityDone.
 * The other tests check scores, declarations, dates, event status and the separation of news and
 * gallery items.
 */
package com.ixnotia.android.cricitch.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixnotia.android.cricitch.CricitchViewDelegate;
import com.ixnotia.android.cricitch.ciframework.model.News;
import com.ixnotia.android.cricitch.feed.FeedServer;
import com.ixnotia.android.cricitch.model.CricEvent;
import com.ixnotia.android.cricitch.model.Match;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The lite parsers on what the feed stand-in serves for the lists. */
@RunWith(RobolectricTestRunner.class)
public class FeedParsersTest {

    /**
     * Starts the server once per JVM and reads the whole response, because the parsers take a byte
     * array.
     */
    private static byte[] fetch(String url) throws Exception {
        FeedServer.start();
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void recentMatchesGiveTheLiveChaseAndTheFinishedTest() throws Exception {
        // The same fixture the CI parser reads. The lite model names the sides A and B, so the
        // ODI's chasing side shows up in getTeamBScore.
        ArrayList<Match> matches = new MatchListXMLParser().parseXML(fetch("http://sc.scorefeed.example/st_files/rcntmatches.xml"), "0");
        assertEquals(2, matches.size());
        Match odi = matches.get(0);
        assertTrue(odi.isLive());
        assertEquals("ODI", odi.getMatchType());
        assertEquals(Integer.valueOf(152), odi.getTeamBScore().getRuns());
        assertEquals(Integer.valueOf(3), odi.getTeamBScore().getWickets());
        assertEquals(28.4f, odi.getTeamBScore().getOvers(), 0.001f);
        assertEquals("India need 136 runs in 128 balls", odi.getNotes());
        Match test = matches.get(1);
        assertTrue(test.isPast());
        assertEquals(Integer.valueOf(251), test.getTeamAScore2().getRuns());
        assertTrue(test.getTeamAScore2().isDeclared());
        assertFalse(test.getTeamBScore2().isDeclared());
        assertEquals("Ixnotia Tri-Series 2026", test.getEvent().getName());
    }

    @Test
    public void aStrikerWithoutTextIsStillParsed() throws Exception {
        String live = new String(fetch("http://sc.scorefeed.example/st_files/101/1001/1001_live.xml"), "UTF-8");
        // With its text and end tag replaced by "/>", the first btr is self-closing and keeps only
        // its attributes, yet the striker's display name must still be read.
        Match match = new MatchLiveViewXMLParser().parseXML(live.replace(">Rohan Mehra</btr>", "/>").getBytes("UTF-8"), "1");
        assertEquals("R Mehra", match.getStriker().getDisplayName());
    }

    @Test
    public void detailFetchesForAnUpcomingMatchEndInAbort() throws Exception {
        FeedServer.start();
        // Capacity two fits the two ends this test expects; each is taken with a ten-second poll,
        // so a fetcher that never ends fails the test instead of hanging it.
        final ArrayBlockingQueue<String> ends = new ArrayBlockingQueue<>(2);
        CricitchViewDelegate delegate = new CricitchViewDelegate() {
            public void activityStarted() {}
            public void activityDone() { ends.add("done"); }
            public void activityAborted() { ends.add("aborted"); }
            public HashMap<String, Object> getActivityExtras() { return new HashMap<>(); }
        };
        // The arguments look like match 1003, event 102 and status "futr". For an upcoming match
        // the detailer is expected to abort, not call activityDone.
        new MatchDetailer(delegate).refreshMatchDataWithStatus("1003", "102", "futr", "0");
        assertEquals("aborted", ends.poll(10, TimeUnit.SECONDS));
        // MatchInninger is given the same "futr" status before refreshData and must abort as well.
        MatchInninger inninger = new MatchInninger(delegate);
        inninger.setMatchStatus("futr");
        inninger.refreshData();
        assertEquals("aborted", ends.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void anUpcomingMatchHasNoScoreYet() throws Exception {
        ArrayList<Match> matches = new MatchListXMLParser().parseXML(fetch("http://sc.scorefeed.example/st_files/futurematches.xml"), "0");
        assertEquals(1, matches.size());
        assertTrue(matches.get(0).isFuture());
        assertEquals(Integer.valueOf(-1), matches.get(0).getTeamAScore().getRuns());
        // The feed's 01/15/2027 (month first) must come back from getDateddmmyy with the day
        // first.
        assertTrue(matches.get(0).getDateddmmyy().startsWith("15/01/2027"));
    }

    @Test
    public void bookmarkedEventsAreParsedWithStatusAndDates() throws Exception {
        // FeedServer returns events in feed-data.xml order, not in the order of the eid list, so
        // the live and future events are found by status instead of by index.
        ArrayList<CricEvent> events = new EventListXMLParser().parseXML(fetch("http://app.scorefeed.example/evt/events?eid=102,101"));
        assertEquals(2, events.size());
        CricEvent live = events.get(0).isLive() ? events.get(0) : events.get(1);
        CricEvent future = events.get(0).isLive() ? events.get(1) : events.get(0);
        assertEquals("101", live.getEventId());
        assertEquals("12/01/2026", live.getStartDateStr());
        assertTrue(future.isFuture());
        assertEquals("Ixnotia T20 Cup 2027", future.getName());
    }

    @Test
    public void newsAndGalleryComeFromTheirOwnFeeds() throws Exception {
        // This host differs from the others, but FeedServer answers by path alone: the last
        // segment, news or album, picks the feed elements of that name.
        ArrayList<News> news = new NewsListXMLParser().parseXML(fetch("http://ws3.scores-feed.example/evt/news"), "nws");
        ArrayList<News> gallery = new NewsListXMLParser().parseXML(fetch("http://ws3.scores-feed.example/evt/album"), "gly");
        assertEquals(3, news.size());
        assertEquals(2, gallery.size());
        assertEquals("Mehra leads India's chase in Sydney", news.get(0).getTitle());
        assertTrue(news.get(0).getFullImageUrl().startsWith("http://"));
        assertFalse(news.get(0).getTitle().equals(gallery.get(0).getTitle()));
    }
}
