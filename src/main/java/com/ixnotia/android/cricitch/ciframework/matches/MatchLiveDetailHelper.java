/*
 * Reads a live match's side panels and current cards from sibling elements of the VTD-XML feed
 * into an existing Match, which each method fills in and returns. Both methods start from the
 * cursor their caller left and advance it only with NEXT_SIBLING, so the order of elements in the
 * feed decides which field each one fills. parseLiveDetail handles an optional break, optional
 * super-over info, the batsmen, the bowler and the current ball. parseCurrentCards reads the
 * result text, the man of the match and his batting and bowling figures.
 */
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
     * pushes every later element one sibling further along, which is why breakInfo and match_info
     * track the extra skip.
     */
    public static Match parseLiveDetail(VTDNav vn, Match match) throws NavException {
        String image;
        // Set to "1" once a break element has been consumed, so that one extra sibling is skipped
        // before the match-info check.
        String breakInfo = "0";

        if (vn.toElement(VTDNav.NEXT_SIBLING)) {
            // Without "NA" text, this element is left in place, and the next step passes over it.
            if (vn.getText() != -1 && vn.toString(vn.getText()).equals("NA")) {
                GenericBreak genericBreak = new GenericBreak();
                genericBreak.setMessage(vn.toString(vn.getAttrVal("dsc")));
                genericBreak.setStatus(vn.toString(vn.getAttrVal("typ")));
                image = vn.toString(vn.getAttrVal("ikn"));
                if (image.startsWith("http"))
                    genericBreak.setImage(image);
                else
                    genericBreak.setImage(
                            new StringBuffer("http://").append(image).toString());
                genericBreak.setAdImage("http://" + vn.toString(vn.getAttrVal("adikn")));
                genericBreak.setSiteUrl("http://" + vn.toString(vn.getAttrVal("url")));
                match.setGenericBreak(genericBreak);
                match.setBreakEnabled(true);
                breakInfo = "1";
            } else {
                match.setGenericBreak(null);
                match.setBreakEnabled(false);
            }
        }

        if (breakInfo.equals("1"))
            vn.toElement(VTDNav.NEXT_SIBLING);  // only executed when break info has found.

        String match_info = "0";
        // This reaches either the match-info element or, when there is none, the striker.
        if (vn.toElement(VTDNav.NEXT_SIBLING)) {
            // An "NA" text marks the match-info element, and the striker follows as the next
            // sibling; otherwise this element is itself the striker.
            if (vn.getText() != -1 && vn.toString(vn.getText()).equals("NA")) {
                match_info = "1";
                match.setSuperOverEquation(vn.toString(vn.getAttrVal("eqn")));
                match.setSuperOverFirstBatting(vn.toString(vn.getAttrVal("fbt")));
                match.setSuperOverSecondBatting(vn.toString(vn.getAttrVal("sbt")));
            } else {
                Player striker = new Player();
                match.setStriker(striker);
                striker.setDisplayName(vn.toString(vn.getAttrVal("dnm")));
                striker.setName(vn.toString(vn.getAttrVal("pid")));
                striker.setBattingFigures(vn.toString(vn.getAttrVal("fgr")));
                striker.setAchievement(vn.toString(vn.getAttrVal("ach")));
                image = vn.toString(vn.getAttrVal("big_ikn"));
                if (image.startsWith("http")) {
                    
                    striker.setImage(image);
                } else {
                    striker.setImage(new StringBuffer("http://").append(image).toString());
                }
                match_info = "0";
            }
        }

        if (match_info.equals("1") && vn.toElement(VTDNav.NEXT_SIBLING)) { // executed when the match info element was found
            Player striker = new Player();
            match.setStriker(striker);
            striker.setDisplayName(vn.toString(vn.getAttrVal("dnm")));
            striker.setName(vn.toString(vn.getAttrVal("pid")));
            striker.setBattingFigures(vn.toString(vn.getAttrVal("fgr")));
            striker.setAchievement(vn.toString(vn.getAttrVal("ach")));
            image = vn.toString(vn.getAttrVal("big_ikn"));
            if (image.startsWith("http")) {
                striker.setImage(image);
            } else {
                striker.setImage(new StringBuffer("http://").append(image).toString());
            }
        }
        
        // Each player step is skipped when no sibling remains, which leaves any earlier striker,
        // non-striker or bowler in the Match unchanged.
        if (vn.toElement(VTDNav.NEXT_SIBLING)) {
            Player nonStriker = new Player();
            match.setNonStriker(nonStriker);
            nonStriker.setDisplayName(vn.toString(vn.getAttrVal("dnm")));
            nonStriker.setName(vn.toString(vn.getAttrVal("pid")));
            nonStriker.setBattingFigures(vn.toString(vn.getAttrVal("fgr")));
            nonStriker.setAchievement(vn.toString(vn.getAttrVal("ach")));
            image = vn.toString(vn.getAttrVal("big_ikn"));
            if (image.startsWith("http")) {
                nonStriker.setImage(image);
            } else {
                nonStriker.setImage(new StringBuffer("http://").append(image).toString());
            }
        }

        if (vn.toElement(VTDNav.NEXT_SIBLING)) {
            Player bowler = new Player();
            match.setBowler(bowler);
            bowler.setDisplayName(vn.toString(vn.getAttrVal("dnm")));
            bowler.setName(vn.toString(vn.getAttrVal("pid")));
            bowler.setBowlingFigures(vn.toString(vn.getAttrVal("fgr")));
            bowler.setAchievement(vn.toString(vn.getAttrVal("ach")));
            bowler.setImage("http://" + vn.toString(vn.getAttrVal("big_ikn")));
            match.setOvers(vn.toString(vn.getAttrVal("ovr")));
            match.setOverType(vn.toString(vn.getAttrVal("ot")));
            match.setOverTotal(vn.toString(vn.getAttrVal("ovt")));
            match.setCurrentOver(vn.toString(vn.getAttrVal("cos")));
            match.setOutType(vn.toString(vn.getAttrVal("otp")));
            match.setSerialNumber(vn.toString(vn.getAttrVal("sno")));
        }

        if (vn.toElement(VTDNav.NEXT_SIBLING)) {

            // The current ball info is the element's text, while the partnership and its
            // achievement are attributes.
            match.setCurrentBallInfo(vn.toString(vn.getText()));
            match.setPartnership(vn.toString(vn.getAttrVal("psp")));
            match.setPartnershipAchievement(vn.toString(vn.getAttrVal("ach")));
        }
        return match;

    }

    /**
     * The first sibling is passed over, the second supplies the result text when it has any, and
     * the third is always read as the man of the match.
     */
    public static Match parseCurrentCards(VTDNav vn, Match match) throws NavException {
        String str;
        if (vn.toElement(VTDNav.NEXT_SIBLING)) {
            // skips the first sibling element
        }

        if (vn.toElement(VTDNav.NEXT_SIBLING)) {
            if (vn.getText() != -1) {
                match.setResultText(vn.toString(vn.getText()));
            }
        }

        // This step is not checked, so the man of the match is read from whatever element the
        // cursor is on.
        vn.toElement(VTDNav.NEXT_SIBLING);
        Player manOfTheMatch = new Player();
        match.setManOfTheMatch(manOfTheMatch);
        manOfTheMatch.setShortName(vn.toString(vn.getAttrVal("dnm")));
        manOfTheMatch.setDisplayName(vn.toString(vn.getText()));
        manOfTheMatch.setName(vn.toString(vn.getAttrVal("pid")));
        str = vn.toString(vn.getAttrVal("big_ikn"));
        if (str.startsWith("http")) {
            manOfTheMatch.setImage(str);
        } else {
            manOfTheMatch.setImage(new StringBuffer("http://").append(str).toString());
        }

        // A new batting card always replaces the earlier one: btfgr "45,30,4,2,150.0" gives 45
        // runs, 30 balls, 4 fours, 2 sixes and a strike rate of 150.0, while "n.a" or any other
        // field count leaves the card empty.
        BattingCard battingCard = new BattingCard();
        match.setBattingCard(battingCard);
        str = vn.toString(vn.getAttrVal("btfgr"));
        if (str != null && !str.equals("n.a")) {
            String[] line = str.split(",");
            if (line.length == 5) {
                battingCard.setRuns(Integer.valueOf(line[0]));
                battingCard.setBalls(Integer.valueOf(line[1]));
                battingCard.setFours(Integer.valueOf(line[2]));
                battingCard.setSixes(Integer.valueOf(line[3]));
                battingCard.setStrikeRate(Float.valueOf(line[4]).floatValue());
            }
        }

        // bwfgr "6.5,4,26,2,13.0" gives economy 6.5, 4 overs, 26 runs, 2 wickets and an average of
        // 13.0; overs go through Integer.valueOf, so "3.2" throws NumberFormatException.
        BowlingCard bowlingCard = new BowlingCard();
        match.setBowlingCard(bowlingCard);
        str = vn.toString(vn.getAttrVal("bwfgr"));
        if (str != null && !str.equals("n.a")) {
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
