/*
 * Parses a team list XML reply with VTD-XML into Team objects, one for each team element directly
 * under ci_rslt, each read by TeamDetailHelper at the cursor.
 */
package com.ixnotia.android.cricitch.ciframework.events.xmlparsers;

import android.util.Log;

import com.ixnotia.android.cricitch.ciframework.events.TeamDetailHelper;
import com.ixnotia.android.cricitch.ciframework.model.Team;
import com.ximpleware.AutoPilot;
import com.ximpleware.NavException;
import com.ximpleware.ParseException;
import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;
import com.ximpleware.XPathEvalException;
import com.ximpleware.XPathParseException;

import java.util.ArrayList;

public class TeamListXMLParser {

    public ArrayList<Team> parseTeams(byte xmlBytes[]) {

        ArrayList<Team> teams = new ArrayList<Team>();

        try {

            VTDGen vg = new VTDGen();
            vg.setDoc(xmlBytes);

            vg.parse(true);
            VTDNav vn = vg.getNav();
            AutoPilot ap = new AutoPilot();

            ap.bind(vn);
            vn.toElement(VTDNav.ROOT);

            ap.selectXPath("/ci_rslt/team");

            // evalXPath returns -1 once no team element remains; a root other than ci_rslt, or a
            // root with no team children, just leaves the list empty.
            while (ap.evalXPath() != -1) {

                teams.add(TeamDetailHelper.parseTeam(vn));
            }

        } catch (ParseException e) {
            Log.d("TeamListXMLParser", " XML file parsing error \n" + e);
        } catch (NavException e) {
            Log.d("TeamListXMLParser", " Exception during navigation " + e);
        } catch (XPathParseException e) {

        } catch (XPathEvalException e) {

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A failure in any step ends parsing and returns the teams read so far, never null.
        return teams;
    }
}
