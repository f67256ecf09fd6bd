/*
 * Runs the event page parsers on bytes fetched from FeedServer for events 101 (live) and 103
 * (past). The tests check that only the past event gets a champion and best player, that the match
 * types come from the event structure, and that the summary is returned as HTML.
 */
package com.ixnotia.android.cricitch.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixnotia.android.cricitch.feed.FeedServer;
import com.ixnotia.android.cricitch.model.CricEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/** The event page parsers on what the feed stand-in serves for one event. */
@RunWith(RobolectricTestRunner.class)
public class EventParsersTest {

    /**
     * Starts the server if this JVM has not yet started it, then reads the whole body for the
     * byte-array parsers.
     */
    private static byte[] fetch(String url) throws Exception {
        FeedServer.start();
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void onlyAPastEventCarriesItsChampionAndBestPlayer() throws Exception {
        // Here the ids come from the eid query, and FeedServer returns events in feed-data.xml
        // order, so the live 101 comes before the past 103.
        ArrayList<CricEvent> events = new EventLiveViewXMLParser().parseXML(fetch("http://app.scorefeed.example/evt/events?eid=101,103"), "0");
        assertEquals(2, events.size());
        CricEvent live = events.get(0);
        CricEvent past = events.get(1);
        assertTrue(live.isLive());
        assertNull(live.getChampion());
        assertTrue(past.isPast());
        assertEquals("Ixnotia ODI Series 2026", past.getName());
        assertEquals("10/20/2026", past.getEndDateStr());
        assertEquals("India", past.getChampion().getName());
        assertEquals("http://img.scorefeed.example/ind.png", past.getIknUrlChampion());
        assertEquals("R Mehra", past.getMvp().getDisplayName());
    }

    @Test
    public void matchTypesComeFromTheEventStructure() throws Exception {
        // /evt/struct has only three path segments, so FeedServer takes the event id from eid=101.
        assertEquals("ODI,Test", new EventLiveViewXMLParser().parseMchTypesXML(fetch("http://app.scorefeed.example/evt/struct?eid=101")));
    }

    @Test
    public void theSummaryIsTheHtmlAfterTheDoctype() throws Exception {
        // FeedServer reads only eid here, so rmt=1 does not change the answer: the summaries whose
        // eid list contains 103.
        String html = new EventLiveViewXMLParser().parseEvtSummaryXML(fetch("http://app.scorefeed.example/evt/evsumseries?eid=103&rmt=1"));
        assertTrue(html.startsWith("<html><body><h3>Ixnotia ODI Series 2026</h3>"));
        assertTrue(html.endsWith("</body></html>"));
    }
}
