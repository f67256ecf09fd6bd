/*
 * Runs the CI framework's XML parsers on bytes fetched over HTTP from FeedServer, so each parser
 * reads what the server returns for the paths these tests request. FeedServer is started on first
 * use and picks its answer from feed-data.xml by path alone. The match, event, news and album
 * tests check counts and fields of those answers. Two tests build or edit the XML by hand: one
 * covers a live Test's current innings, the other a batter element with no text.
 */
package com.ixnotia.android.cricitch.ciframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnotia.android.cricitch.ciframework.events.xmlparsers.EventListXMLParser;
import com.ixnotia.android.cricitch.ciframework.events.xmlparsers.EventLiveViewXMLParser;
import com.ixnotia.android.cricitch.ciframework.events.xmlparsers.PlayerListXMLParser;
import com.ixnotia.android.cricitch.ciframework.events.xmlparsers.TeamListXMLParser;
import com.ixnotia.android.cricitch.ciframework.matches.xmlparsers.MatchListXMLParser;
import com.ixnotia.android.cricitch.ciframework.matches.xmlparsers.MatchLiveViewXMLParser;
import com.ixnotia.android.cricitch.ciframework.matches.xmlparsers.MatchPastViewXMLParser;
import com.ixnotia.android.cricitch.ciframework.model.CricEvent;
import com.ixnotia.android.cricitch.ciframework.model.Match;
import com.ixnotia.android.cricitch.ciframework.model.News;
import com.ixnotia.android.cricitch.feed.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/** The CI app's parsers on what the feed stand-in serves at the paths their services fetch. */
@RunWith(RobolectricTestRunner.class)
public class CIParsersTest {

    private static final String ST = "http://sc.scorefeed.example/st_files";
    private static final String EVT = "http://iapp.scorefeed.example/evt";

