/*
 * Turns one match element of the feed, reached through a VTD-XML navigator, into a Match with its
 * event, venue, two teams and their scores. parseMatch walks the children in order and hands the
 * cursor to parseEvent, parseTeam and parseScore, which read attributes wherever the cursor stands
 * and never move it themselves. Test matches get two innings scores per team from child elements,
 * while other formats read a single score from the team element. With showTimes "1", innings
 * status and lead or chase data are also read. parseScore also updates the Team's batting and
 * innings status, which parseMatch reads afterwards.
 */
package com.ixnotia.android.cricitch.ciframework.matches;

import com.ixnotia.android.cricitch.ciframework.model.CricEvent;
import com.ixnotia.android.cricitch.ciframework.model.Inning;
import com.ixnotia.android.cricitch.ciframework.model.Match;
import com.ixnotia.android.cricitch.ciframework.model.Score;
import com.ixnotia.android.cricitch.ciframework.model.Team;
import com.ixnotia.android.cricitch.ciframework.model.Venue;
import com.ximpleware.NavException;
import com.ximpleware.VTDNav;

public class MatchDetailHelper {
    /**
     * Reads a match element and its children in a fixed order: event, venue, team one, team two,
     * then the status text. Each vn.toElement(VTDNav.NEXT_SIBLING) steps to the next sibling, so
     * moving or dropping one shifts every later read. Numeric attributes must parse, or a
     * NumberFormatException is thrown.
     */
    public static Match parseMatch(VTDNav vn, String showTimes) throws NavException {
        String matchType;
        int textIndex;

        Match match = new Match();
        // The id must be a decimal integer, because every Score below stores Integer.valueOf of
        // it.
        match.setMatchId(vn.toString(vn.getAttrVal("id")));
        match.setState(vn.toString(vn.getAttrVal("lvl")));
        match.setFormat(vn.toString(vn.getAttrVal("typ")));

        match.setStatus(vn.toString(vn.getAttrVal("sts")));
        match.setPlayStatus(vn.toString(vn.getAttrVal("curr_sts")));
        // Unlike rxo, mxo has no "n.a" guard, so it must always be an integer.
        match.setScheduledOvers(Integer.valueOf(vn.toString(vn.getAttrVal("mxo"))).intValue());

        // For a non-test match, rxo "180" gives a target of 180 and "n.a" gives -1; test matches
        // always get -1.
        if (!match.isTest()) {
            if (!vn.toString(vn.getAttrVal("rxo")).equals("n.a")) {
                match.setTargetRuns(Integer.valueOf(vn.toString(vn.getAttrVal("rxo"))).intValue());
            } else {
                match.setTargetRuns(-1);
            }
        } else {
            match.setTargetRuns(-1);
        }

        // ord must parse as an integer, or NumberFormatException is thrown.
        match.setMatchNumber(Integer.valueOf(vn.toString(vn.getAttrVal("ord"))));
        String startTime = vn.toString(vn.getAttrVal("dt"));
        String endTime = vn.toString(vn.getAttrVal("end_dt"));
        String localDate = vn.toString(vn.getAttrVal("local_dt"));
        String gmtDate = vn.toString(vn.getAttrVal("gmt_dt"));

        match.setLocalDate(localDate);
        match.setDate(startTime);
        match.setEndDate(endTime);
        match.setGmtDate(gmtDate);
        // typ is read a second time for the event's match type; it holds the same value that was
        // stored as the format.
        matchType = vn.toString(vn.getAttrVal("typ"));
        // vn.toElement(VTDNav.FIRST_CHILD, ...) descends to the named child; the later
        // vn.toElement(VTDNav.NEXT_SIBLING) calls walk its siblings from there.
        if (vn.toElement(VTDNav.FIRST_CHILD, "evt")) {
            match.setEvent(parseEvent(vn, matchType));
        }

        vn.toElement(VTDNav.NEXT_SIBLING);

        // The venue element is expected as the sibling right after evt; its text is the venue
        // name, and ikn is stored without the http prefix rule used for events and teams.
        Venue venue = new Venue();
        match.setVenue(venue);
        venue.setCity(vn.toString(vn.getAttrVal("city")));
        venue.setCountry(vn.toString(vn.getAttrVal("ctry")));
        venue.setIknUrl(vn.toString(vn.getAttrVal("ikn")));
        venue.setName(vn.toString(vn.getText()));

        vn.toElement(VTDNav.NEXT_SIBLING);

        // The cursor now stands on team one's element, which parseTeam reads in place.
        Team teamOne = parseTeam(vn);
        Score teamOneScore;

        match.setTeamOne(teamOne);
        teamOneScore = new Score();
        match.setTeamOneFirstScore(teamOneScore);
        teamOneScore.setTeamName(teamOne.getName());
        // Score ids come from Integer.valueOf of the match id and the team's evtmid, so both must
        // be numeric.
        teamOneScore.setMatchId(Integer.valueOf(match.getMatchId()));
        teamOneScore.setTeamId(Integer.valueOf(teamOne.getId()));
        // Test matches hold two innings elements per team: the first only if present, the second
        // always read. vn.toElement(VTDNav.PARENT) then returns to the parent level before moving on
        // to the next team.
        if (match.isTest()) {
            // ain1 and bin1 name the first-innings children of team one and team two.
            if (vn.toElement(VTDNav.FIRST_CHILD, "ain1")) {
                parseScore(vn, teamOneScore, teamOne, match);
            }

            vn.toElement(VTDNav.NEXT_SIBLING);

            Score teamOneSecondScore = new Score();

            match.setTeamOneSecondScore(teamOneSecondScore);
            teamOneSecondScore.setTeamName(teamOne.getName());
            teamOneSecondScore.setMatchId(Integer.valueOf(match.getMatchId()));
            teamOneSecondScore.setTeamId(Integer.valueOf(teamOne.getId()));
            // The second innings' bat and ists overwrite the team's batting and innings status
            // taken from the first innings.
            parseScore(vn, teamOneSecondScore, teamOne, match);
            vn.toElement(VTDNav.PARENT);
        } else {
            // Limited-overs scores sit on the team element itself, and all four values must parse,
            // e.g. rns "156", ovr "18.4", rr "8.34", wkt "6".
            teamOneScore.setRuns(Integer.valueOf(vn.toString(vn.getAttrVal("rns"))));
            teamOneScore.setOvers(Float.valueOf(vn.toString(vn.getAttrVal("ovr"))).floatValue());
            teamOneScore.setRunRate(Float.valueOf(vn.toString(vn.getAttrVal("rr"))).floatValue());
            teamOneScore.setWickets(Integer.valueOf(vn.toString(vn.getAttrVal("wkt"))));

            if (showTimes.equals("1")) {
                String status = vn.toString(vn.getAttrVal("ists"));

                // Team one's ists goes both to the team and to the match's third-innings slot.
                match.setThirdInnings(new Inning(status));
                teamOne.setInningsStatus(status);
            }
        }

        // Steps from team one to team two's element.
        vn.toElement(VTDNav.NEXT_SIBLING);
        

        Team teamTwo = parseTeam(vn);

        match.setTeamTwo(teamTwo);

        Score teamTwoScore = new Score();

        match.setTeamTwoFirstScore(teamTwoScore);
        teamTwoScore.setTeamName(teamTwo.getName());
        teamTwoScore.setMatchId(Integer.valueOf(match.getMatchId()));
        teamTwoScore.setTeamId(Integer.valueOf(teamTwo.getId()));

        if (match.isTest()) {
            if (vn.toElement(VTDNav.FIRST_CHILD, "bin1")) {
                parseScore(vn, teamTwoScore, teamTwo, match);
            }

            vn.toElement(VTDNav.NEXT_SIBLING);

            Score teamTwoSecondScore = new Score();

            match.setTeamTwoSecondScore(teamTwoSecondScore);
            teamTwoSecondScore.setTeamName(teamTwo.getName());
            teamTwoSecondScore.setMatchId(Integer.valueOf(match.getMatchId()));
            teamTwoSecondScore.setTeamId(Integer.valueOf(teamTwo.getId()));
            parseScore(vn, teamTwoSecondScore, teamTwo, match);
            // Returns to team two's element, so that the next step reaches the element after the
            // teams.
            vn.toElement(VTDNav.PARENT);
        } else {
            teamTwoScore.setRuns(Integer.valueOf(vn.toString(vn.getAttrVal("rns"))));
            teamTwoScore.setOvers(Float.valueOf(vn.toString(vn.getAttrVal("ovr"))).floatValue());
            teamTwoScore.setRunRate(Float.valueOf(vn.toString(vn.getAttrVal("rr"))).floatValue());
            teamTwoScore.setWickets(Integer.valueOf(vn.toString(vn.getAttrVal("wkt"))));
            if (showTimes.equals("1")) {
                teamTwo.setInningsStatus(vn.toString(vn.getAttrVal("ists")));
            }
        }

        // This element supplies the led and eqn attributes and the status text read below.
        vn.toElement(VTDNav.NEXT_SIBLING);

        // With show times on, lead or chase data is read when team two's innings status is present
        // and not "completed", or when team one's first innings was declared and team two has a
        // status.
        if (showTimes.equals("1") &&
                    ((teamTwo.getInningsStatus() != null) &&
                    !teamTwo.getInningsStatus().equals("completed") ||
                    teamOneScore.isDeclared() &&
                    (teamTwo.getInningsStatus() != null))) {
            if (match.isTest()) {
               // The lead is read when team one's second innings, or team two's first or second
               // innings, has battingStatus "yes"; each of these must have been given a bat
               // attribute, because equals is called on it.
               if(match.getTeamOneSecondScore().getBattingStatus().equals("yes") ||
                       match.getTeamTwoFirstScore().getBattingStatus().equals("yes") ||
                       match.getTeamTwoSecondScore().getBattingStatus().equals("yes")) {
                   match.setLeadStatus(vn.toString(vn.getAttrVal("led")));
                   // led "45,3" gives 45 lead runs and 3 wickets remaining; with fewer than two
                   // parts, only the raw lead status is kept.
                   String[] leadStatus = match.getLeadStatus().split(",");
                   if(leadStatus.length >= 2) {
                       match.setLeadRuns(Integer.valueOf(Integer.parseInt(leadStatus[0])));
                       match.setWicketsRemaining(Integer.valueOf(Integer.parseInt(leadStatus[1])));
                   }
               }
           } else if(teamTwo.getBatting().equals("yes")) {
                match.setEquation(vn.toString(vn.getAttrVal("eqn")));
                Score equationScore = new Score();
                match.setEquationScore(equationScore);
                equationScore.setTeamName(teamTwo.getName());
                // Exactly five parts fill the equation score, so "30,24,4.0,6,7.5" gives 30 runs,
                // 24 balls, 4.0 overs, 6 wickets and a run rate of 7.5; any other count leaves
                // those fields unset.
                String[] equation = match.getEquation().split(",");
                if(equation.length == 5) {
                    equationScore.setRuns(Integer.valueOf(Integer.parseInt(equation[0])));
                    equationScore.setBalls(Integer.valueOf(Integer.parseInt(equation[1])));
                    equationScore.setOvers(Float.parseFloat(equation[2]));
                    equationScore.setWickets(Integer.valueOf(Integer.parseInt(equation[3])));
                    equationScore.setRunRate(Float.parseFloat(equation[4]));
                }
           }
        }
        textIndex = vn.getText();
        // getText returns -1 when the element has no text, and that case becomes an empty status
        // text.
        match.setStatusText(textIndex != -1 ? vn.toString(textIndex) : "");
        // teamTwo is chosen whenever team one's tos is not "yes", and the same rule on bat picks
        // the current team; in tests that bat value is the one parseScore read last.
        match.setOtherTeam(teamOne.getTossWon().equals("yes") ? teamOne : teamTwo);
        match.setCurrentTeam(!teamOne.getBatting().equals("yes") ? teamTwo : teamOne);
        return match;
    }

