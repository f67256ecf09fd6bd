package com.ixnotia.android.cricitch.app;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixnotia.android.cricitch.Screen;
import com.ixnotia.android.cricitch.app.events.CIPlayerDetailViewActivity;
import com.ixnotia.android.cricitch.app.events.VenueViewActivity;
import com.ixnotia.android.cricitch.ciframework.model.CricEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The CI app's player and venue screens, started with the extras their starters put, with the feed
 * stand-in's live series 101. (The event screen that starts them is out of the build until issue
 * 7's match screen, which its SCHEDULE tab opens, comes in.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CIEventScreensTest {

    private static Screen player(String pid, String name, String type) {
        CricEvent event = new CricEvent();
        event.setFolder("101");
        event.setName("Ixnotia Tri-Series 2026");
        event.setImage("img.scorefeed.example/e101.png");
        event.setThumbnail("12/01/2026");
        event.setLocation("12/31/2026");
        event.setKind("series");
        event.setState("live");
        return new Screen().launch(new Intent(RuntimeEnvironment.getApplication(), CIPlayerDetailViewActivity.class)
                .putExtra("SEL_EVENT", event).putExtra("sel_teamplayer_id", pid).putExtra("sel_teamplayer_sname", name)
                .putExtra("sel_teamplayer_typ", type).putExtra("sel_player_ikn", "http://img.scorefeed.example/p" + pid + "_big.png")
                .putExtra("sel_match_type", "ODI"));
    }

    @Test
    public void playerDetailShowsTheEventAndThePlayersBattingOrBowling() {
        Screen screen = player("2011", "R Mehra", "batsman");
        assertTrue(screen.texts().startsWith("Ixnotia Tri-Series 2026\nDec 01 2026 - Dec 31 2026\nongoing\nR Mehra\nBATTING STATS\n"
                + "[web] http://api.scores.example/evt/plrscore?cat=bat&eid=101&pid=2011&typ=ODI&rmt=1\n"));
        assertTrue(screen.tap("bwl_card").texts().contains(
                "\nBOWLING STATS\n[web] http://api.scores.example/evt/plrscore?cat=bowl&eid=101&pid=2011&typ=ODI&rmt=1\n"));
        assertTrue(player("2003", "J Whitby", "bowler").texts().contains(
                "J Whitby\nBOWLING STATS\n[web] http://api.scores.example/evt/plrscore?cat=bowl&eid=101&pid=2003"));
    }

    @Test
    public void venueGalleryShowsTheEventsVenuesWhenStartedWithItsExtras() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VenueViewActivity.class).putExtra("sel_event_id", "101");
        assertTrue(new Screen().launch(intent).texts().contains("Harbour Oval\nSydney, Australia\n"));
    }
}
