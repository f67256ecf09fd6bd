/*
 * Static readers that turn the element under a VTDNav cursor into model objects or strings. The
 * XML parsers call them once for each element their XPath selects, so each method reads only the
 * current element's text and attributes.
 */
package com.ixnotia.android.cricitch.ciframework.events;

import com.ixnotia.android.cricitch.ciframework.model.CricEvent;
import com.ixnotia.android.cricitch.ciframework.model.Player;
import com.ixnotia.android.cricitch.ciframework.model.Team;
import com.ximpleware.NavException;
import com.ximpleware.VTDNav;

public class EventDetailHelper {

    public static CricEvent parseEvent(VTDNav vn) throws NavException {

        CricEvent event = new CricEvent();

        event.setName(vn.toString(vn.getText()));
        event.setFolder(vn.toString(vn.getAttrVal("id")));
        String image = vn.toString(vn.getAttrVal("ikn"));
        if (!image.startsWith("http")) {
            image = new StringBuffer("http://").append(image).toString();
        }
        event.setImage(image);

        // Only the first ten characters of "sdt" and "edt" are kept; a shorter value throws
        // StringIndexOutOfBoundsException, which ends the calling parser's loop.
        event.setStartDate(vn.toString(vn.getAttrVal("sdt")).substring(0, 10));
        event.setEndDate(vn.toString(vn.getAttrVal("edt")).substring(0, 10));
        event.setKind(vn.toString(vn.getAttrVal("cat")));
        event.setState(vn.toString(vn.getAttrVal("sts")));


        // Only past events read the winner and mvp attributes, and the Team and Player built here
        // carry just a name.
        if (event.isPast()) {
            String imageUrl = vn.toString(vn.getAttrVal("wnrikn"));
            if (!imageUrl.startsWith("http")) {
                imageUrl = new StringBuffer("http://").append(imageUrl).toString();
            }
            event.setWinnerImage(imageUrl);
            Team team = new Team();
            event.setTeam(team);
            team.setName(vn.toString(vn.getAttrVal("wnr")));

            imageUrl = vn.toString(vn.getAttrVal("mvpikn"));
            if (!imageUrl.startsWith("http")) {
                imageUrl = new StringBuffer("http://").append(imageUrl).toString();
            }
            event.setMvpImage(imageUrl);
            event.setMvpTeam(vn.toString(vn.getAttrVal("mvptm")));
            Player mvp = new Player();
            event.setPlayer(mvp);
            mvp.setDisplayName(vn.toString(vn.getAttrVal("mvp")));
        }

        return event;
    }

    public static String extractCdata(VTDNav vn) throws NavException {
        // split takes regular expressions, so the dot in ".dtd" matches any character. Text of the
        // form header.dtd">BODY]]>tail yields BODY, and text without the marker throws
        // ArrayIndexOutOfBoundsException.
        return vn.toString(vn.getText()).split(".dtd\">")[1].split("]]>")[0];
    }

    public static String getMatchType(VTDNav vn) throws NavException {

        return vn.toString(vn.getAttrVal("mchtp"));
    }
}