    private static CricEvent parseEvent(VTDNav vn, String matchType) throws NavException {
        String image;
        CricEvent event = new CricEvent();
        // The event name is the element's text, and its folder is the id attribute.
        event.setName(vn.toString(vn.getText()));
        event.setFolder(vn.toString(vn.getAttrVal("id")));
        image = vn.toString(vn.getAttrVal("ikn"));
        if (image.startsWith("http"))
            event.setImage(image);
        else
            event.setImage(new StringBuffer("http://").append(image).toString());
        event.setDescription(vn.toString(vn.getAttrVal("cd")));
        event.setStartDate(vn.toString(vn.getAttrVal("sdt")));
        event.setEndDate(vn.toString(vn.getAttrVal("edt")));
        event.setKind(vn.toString(vn.getAttrVal("cat")));
        event.setState(vn.toString(vn.getAttrVal("sts")));
        event.setMatchType(matchType);
        return event;
    }

    private static Team parseTeam(VTDNav vn) throws  NavException {
        Team team = new Team();
        team.setName(vn.toString(vn.getAttrVal("tname")));
        team.setResult(vn.toString(vn.getAttrVal("won")));
        team.setId(vn.toString(vn.getAttrVal("evtmid")));
        team.setBatting(vn.toString(vn.getAttrVal("bat")));
        team.setTossWon(vn.toString(vn.getAttrVal("tos")));
        // ach is optional and is set only when the attribute is present.
        if (vn.getAttrVal("ach") != -1)
            team.setAchievement(vn.toString(vn.getAttrVal("ach")));
        team.setCode(vn.toString(vn.getAttrVal("dnm")));
        // big_ikn follows the same http prefix rule as the event image.
        String image = vn.toString(vn.getAttrVal("big_ikn"));
        if (image.startsWith("http"))
            team.setImage(image);
        else
            team.setImage(new StringBuffer("http://").append(image).toString());
        return team;
    }