    /**
     * start() returns at once after its first call in the JVM, so every test can call it; the
     * whole body is read because the parsers take a byte array.
     */
    private static byte[] fetch(String url) throws Exception {
        FeedServer.start();
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void matchFeedsGiveTheLivePastAndUpcomingMatchesWithTheirDetails() throws Exception {
        // /st_files/rcntmatches.xml splits into three segments, so no event id comes from the path
        // and the app-wide list drops the matches of past events; a live ODI and a finished Test
        // remain, in feed-data.xml order.
        List<Match> recent = new MatchListXMLParser().parseMatches(fetch(ST + "/rcntmatches.xml"), "0");
        assertEquals(2, recent.size());
        Match odi = recent.get(0);
        assertTrue(odi.isLive() && odi.isOdi());
        assertEquals("Ixnotia Tri-Series 2026", odi.getEvent().getName());
        assertEquals("Harbour Oval", odi.getVenue().getName());
        assertEquals("yes", odi.getTeamTwo().getBatting());
        assertEquals(Integer.valueOf(152), odi.getTeamTwoFirstScore().getRuns());
        assertEquals(28.4f, odi.getTeamTwoFirstScore().getOvers(), 0.001f);
        Match test = recent.get(1);
        assertTrue(test.isPast() && test.isTest() && test.getTeamOne().isWon());
        assertEquals(Integer.valueOf(251), test.getTeamOneSecondScore().getRuns());
        assertTrue(test.getTeamOneSecondScore().isDeclared());
        assertEquals(Integer.valueOf(210), test.getTeamTwoSecondScore().getRuns());
        assertEquals("England won by 88 runs", test.getStatusText());

        // An innings not yet played carries -1 runs, and the date keeps the feed's
        // month/day/year:hour:minute form.
        List<Match> upcoming = new MatchListXMLParser().parseMatches(fetch(ST + "/futurematches.xml"), "0");
        assertEquals(1, upcoming.size());
        assertTrue(upcoming.get(0).isFuture());
        assertEquals("01/15/2027:08:00", upcoming.get(0).getDate());
        assertEquals(Integer.valueOf(-1), upcoming.get(0).getTeamOneFirstScore().getRuns());

        // Five segments carry the ids: /st_files/101/1001/1001_live.xml gives event 101 and match
        // 1001, and the name 1001_live makes FeedServer add the match's live detail elements
        // (batters, bowler, ball info) after its mch element.
        Match live = new MatchLiveViewXMLParser().parseLiveMatch(fetch(ST + "/101/1001/1001_live.xml"), "1");
        assertEquals(Integer.valueOf(136), live.getEquationScore().getRuns());
        assertEquals("R Mehra", live.getStriker().getDisplayName());
        assertEquals("J Whitby", live.getBowler().getDisplayName());
        assertEquals("Whitby to Mehra, SIX", live.getCurrentBallInfo());
        // 1002_past works the same way but appends the past detail, which holds the result text
        // and the man of the match.
        Match past = new MatchPastViewXMLParser().parsePastMatch(fetch(ST + "/101/1002/1002_past.xml"), "0");
        assertTrue(past.getResultText().startsWith("England won by 88 runs."));
        assertEquals("Tom Ashby", past.getManOfTheMatch().getDisplayName());
    }

    @Test
    public void eventFeedsGiveEveryEventWithItsWinnerSummaryAndTeams() throws Exception {
        // rcntevents keeps events whose status is live or past, in feed-data.xml order, so index 0
        // is the live event and index 1 the finished one.
        List<CricEvent> recent = new EventListXMLParser().parseEvents(fetch(ST + "/rcntevents.xml"));
        assertEquals(2, recent.size());
        assertTrue(recent.get(0).isLive());
        assertEquals("101", recent.get(0).getFolder());
        assertEquals("12/01/2026", recent.get(0).getStartDate());
        CricEvent finished = recent.get(1);
        assertTrue(finished.isPast());
        assertEquals("India", finished.getTeam().getName());
        assertEquals("R Mehra", finished.getPlayer().getDisplayName());
        assertTrue(new EventListXMLParser().parseEvents(fetch(ST + "/futureevents.xml")).get(0).isFuture());

        EventLiveViewXMLParser detail = new EventLiveViewXMLParser();
        // On the evt paths the ids come from the query: eid=101,102 keeps the events whose id is
        // either value, and with no sts parameter every status passes.
        assertEquals(2, detail.parseEvents(fetch(EVT + "/events?eid=101,102")).size());
        // struct under /st_files/101 is answered only for a known event; its answer holds the
        // event plus one vnu per distinct venue.
        assertEquals("ODI,Test", detail.parseMatchType(fetch(ST + "/101/struct.xml")));
        assertTrue(detail.parseWebData(fetch(ST + "/101/evtlivseries.xml")).startsWith("<html>"));

        // evtplayers keeps the players whose evtmid is an etid of one of event 102's teams;
        // without cat=nxt no player is dropped for being at the crease.
        assertEquals(2, new TeamListXMLParser().parseTeams(fetch(EVT + "/evteams.xml?eid=102")).size());
        assertEquals(8, new PlayerListXMLParser().parsePlayers(fetch(EVT + "/evtplayers.xml?eid=102")).size());
    }

    @Test
    public void newsAndAlbumFeedsGiveTheirOwnItems() throws Exception {
        // One parser handles both feeds; the second argument names the item kind, and FeedServer
        // answers news and album from the feed elements of that name.
        List<News> news = new NewsListXMLParser().parse(fetch(ST + "/news.xml"), "nws");
        List<News> album = new NewsListXMLParser().parse(fetch(ST + "/album.xml"), "gly");
        assertEquals(3, news.size());
        assertEquals(2, album.size());
        assertEquals("Mehra leads India's chase in Sydney", news.get(0).getTitle());
        assertEquals("England celebrate", album.get(1).getTitle());
    }

    /**
     * The first side's ain1 is complete (345), and the second side (bat="yes") is in its ongoing
     * bin1 at 120. So the current score must be bin1's 120, and the innings number 1 (that side's
     * first innings), not 2.
     */
    @Test
    public void aLiveTestGivesTheScoreOfTheInningsTheSecondSideIsBatting() {
        String xml = "<ci_rslt><mch curr_sts=\"normal_play\" dt=\"12/10/2026:10:00\" end_dt=\"x\" local_dt=\"x\" gmt_dt=\"x\" ord=\"2\" id=\"1005\" lvl=\"2nd Test\" mxo=\"90\" rxo=\"n.a\" sts=\"live\" typ=\"Test\">"
                + "<evt cat=\"series\" cd=\"TRI\" edt=\"12/31/2026\" id=\"101\" ikn=\"e.png\" sdt=\"12/01/2026\" sts=\"live\">Tri</evt>"
                + "<vnu city=\"Sydney\" ctry=\"Australia\" dnm=\"Harbour Oval\" ikn=\"v.jpg\">Harbour Oval</vnu>"
                + "<tm ach=\"-1\" bat=\"no\" ikn=\"a.png\" big_ikn=\"a.png\" dnm=\"AUS\" evtmid=\"11\" tname=\"Australia\" tos=\"yes\" won=\"\">"
                + "<ain1 rns=\"345\" ovr=\"112.3\" rr=\"3.07\" wkt=\"10\" dcl=\"0\" bat=\"no\" ord=\"1\" ists=\"completed\"/>"
                + "<ain2 rns=\"-1\" ovr=\"\" rr=\"\" wkt=\"-1\" dcl=\"0\" bat=\"no\" ord=\"-1\" ists=\"\"/></tm>"
                + "<tm ach=\"-1\" bat=\"yes\" ikn=\"i.png\" big_ikn=\"i.png\" dnm=\"IND\" evtmid=\"12\" tname=\"India\" tos=\"no\" won=\"\">"
                + "<bin1 rns=\"120\" ovr=\"40.0\" rr=\"3.00\" wkt=\"2\" dcl=\"0\" bat=\"yes\" ord=\"2\" ists=\"ongoing\"/>"
                + "<bin2 rns=\"-1\" ovr=\"\" rr=\"\" wkt=\"-1\" dcl=\"0\" bat=\"no\" ord=\"-1\" ists=\"\"/></tm>"
                + "<nts eqn=\"0,0,0.0,0,0.00\" led=\"-225,8\">India trail by 225 runs</nts></mch>"
                + "<brk dsc=\"n.a\" ikn=\"b.png\" typ=\"n.a\" url=\"u\">n.a</brk><brkad>n.a</brkad>"
                + "<btr ach=\"-1\" big_ikn=\"p1.png\" dnm=\"R Mehra\" fgr=\"60,100,6,0,60.0\" pid=\"2011\">R</btr>"
                + "<btr ach=\"-1\" big_ikn=\"p2.png\" dnm=\"A Kulkarni\" fgr=\"40,90,3,0,44.4\" pid=\"2014\">A</btr>"
                + "<bwl ach=\"-1\" big_ikn=\"p3.png\" cos=\"0,0,1\" dnm=\"J Whitby\" fgr=\"10,2,1,30,3.0\" ot=\"nr\" otp=\"0\" ovr=\"40.0\" ovt=\"1\" pid=\"2003\" sno=\"300\">J</bwl>"
                + "<inf ach=\"-1\" psp=\"20,40,3.00\">single</inf></ci_rslt>";
        Match test = new MatchLiveViewXMLParser().parseLiveMatch(xml.getBytes(), "1");
        assertEquals(Integer.valueOf(120), test.getCurrentScore().getRuns());
        assertEquals(1, test.getInningsNumber());
    }

    @Test
    public void aLiveBatterElementWithoutTextIsStillReadAsTheFirstBatter() throws Exception {
        // Replacing the first batter's text and end tag with "/>" leaves a self-closing btr with
        // only attributes. The striker, bowler and ball info must still parse, with the display
        // name coming from dnm.
        String xml = new String(fetch(ST + "/101/1001/1001_live.xml"), "UTF-8").replace(">Rohan Mehra</btr>", "/>");
        Match live = new MatchLiveViewXMLParser().parseLiveMatch(xml.getBytes("UTF-8"), "1");
        assertEquals("R Mehra", live.getStriker().getDisplayName());
        assertEquals("J Whitby", live.getBowler().getDisplayName());
        assertEquals("Whitby to Mehra, SIX", live.getCurrentBallInfo());
    }
}
