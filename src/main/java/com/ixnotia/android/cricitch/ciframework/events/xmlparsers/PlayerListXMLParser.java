/*
 * Parses a player list XML reply with VTD-XML into Player objects, one for each player element
 * under the ci_rslt root, each read by PlayerDetailHelper while the cursor is on it.
 */
package com.ixnotia.android.cricitch.ciframework.events.xmlparsers;

import android.util.Log;

import com.ixnotia.android.cricitch.ciframework.events.PlayerDetailHelper;
import com.ixnotia.android.cricitch.ciframework.model.Player;
import com.ximpleware.AutoPilot;
import com.ximpleware.NavException;
import com.ximpleware.ParseException;
import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;
import com.ximpleware.XPathEvalException;
import com.ximpleware.XPathParseException;

import java.util.ArrayList;

public class PlayerListXMLParser {

    public ArrayList<Player> parsePlayers(byte xmlBytes[]) {

        ArrayList<Player> players = new ArrayList<Player>();

        try {

            VTDGen vg = new VTDGen();
            vg.setDoc(xmlBytes);

            // parse must build the index before getNav returns a navigator; bytes that are not
            // well-formed XML throw ParseException here and give an empty list.
            vg.parse(true);
            VTDNav vn = vg.getNav();
            AutoPilot ap = new AutoPilot();

            ap.bind(vn);
            vn.toElement(VTDNav.ROOT);

            ap.selectXPath("/ci_rslt/player");

            while (ap.evalXPath() != -1) {

                players.add(PlayerDetailHelper.parsePlayer(vn));
            }

        } catch (ParseException e) {
            Log.d("PlayerListXMLParser", " XML file parsing error \n" + e);
        } catch (NavException e) {
            Log.d("PlayerListXMLParser", " Exception during navigation " + e);
        } catch (XPathParseException e) {

        } catch (XPathEvalException e) {

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Players read before any failure are kept, so the result is never null.
        return players;
    }
}