    // reads one innings score of a test match; empty overs or run rate count as 0
    private static void parseScore(VTDNav vn, Score score, Team team, Match match) throws NavException {
        score.setRuns(Integer.valueOf(vn.toString(vn.getAttrVal("rns"))));
        String overs = vn.toString(vn.getAttrVal("ovr"));
        score.setOvers((overs.equalsIgnoreCase("") ? Float.valueOf(0.0F) : Float.valueOf(overs)).floatValue());
        String runRate = vn.toString(vn.getAttrVal("rr"));
        score.setRunRate((runRate.equalsIgnoreCase("") ? Float.valueOf(0.0F) : Float.valueOf(runRate)).floatValue());
        score.setWickets(Integer.valueOf(vn.toString(vn.getAttrVal("wkt"))));

        // bat is optional; when present, it sets both the score's batting status and the team's
        // current batting.
        int index = vn.getAttrVal("bat");

        if (index != -1) {
            String status = vn.toString(index);
            score.setBattingStatus(status);
            team.setBatting(status);

            if (!vn.toString(vn.getAttrVal("ord")).equals("-1")) {
                team.setBatting(status);
            }
        }

        index = vn.getAttrVal("ists");

        if (index != -1) {
            String status = vn.toString(index);
            // The first innings of each side tell which of its scores is current.
            if (score == match.getTeamOneFirstScore()) match.setFirstInnings(new Inning(status));
            if (score == match.getTeamTwoFirstScore()) match.setSecondInnings(new Inning(status));
            team.setInningsStatus(status);
        }

        // dcl "1" marks a declared innings, which parseMatch's show-times check uses; follow-on
        // counts only when fo is present and equal to "1".
        score.setDeclared(vn.toString(vn.getAttrVal("dcl")).equals("1"));
        score.setFollowOn((vn.getAttrVal("fo") != -1)
                    && vn.toString(vn.getAttrVal("fo")).equals("1"));
    }

}
