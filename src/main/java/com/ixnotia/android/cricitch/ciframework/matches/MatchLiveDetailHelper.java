package com.ixnotia.android.cricitch.ciframework.matches;

import com.ixnotia.android.cricitch.ciframework.model.BattingCard;
import com.ixnotia.android.cricitch.ciframework.model.BowlingCard;
import com.ixnotia.android.cricitch.ciframework.model.GenericBreak;
import com.ixnotia.android.cricitch.ciframework.model.Match;
import com.ixnotia.android.cricitch.ciframework.model.Player;
import com.ximpleware.NavException;
import com.ximpleware.VTDNav;

public class MatchLiveDetailHelper {
    /**
     * Walks the live view's sibling elements in order. The break element, when its text is "NA",
     * pushes every later element one sibling further along, which is why s and match_info track
     * the extra skip.
     */
    public static Match parseLiveDetail(VTDNav vn, Match match) throws NavException {
        String str;
        String s = "0";

        if (vn.i(4)) {
            if (vn.d() != -1 && vn.q(vn.d()).equals("NA")) {
                GenericBreak genericBreak = new GenericBreak();
                genericBreak.setMessage(vn.q(vn.a("dsc")));
                genericBreak.setStatus(vn.q(vn.a("typ")));
                str = vn.q(vn.a("ikn"));
                if (str.startsWith("http"))
                    genericBreak.setLabel(str);
                else
                    genericBreak.setLabel(
                            new StringBuffer("http://").append(str).toString());
                genericBreak.setStartTime("http://" + vn.q(vn.a("adikn")));
                genericBreak.setEndTime("http://" + vn.q(vn.a("url")));
                match.setGenericBreak(genericBreak);
                match.setBreakEnabled(true);
                s = "1";
            } else {
                match.setGenericBreak(null);
                match.setBreakEnabled(false);
            }
        }

        // After a break the next sibling is skipped, so the match-info check starts one element
        // further on.
        if (s.equals("1"))
            vn.i(4);  // only executed when break info has found.

        String match_info = "0";
        if (vn.i(4)) {
            // An "NA" text marks the match-info element, and the player follows as the next
            // sibling; otherwise this element is itself the second player.
            if (vn.q(vn.d()).equals("NA")) {
                match_info = "1";
                match.setCity(vn.q(vn.a("eqn")));
                match.setCountry(vn.q(vn.a("fbt")));
                match.setSeriesName(vn.q(vn.a("sbt")));
            } else {
                Player playerTwo = new Player();
                match.setPlayerTwo(playerTwo);
                playerTwo.setDisplayName(vn.q(vn.a("dnm")));
                playerTwo.setName(vn.q(vn.a("pid")));
                playerTwo.setJersey(vn.q(vn.a("fgr")));
                playerTwo.setRole(vn.q(vn.a("ach")));
                str = vn.q(vn.a("big_ikn"));
                if (str.startsWith("http")) {
                    
                    playerTwo.setImage(str);
                } else {
                    playerTwo.setImage(new StringBuffer("http://").append(str).toString());
                }
                match_info = "0";
            }
        }

        if (match_info.equals("1") && vn.i(4)) { // executed when the match info element was found
            Player playerTwo = new Player();
            match.setPlayerTwo(playerTwo);
            playerTwo.setDisplayName(vn.q(vn.a("dnm")));
            playerTwo.setName(vn.q(vn.a("pid")));
            playerTwo.setJersey(vn.q(vn.a("fgr")));
            playerTwo.setRole(vn.q(vn.a("ach")));
            str = vn.q(vn.a("big_ikn"));
            if (str.startsWith("http")) {
                playerTwo.setImage(str);
            } else {
                playerTwo.setImage(new StringBuffer("http://").append(str).toString());
            }
        }
        
        if (vn.i(4)) {
            Player playerThree = new Player();
            match.setPlayerThree(playerThree);
            playerThree.setDisplayName(vn.q(vn.a("dnm")));
            playerThree.setName(vn.q(vn.a("pid")));
            playerThree.setJersey(vn.q(vn.a("fgr")));
            playerThree.setRole(vn.q(vn.a("ach")));
            str = vn.q(vn.a("big_ikn"));
            if (str.startsWith("http")) {
                playerThree.setImage(str);
            } else {
                playerThree.setImage(new StringBuffer("http://").append(str).toString());
            }
        }

        if (vn.i(4)) {
            Player playerOne = new Player();
            match.setPlayerOne(playerOne);
            playerOne.setDisplayName(vn.q(vn.a("dnm")));
            playerOne.setName(vn.q(vn.a("pid")));
            playerOne.setProfileUrl(vn.q(vn.a("fgr")));
            playerOne.setRole(vn.q(vn.a("ach")));
            playerOne.setImage("http://" + vn.q(vn.a("big_ikn")));
            match.setOvers(vn.q(vn.a("ovr")));
            match.setCommentary(vn.q(vn.a("ot")));
            match.setGroundName(vn.q(vn.a("ovt")));
            match.setResultCodes(vn.q(vn.a("cos")));
            match.setStartTime(vn.q(vn.a("otp")));
            match.setEndTime(vn.q(vn.a("sno")));
        }

        if (vn.i(4)) {

            match.setShortName(vn.q(vn.d()));
            match.setNote(vn.q(vn.a("psp")));
            match.setTournament(vn.q(vn.a("ach")));
        }
        return match;

    }

