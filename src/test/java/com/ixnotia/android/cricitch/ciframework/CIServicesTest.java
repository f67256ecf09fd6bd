/*
 * Sends CI services to FeedServer and waits for their handler. The main looper has to be pumped by
 * hand, because the reply is posted there while the fetch runs on another thread. One test checks
 * a successful listing and a failed structure fetch; the other checks that a view type written in
 * capitals still gives the past match's details.
 */
package com.ixnotia.android.cricitch.ciframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixnotia.android.cricitch.ciframework.events.CIEventStructureService;
import com.ixnotia.android.cricitch.ciframework.matches.CIMatchDetailService;
import com.ixnotia.android.cricitch.ciframework.matches.CIMatchListingService;
import com.ixnotia.android.cricitch.feed.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A service sent as the CI pages send it: fetched in the background, answered on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class CIServicesTest {

    /** Sends the service and waits for its handler: {success, response, source}. */
    private static Object[] send(CIBaseService service) throws InterruptedException {
        FeedServer.start();
        Object[] reply = new Object[3];
        service.send((success, response, source) -> {
            reply[0] = success;
            reply[1] = response;
            reply[2] = source;
        });
        // Up to 400 rounds of 25 ms, about ten seconds. Each round runs whatever was posted to the
        // main looper, and the loop stops once a response is set. On timeout the array comes back
        // holding nulls and the assertions fail.
        for (int i = 0; i < 400 && reply[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return reply;
    }

    @Test
    public void aFetchHandsTheParsedListToTheHandlerAndAFailedOneReportsFailure() throws Exception {
        CIMatchListingService listing = new CIMatchListingService();
        listing.setListType("live");
        Object[] reply = send(listing);
        assertEquals(true, reply[0]);
        assertSame(listing, reply[2]);
        // The listing's response keeps its parsed list in the data map under "DATA"; two items
        // matches the two recent matches parsed in CIParsersTest.
        assertEquals(2, ((List<?>) ((AppServiceResponse) reply[1]).getData().get("DATA")).size());

        CIEventStructureService unknownEvent = new CIEventStructureService();
        unknownEvent.setEventKey("999"); // the stand-in answers 404
        reply = send(unknownEvent);
        assertEquals(false, reply[0]);
        // A failed fetch still reaches the handler, with success false and a response whose data
        // is null.
        assertNull(((AppServiceResponse) reply[1]).getData());
    }

    @Test
    public void aPastMatchAskedForInCapitalsIsReadWithThePastParser() throws Exception {
        CIMatchDetailService detail = new CIMatchDetailService();
        detail.setEventId("101");
        detail.setMatchId("1002");
        detail.setViewType("PAST");
        detail.setTimeZone("0");
        assertEquals(true, send(detail)[0]);
        // The match from the past view names a man of the match, as parsePastMatch does in
        // CIParsersTest.
        assertEquals("Tom Ashby", detail.getMatch().getManOfTheMatch().getDisplayName());
    }
}
