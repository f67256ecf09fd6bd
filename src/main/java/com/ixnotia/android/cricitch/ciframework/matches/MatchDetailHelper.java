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
     * then the status text. Each vn.i(4) steps to the next sibling, so moving or dropping one
     * shifts every later read. Numeric attributes must parse, or a NumberFormatException is
     * thrown.
     */
    public static Match parseMatch(VTDNav vn, String showTimes) throws NavException {
        String str;
        int t;

        Match match = new Match();
        match.setMatchId(vn.q(vn.a("id")));
        match.setState(vn.q(vn.a("lvl")));
        match.setFormat(vn.q(vn.a("typ")));

        match.setStatus(vn.q(vn.a("sts")));
        match.setSeriesNumber(vn.q(vn.a("curr_sts")));
        match.setScheduledOvers(Integer.valueOf(vn.q(vn.a("mxo"))).intValue());

        // Target runs is -1 for tests and when rxo is "n.a", the marker for no target.
        if (!match.isTest()) {
            if (!vn.q(vn.a("rxo")).equals("n.a")) {
                match.setTargetRuns(Integer.valueOf(vn.q(vn.a("rxo"))).intValue());
            } else {
                match.setTargetRuns(-1);
            }
        } else {
            match.setTargetRuns(-1);
        }

        match.setMatchNumber(Integer.valueOf(vn.q(vn.a("ord"))));
        String startTime = vn.q(vn.a("dt"));
        String endTime = vn.q(vn.a("end_dt"));
        String timeText = vn.q(vn.a("local_dt"));
        String summary = vn.q(vn.a("gmt_dt"));

        match.setTimeText(timeText);
        match.setDate(startTime);
        match.setEndDate(endTime);
        match.setSummary(summary);
        str = vn.q(vn.a("typ"));
        // vn.f(2, ...) descends to the named child; the later vn.i(4) calls walk its siblings from
        // there.
        if (vn.f(2, "evt")) {
            match.setEvent(parseEvent(vn, str));
        }

        vn.i(4);

        Venue venue = new Venue();
        match.setVenue(venue);
        venue.setCity(vn.q(vn.a("city")));
        venue.setCountry(vn.q(vn.a("ctry")));
        venue.setImage(vn.q(vn.a("ikn")));
        venue.setName(vn.q(vn.d()));

        vn.i(4);

        Team teamOne = parseTeam(vn);
        Score teamOneScore;

        match.setTeamOne(teamOne);
        teamOneScore = new Score();
        match.setTeamOneFirstScore(teamOneScore);
        teamOneScore.setTeamName(teamOne.getName());
        teamOneScore.setMatchId(Integer.valueOf(match.getMatchId()));
        teamOneScore.setTeamId(Integer.valueOf(teamOne.getTeamId()));
        // Test matches hold two innings elements per team: the first only if present, the second
        // always read. vn.i(1) then returns to the parent level before moving on to the next team.
        if (match.isTest()) {
            if (vn.f(2, "ain1")) {
                parseScore(vn, teamOneScore, teamOne, match);
            }

            vn.i(4);

            Score teamOneSecondScore = new Score();

            match.setTeamOneSecondScore(teamOneSecondScore);
            teamOneSecondScore.setTeamName(teamOne.getName());
            teamOneSecondScore.setMatchId(Integer.valueOf(match.getMatchId()));
            teamOneSecondScore.setTeamId(Integer.valueOf(teamOne.getTeamId()));
            parseScore(vn, teamOneSecondScore, teamOne, match);
            vn.i(1);
        } else {
            // Limited-overs scores are attributes of the team element itself, so no child
            // navigation is needed.
            teamOneScore.setRuns(Integer.valueOf(vn.q(vn.a("rns"))));
            teamOneScore.setOvers(Float.valueOf(vn.q(vn.a("ovr"))).floatValue());
            teamOneScore.setRunRate(Float.valueOf(vn.q(vn.a("rr"))).floatValue());
            teamOneScore.setWickets(Integer.valueOf(vn.q(vn.a("wkt"))));

            if (showTimes.equals("1")) {
                String status = vn.q(vn.a("ists"));

                match.setThirdInnings(new Inning(status));
                teamOne.setInningsStatus(status);
            }
        }

        vn.i(4);
        

        Team teamTwo = parseTeam(vn);

        match.setTeamTwo(teamTwo);

        Score teamTwoScore = new Score();

        match.setTeamTwoFirstScore(teamTwoScore);
        teamTwoScore.setTeamName(teamTwo.getName());
        teamTwoScore.setMatchId(Integer.valueOf(match.getMatchId()));
        teamTwoScore.setTeamId(Integer.valueOf(teamTwo.getTeamId()));

        if (match.isTest()) {
            if (vn.f(2, "bin1")) {
                parseScore(vn, teamTwoScore, teamTwo, match);
            }

            vn.i(4);

            Score teamTwoSecondScore = new Score();

            match.setTeamTwoSecondScore(teamTwoSecondScore);
            teamTwoSecondScore.setTeamName(teamTwo.getName());
            teamTwoSecondScore.setMatchId(Integer.valueOf(match.getMatchId()));
            teamTwoSecondScore.setTeamId(Integer.valueOf(teamTwo.getTeamId()));
            parseScore(vn, teamTwoSecondScore, teamTwo, match);
            vn.i(1);
        } else {
            teamTwoScore.setRuns(Integer.valueOf(vn.q(vn.a("rns"))));
            teamTwoScore.setOvers(Float.valueOf(vn.q(vn.a("ovr"))).floatValue());
            teamTwoScore.setRunRate(Float.valueOf(vn.q(vn.a("rr"))).floatValue());
            teamTwoScore.setWickets(Integer.valueOf(vn.q(vn.a("wkt"))));
            if (showTimes.equals("1")) {
                teamTwo.setInningsStatus(vn.q(vn.a("ists")));
            }
        }

        vn.i(4);

        // With show times on, lead or chase data is read when team two's innings status is present
        // and not "completed", or when team one's first score is complete and team two has a
        // status.
        if (showTimes.equals("1") &&
                    ((teamTwo.getInningsStatus() != null) &&
                    !teamTwo.getInningsStatus().equals("completed") ||
                    teamOneScore.isComplete() &&
                    (teamTwo.getInningsStatus() != null))) {
            if (match.isTest()) {
               if(match.getTeamOneSecondScore().getOngoing().equals("yes") ||
                       match.getTeamTwoFirstScore().getOngoing().equals("yes") ||
                       match.getTeamTwoSecondScore().getOngoing().equals("yes")) {
                   match.setLeadStatus(vn.q(vn.a("led")));
                   // led holds "runs,wickets", e.g. "45,3" gives a lead of 45 with 3 wickets
                   // remaining; shorter values leave both unset.
                   String[] leadStatus = match.getLeadStatus().split(",");
                   if(leadStatus.length >= 2) {
                       match.setLeadRuns(Integer.valueOf(Integer.parseInt(leadStatus[0])));
                       match.setWicketsRemaining(Integer.valueOf(Integer.parseInt(leadStatus[1])));
                   }
               }
           } else if(teamTwo.getBatting().equals("yes")) {
                match.setMatchDescription(vn.q(vn.a("eqn")));
                Score s = new Score();
                match.setSuperOverScore(s);
                s.setTeamName(teamTwo.getName());
                // eqn must hold exactly five comma-separated fields (runs, balls, overs, wickets,
                // run rate), e.g. "12,6,1.0,0,12.0"; any other count leaves the score empty.
                String[] str1 = match.getMatchDescription().split(",");
                if(str1.length == 5) {
                    s.setRuns(Integer.valueOf(Integer.parseInt(str1[0])));
                    s.setBalls(Integer.valueOf(Integer.parseInt(str1[1])));
                    s.setOvers(Float.parseFloat(str1[2]));
                    s.setWickets(Integer.valueOf(Integer.parseInt(str1[3])));
                    s.setRunRate(Float.parseFloat(str1[4]));
                }
           }
        }
        // A missing text node yields -1, which becomes an empty status text.
        t = vn.d();
        match.setStatusText(t != -1 ? vn.q(t) : "");
        // Any value other than "yes" for toss or batting falls through to team two.
        match.setOtherTeam(teamOne.getTossWon().equals("yes") ? teamOne : teamTwo);
        match.setCurrentTeam(!teamOne.getBatting().equals("yes") ? teamTwo : teamOne);
        return match;
    }

    private static CricEvent parseEvent(VTDNav vn, String time) throws NavException {
        String str;
        CricEvent event = new CricEvent();
        event.setName(vn.q(vn.d()));
        event.setFolder(vn.q(vn.a("id")));
        str = vn.q(vn.a("ikn"));
        if (str.startsWith("http"))
            event.setImage(str);
        else
            event.setImage(new StringBuffer("http://").append(str).toString());
        event.setDescription(vn.q(vn.a("cd")));
        event.setThumbnail(vn.q(vn.a("sdt")));
        event.setLocation(vn.q(vn.a("edt")));
        event.setKind(vn.q(vn.a("cat")));
        event.setState(vn.q(vn.a("sts")));
        event.setTime(time);
        return event;
    }

    private static Team parseTeam(VTDNav vn) throws  NavException {
        Team team = new Team();
        team.setName(vn.q(vn.a("tname")));
        team.setWon(vn.q(vn.a("won")));
        team.setEventMatchId(vn.q(vn.a("evtmid")));
        team.setBatting(vn.q(vn.a("bat")));
        team.setTossWon(vn.q(vn.a("tos")));
        if (vn.a("ach") != -1)
            team.setAchievement(vn.q(vn.a("ach")));
        team.setDisplayName(vn.q(vn.a("dnm")));
        String s = vn.q(vn.a("big_ikn"));
        if (s.startsWith("http"))
            team.setBigImage(s);
        else
            team.setBigImage(new StringBuffer("http://").append(s).toString());
        return team;
    }

    // reads one innings score of a test match; empty overs or run rate count as 0
    private static void parseScore(VTDNav vn, Score score, Team team, Match match) throws NavException {
        score.setRuns(Integer.valueOf(vn.q(vn.a("rns"))));
        String overs = vn.q(vn.a("ovr"));
        score.setOvers((overs.equalsIgnoreCase("") ? Float.valueOf(0.0F) : Float.valueOf(overs)).floatValue());
        String runRate = vn.q(vn.a("rr"));
        score.setRunRate((runRate.equalsIgnoreCase("") ? Float.valueOf(0.0F) : Float.valueOf(runRate)).floatValue());
        score.setWickets(Integer.valueOf(vn.q(vn.a("wkt"))));

        int index = vn.a("bat");

        if (index != -1) {
            String status = vn.q(index);
            score.setBattingTeam(status);
            team.setBatting(status);

            // This guard re-applies the same status, so it changes nothing beyond the line above.
            if (!vn.q(vn.a("ord")).equals("-1")) {
                team.setBatting(status);
            }
        }

        index = vn.a("ists");

        if (index != -1) {
            String status = vn.q(index);
            match.setFirstInnings(new Inning(status));
            team.setInningsStatus(status);
        }

        score.setDeclared(vn.q(vn.a("dcl")).equals("1"));
        // fo is optional, so its presence is checked first; only "1" means a follow-on.
        score.setFollowOn((vn.a("fo") != -1)
                    && vn.q(vn.a("fo")).equals("1"));
    }

}
