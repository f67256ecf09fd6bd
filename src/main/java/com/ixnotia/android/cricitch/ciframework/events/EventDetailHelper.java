package com.ixnotia.android.cricitch.ciframework.events;

import com.ixnotia.android.cricitch.ciframework.model.CricEvent;
import com.ixnotia.android.cricitch.ciframework.model.Player;
import com.ixnotia.android.cricitch.ciframework.model.Team;
import com.ximpleware.NavException;
import com.ximpleware.VTDNav;

public class EventDetailHelper {

    /**
     * Reads one event element at the navigator's current position into a CricEvent.
     */
    public static CricEvent parseEvent(VTDNav vn) throws NavException {

        CricEvent event = new CricEvent();

        event.setName(vn.q(vn.d()));
        event.setFolder(vn.q(vn.a("id")));
        String image = vn.q(vn.a("ikn"));
        if (!image.startsWith("http")) {
            image = new StringBuffer("http://").append(image).toString();
        }
        event.setImage(image);

        // Keeps the first ten characters of the date attributes; shorter values throw out of
        // range.
        event.setThumbnail(vn.q(vn.a("sdt")).substring(0, 10));
        event.setLocation(vn.q(vn.a("edt")).substring(0, 10));
        event.setKind(vn.q(vn.a("cat")));
        event.setState(vn.q(vn.a("sts")));


        // Winner and top player details are only read for completed events.
        if (event.isPast()) {
            String i = vn.q(vn.a("wnrikn"));
            if (!i.startsWith("http")) {
                i = new StringBuffer("http://").append(i).toString();
            }
            event.setDisplayDate(i);
            Team team = new Team();
            event.setTeam(team);
            team.setName(vn.q(vn.a("wnr")));

            i = vn.q(vn.a("mvpikn"));
            if (!i.startsWith("http")) {
                i = new StringBuffer("http://").append(i).toString();
            }
            event.setCaption(i);
            event.setCode(vn.q(vn.a("mvptm")));
            Player mvp = new Player();
            event.setPlayer(mvp);
            mvp.setDisplayName(vn.q(vn.a("mvp")));
        }

        return event;
    }

    public static String extractCdata(VTDNav vn) throws NavException {
        // Takes the text after the first ".dtd\">" up to "]]>"; input lacking either marker
        // throws.
        return vn.q(vn.d()).split(".dtd\">")[1].split("]]>")[0];
    }

    public static String getMatchType(VTDNav vn) throws NavException {

        String result = vn.q(vn.a("mchtp"));
        return result;
    }
}