    /**
     * Walks siblings in a fixed order: an ignored first element, then result text, then man of the
     * match, whose element also carries the batting and bowling figures.
     */
    public static Match parseCurrentCards(VTDNav vn, Match match) throws NavException {
        String str;
        if (vn.i(4)) {
            // skips the first sibling element
        }

        if (vn.i(4)) {
            if (vn.d() != -1) {
                match.setResultText(vn.q(vn.d()));
            }
        }

        // This step is taken whether or not it succeeds, so a missing element leaves the cursor on
        // the previous one.
        vn.i(4);
        Player manOfTheMatch = new Player();
        match.setManOfTheMatch(manOfTheMatch);
        manOfTheMatch.setCountry(vn.q(vn.a("dnm")));
        manOfTheMatch.setDisplayName(vn.q(vn.d()));
        manOfTheMatch.setName(vn.q(vn.a("pid")));
        str = vn.q(vn.a("big_ikn"));
        if (str.startsWith("http")) {
            manOfTheMatch.setImage(str);
        } else {
            manOfTheMatch.setImage(new StringBuffer("http://").append(str).toString());
        }

        BattingCard battingCard = new BattingCard();
        match.setBattingCard(battingCard);
        str = vn.q(vn.a("btfgr"));
        if (str != null && !str.equals("n.a")) {
            // Batting figures are runs,balls,fours,sixes,strike rate, e.g. "54,40,6,2,135.0";
            // "n.a" or any other field count leaves the card at its defaults.
            String[] line = str.split(",");
            if (line.length == 5) {
                battingCard.setRuns(Integer.valueOf(line[0]));
                battingCard.setBalls(Integer.valueOf(line[1]));
                battingCard.setFours(Integer.valueOf(line[2]));
                battingCard.setSixes(Integer.valueOf(line[3]));
                battingCard.setStrikeRate(Float.valueOf(line[4]).floatValue());
            }
        }

        BowlingCard bowlingCard = new BowlingCard();
        match.setBowlingCard(bowlingCard);
        str = vn.q(vn.a("bwfgr"));
        if (str != null && !str.equals("n.a")) {
            // Bowling figures are economy,overs,runs,wickets,average, e.g. "4.5,4,18,2,9.0".
            String[] line = str.split(",");
            if (line.length == 5) {
                bowlingCard.setEconomy(Float.valueOf(line[0]).floatValue());
                bowlingCard.setOvers(Integer.valueOf(line[1]));
                bowlingCard.setRuns(Integer.valueOf(line[2]));
                bowlingCard.setWickets(Integer.valueOf(line[3]));
                bowlingCard.setAverage(Float.valueOf(line[4]).floatValue());
            }
        }
        return match;
    }

}
