/*
 * Builds a Match from one match element of a score feed parsed with VTD-XML, reading the match
 * element's own attributes and then walking its children in a fixed order: event, venue, team A,
 * team B, and a last element holding lead or equation figures plus notes text. The single static
 * method moves one shared VTDNav cursor sideways with NEXT_SIBLING, so it depends on the children
 * appearing in exactly that order. In Test matches it also descends into each team's two innings
 * children and climbs back with PARENT. A livesumFlag of "1" turns on innings-status reading for
 * limited-overs teams and parsing of the last element; toss winner and batting team are picked
 * last from the teams' "yes" attributes.
 */
package com.ixnotia.android.cricitch.helper;

import com.ixnotia.android.cricitch.model.CricEvent;
import com.ixnotia.android.cricitch.model.Match;
import com.ixnotia.android.cricitch.ciframework.model.Score;
import com.ixnotia.android.cricitch.model.Team;
import com.ixnotia.android.cricitch.ciframework.model.Venue;
import com.ximpleware.VTDNav;

public class MatchDetailHelper {
	
	/**
	 * Expects vn on the match element and returns with the cursor on the last child read for
	 * notes. Any numeric attribute that is not a plain number makes Integer.valueOf or
	 * Float.valueOf throw, so the caller gets the exception and no Match.
	 */
	public static Match getMatchDetail(VTDNav vn, String livesumFlag) throws Exception {
		Match aMatch = new Match();
		// Holds indexes returned by getAttrVal and getText, where -1 means the attribute or text
		// is absent.
		int idx=-1;
		aMatch.setMatchId(vn.toString(vn.getAttrVal("id")));
		aMatch.setMatchLevel(vn.toString(vn.getAttrVal("lvl")));
		aMatch.setMatchType(vn.toString(vn.getAttrVal("typ")));
		aMatch.setStatus(vn.toString(vn.getAttrVal("sts")));
		aMatch.setMaxOvers(Integer.valueOf(vn.toString(vn.getAttrVal("mxo"))));
		// Only non-Test matches read real overs; an rxo of "n.a", like every Test match, stores
		// -1. For example rxo="50" gives 50, rxo="n.a" gives -1.
		if (!aMatch.getMatchType().equals("Test")) {
			if(!vn.toString(vn.getAttrVal("rxo")).equals("n.a")) aMatch.setRealOvers(Integer.valueOf(vn.toString(vn.getAttrVal("rxo"))));
			else aMatch.setRealOvers(-1);
		} else {
			aMatch.setRealOvers(-1);
		}
		aMatch.setMatchOrder(Integer.valueOf(vn.toString(vn.getAttrVal("ord"))));
		
		String matchDateStr = vn.toString(vn.getAttrVal("dt"));
		aMatch.setDateStr(matchDateStr);
	
		//set event details for the match
		if(vn.toElement(VTDNav.FIRST_CHILD, "evt")) {
			// After toElement succeeds, the cursor sits on evt, so its text is the event name and
			// its attributes are read there; the following NEXT_SIBLING moves on from evt.
			CricEvent cevt = new CricEvent();
			aMatch.setEvent(cevt);
			cevt.setName(vn.toString(vn.getText()));
			cevt.setEventId(vn.toString(vn.getAttrVal("id")));
			cevt.setIknUrl(vn.toString(vn.getAttrVal("ikn")));
			cevt.setCode(vn.toString(vn.getAttrVal("cd")));
			cevt.setStartDateStr(vn.toString(vn.getAttrVal("sdt")));
			cevt.setEndDateStr(vn.toString(vn.getAttrVal("edt")));
			cevt.setEventCategory(vn.toString(vn.getAttrVal("cat")));
			cevt.setStatus(vn.toString(vn.getAttrVal("sts")));
		}
		
		//set venue details for the match
		vn.toElement(VTDNav.NEXT_SIBLING);
		// The venue is the element right after evt, and its text content is the venue name.
		Venue vnu = new Venue();
		aMatch.setVenue(vnu);
		vnu.setCity(vn.toString(vn.getAttrVal("city")));
		vnu.setCountry(vn.toString(vn.getAttrVal("ctry")));
		vnu.setIknUrl(vn.toString(vn.getAttrVal("ikn")));
		vnu.setName(vn.toString(vn.getText()));
	 	
		//set team a details for the match
		vn.toElement(VTDNav.NEXT_SIBLING);
		// Team A is the element right after the venue.
		Team teamA = new Team();
		aMatch.setTeamA(teamA);
		teamA.setName(vn.toString(vn.getAttrVal("tname")));
		teamA.setWonStatus(vn.toString(vn.getAttrVal("won")));
		teamA.setTeamId(vn.toString(vn.getAttrVal("evtmid")));
		teamA.setBattingStatus(vn.toString(vn.getAttrVal("bat")));
		teamA.setTossWinningStatus(vn.toString(vn.getAttrVal("tos")));
		// Achievement is set only when ach exists, so it is never read from index -1.
		idx = vn.getAttrVal("ach");
		if (idx != -1 ) {
			teamA.setAchievement(vn.toString(vn.getAttrVal("ach")));
		}
		teamA.setShortName(vn.toString(vn.getAttrVal("dnm")));
		teamA.setIknUrl("http://"+vn.toString(vn.getAttrVal("ikn")));

		Score teamAScore = new Score();
		aMatch.setTeamAScore(teamAScore);
		teamAScore.setTeamName(teamA.getName());
		// Match id and team id are parsed back from their strings here, so both must be decimal
		// integers or Integer.valueOf throws.
		teamAScore.setMatchId(Integer.valueOf(aMatch.getMatchId()));
		teamAScore.setTeamId(Integer.valueOf(teamA.getTeamId()));
		// In a Test match team A's element holds innings children: ain1 for the first innings,
		// then its next sibling for the second.
		if (aMatch.isTestMatch()) {
			if (vn.toElement(VTDNav.FIRST_CHILD, "ain1")) {
				teamAScore.setRuns(Integer.valueOf(vn.toString(vn.getAttrVal("rns"))));
				teamAScore.setOvers(Float.valueOf(vn.toString(vn.getAttrVal("ovr"))));
				teamAScore.setRunRate(Float.valueOf(vn.toString(vn.getAttrVal("rr"))));
				teamAScore.setWickets(Integer.valueOf(vn.toString(vn.getAttrVal("wkt"))));
				// A bat attribute on the innings overwrites the team-level batting status read
				// from the team element.
				idx = vn.getAttrVal("bat");
                if (idx != -1) {
                	teamAScore.setBattingStatus(vn.toString(vn.getAttrVal("bat")));
                	teamA.setBattingStatus(vn.toString(vn.getAttrVal("bat")));
                }
                idx = vn.getAttrVal("ists");
                if (idx != -1) teamA.setInningsStatus(vn.toString(vn.getAttrVal("ists")));
				// Only an exact "1" marks a declaration; any other value gives false.
				if (vn.toString(vn.getAttrVal("dcl")).equals("1")) {
					teamAScore.setDeclared(true);
				} else {
					teamAScore.setDeclared(false);
				}
				// Follow-on starts false and becomes true only when fo exists and equals "1".
				teamAScore.setFollowOn(false);
				idx = vn.getAttrVal("fo");
                if (idx != -1) {
                	if (vn.toString(vn.getAttrVal("fo")).equals("1")) {
						teamAScore.setFollowOn(true);
					}
				}
			}
			
			//second innings of team A
			vn.toElement(VTDNav.NEXT_SIBLING);
			Score teamAScore2 = new Score();
			aMatch.setTeamAScore2(teamAScore2);
			teamAScore2.setTeamName(teamA.getName());
			teamAScore2.setMatchId(Integer.valueOf(aMatch.getMatchId()));
			teamAScore2.setTeamId(Integer.valueOf(teamA.getTeamId()));
			// Runs and wickets must be numbers here, but an empty ovr or rr maps to 0 below, so a
			// second innings that has not started still parses.
			teamAScore2.setRuns(Integer.valueOf(vn.toString(vn.getAttrVal("rns"))));
			if (!vn.toString(vn.getAttrVal("ovr")).equalsIgnoreCase("")) {
				teamAScore2.setOvers(Float.valueOf(vn.toString(vn.getAttrVal("ovr"))));
			} else teamAScore2.setOvers(0f);
			if (!vn.toString(vn.getAttrVal("rr")).equalsIgnoreCase("")) {
				teamAScore2.setRunRate(Float.valueOf(vn.toString(vn.getAttrVal("rr"))));
			} else teamAScore2.setRunRate(0f);
			teamAScore2.setWickets(Integer.valueOf(vn.toString(vn.getAttrVal("wkt"))));
			idx = vn.getAttrVal("bat");
            if (idx != -1) {
            	teamAScore2.setBattingStatus(vn.toString(vn.getAttrVal("bat")));
            	// Read after the first innings, so the second innings' bat and ists values win on
            	// the Team when both are present.
            	teamA.setBattingStatus(vn.toString(vn.getAttrVal("bat")));
            }
            idx = vn.getAttrVal("ists");
            if (idx != -1) teamA.setInningsStatus(vn.toString(vn.getAttrVal("ists")));
			if (vn.toString(vn.getAttrVal("dcl")).equals("1")) {
				teamAScore2.setDeclared(true);
			} else {
				teamAScore2.setDeclared(false);
			}
			teamAScore2.setFollowOn(false);
			idx = vn.getAttrVal("fo");
            if (idx != -1) {
            	if (vn.toString(vn.getAttrVal("fo")).equals("1")) {
					teamAScore2.setFollowOn(true);
				}
			}
			// Returns the cursor from the second innings to team A's element so the next
			// NEXT_SIBLING reaches team B.
			vn.toElement(VTDNav.PARENT);
		} else {
			// Limited-overs scores sit directly on the team element as attributes, with no innings
			// children.
			teamAScore.setRuns(Integer.valueOf(vn.toString(vn.getAttrVal("rns"))));
			teamAScore.setOvers(Float.valueOf(vn.toString(vn.getAttrVal("ovr"))));
			teamAScore.setRunRate(Float.valueOf(vn.toString(vn.getAttrVal("rr"))));
			teamAScore.setWickets(Integer.valueOf(vn.toString(vn.getAttrVal("wkt"))));
			// Innings status is only taken when livesumFlag is "1"; otherwise it stays unset.
			if (livesumFlag.equals("1")) {
                teamA.setInningsStatus(vn.toString(vn.getAttrVal("ists")));
			}
		}
		
		//set team B details for the match
		vn.toElement(VTDNav.NEXT_SIBLING);
		// Team B is read exactly as team A, from the element after team A.
		Team teamB = new Team();
		aMatch.setTeamB(teamB);
		teamB.setName(vn.toString(vn.getAttrVal("tname")));
		teamB.setWonStatus(vn.toString(vn.getAttrVal("won")));
		teamB.setTeamId(vn.toString(vn.getAttrVal("evtmid")));
		teamB.setBattingStatus(vn.toString(vn.getAttrVal("bat")));
		teamB.setTossWinningStatus(vn.toString(vn.getAttrVal("tos")));
		idx = vn.getAttrVal("ach");
		if (idx != -1) teamB.setAchievement(vn.toString(vn.getAttrVal("ach")));
		teamB.setShortName(vn.toString(vn.getAttrVal("dnm")));
		teamB.setIknUrl("http://"+vn.toString(vn.getAttrVal("ikn")));
		
		Score teamBScore = new Score();
		aMatch.setTeamBScore(teamBScore);
		teamBScore.setTeamName(teamB.getName());
		teamBScore.setMatchId(Integer.valueOf(aMatch.getMatchId()));
		teamBScore.setTeamId(Integer.valueOf(teamB.getTeamId()));
		if (aMatch.isTestMatch()) {
			// Team B's first innings is bin1, with the second innings as its next sibling.
			if (vn.toElement(VTDNav.FIRST_CHILD,"bin1")) {
				teamBScore.setRuns(Integer.valueOf(vn.toString(vn.getAttrVal("rns"))));
				teamBScore.setOvers(Float.valueOf(vn.toString(vn.getAttrVal("ovr"))));
				teamBScore.setRunRate(Float.valueOf(vn.toString(vn.getAttrVal("rr"))));
				teamBScore.setWickets(Integer.valueOf(vn.toString(vn.getAttrVal("wkt"))));
				idx = vn.getAttrVal("bat");
                if (idx != -1) {
                	teamBScore.setBattingStatus(vn.toString(vn.getAttrVal("bat")));
                	teamB.setBattingStatus(vn.toString(vn.getAttrVal("bat")));
                }
                idx = vn.getAttrVal("ists");
                if (idx != -1) teamB.setInningsStatus(vn.toString(vn.getAttrVal("ists")));
				if (vn.toString(vn.getAttrVal("dcl")).equals("1")) {
					teamBScore.setDeclared(true);
				} else {
					teamBScore.setDeclared(false);
				}
				teamBScore.setFollowOn(false);
				idx = vn.getAttrVal("fo");
	            if (idx != -1) {
	            	if (vn.toString(vn.getAttrVal("fo")).equals("1")) {
						teamBScore.setFollowOn(true);
					}
				}
			}
			
			//second innings score following team B's first innings
			vn.toElement(VTDNav.NEXT_SIBLING);
			Score teamBScore2 = new Score();
			aMatch.setTeamBScore2(teamBScore2);
			teamBScore2.setTeamName(teamB.getName());
			teamBScore2.setMatchId(Integer.valueOf(aMatch.getMatchId()));
			teamBScore2.setTeamId(Integer.valueOf(teamB.getTeamId()));
			teamBScore2.setRuns(Integer.valueOf(vn.toString(vn.getAttrVal("rns"))));
			if (!vn.toString(vn.getAttrVal("ovr")).equalsIgnoreCase("")) {
				teamBScore2.setOvers(Float.valueOf(vn.toString(vn.getAttrVal("ovr"))));
			} else teamBScore2.setOvers(0f);
			if (!vn.toString(vn.getAttrVal("rr")).equalsIgnoreCase("")) {
				teamBScore2.setRunRate(Float.valueOf(vn.toString(vn.getAttrVal("rr"))));
			} else teamBScore2.setRunRate(0f);
			teamBScore2.setWickets(Integer.valueOf(vn.toString(vn.getAttrVal("wkt"))));
			idx = vn.getAttrVal("bat");
            if (idx != -1) {
            	teamBScore2.setBattingStatus(vn.toString(vn.getAttrVal("bat")));
            	teamB.setBattingStatus(vn.toString(vn.getAttrVal("bat")));
            }
            idx = vn.getAttrVal("ists");
            if (idx != -1) teamB.setInningsStatus(vn.toString(vn.getAttrVal("ists")));
			if (vn.toString(vn.getAttrVal("dcl")).equals("1")) {
				teamBScore2.setDeclared(true);
			} else {
				teamBScore2.setDeclared(false);
			}
			teamBScore2.setFollowOn(false);
			idx = vn.getAttrVal("fo");
            if (idx != -1) {
            	if (vn.toString(vn.getAttrVal("fo")).equals("1")) {
					teamBScore2.setFollowOn(true);
				}
			}
			// Climbs back to team B's element so the next NEXT_SIBLING reaches the element after
			// it.
			vn.toElement(VTDNav.PARENT);
		} else {
			teamBScore.setRuns(Integer.valueOf(vn.toString(vn.getAttrVal("rns"))));
			teamBScore.setOvers(Float.valueOf(vn.toString(vn.getAttrVal("ovr"))));
			teamBScore.setRunRate(Float.valueOf(vn.toString(vn.getAttrVal("rr"))));
			teamBScore.setWickets(Integer.valueOf(vn.toString(vn.getAttrVal("wkt"))));
			if (livesumFlag.equals("1")) {
                teamB.setInningsStatus(vn.toString(vn.getAttrVal("ists")));
			}
		}
		
		// Moves to the element after team B, which carries the led or eqn attribute and the notes
		// text.
		vn.toElement(VTDNav.NEXT_SIBLING);
		//Equation Parsing..
		
		if (livesumFlag.equals("1")) {
		// && binds tighter than ||, so this reads (status non-null and not "completed") or (team
		// A's first innings declared and status non-null). For example status "completed" with a
		// team A declaration still passes.
		if (teamB.getInningsStatus() != null && !teamB.getInningsStatus().equals("completed") || (teamAScore.isDeclared() && teamB.getInningsStatus() != null) ) {
			if (aMatch.isTestMatch()) {
				// Lead data is read when team A's second innings or either team B innings has bat
				// "yes".
				if (aMatch.getTeamAScore2().getBattingStatus().equals("yes") || aMatch.getTeamBScore().getBattingStatus().equals("yes") || aMatch.getTeamBScore2().getBattingStatus().equals("yes")) {
					aMatch.setLeadInfoStr(vn.toString(vn.getAttrVal("led")));
					// led holds comma-separated lead runs and remaining wickets: "120,6" gives
					// lead 120 and 6 wickets.
					aMatch.setLeadRuns(Integer.parseInt(aMatch.getLeadInfoStr().split(",")[0]));
					aMatch.setRemainingWickets(Integer.parseInt(aMatch.getLeadInfoStr().split(",")[1]));
	        	}
			} else if (teamB.getBattingStatus().equals("yes")) {
				// In a limited-overs chase eqn holds five comma-separated fields: runs, balls,
				// overs, wickets, run rate. For example "45,30,5.0,4,9.0" gives 45 runs, 30 balls,
				// 5.0 overs, 4 wickets, 9.0 rate; fewer fields make the index access throw.
				aMatch.setEquationStr(vn.toString(vn.getAttrVal("eqn")));
				Score equation = new Score();
				aMatch.setEquation(equation);
				equation.setTeamName(teamB.getName());
				equation.setRuns(Integer.parseInt(aMatch.getEquationStr().split(",")[0]));
				equation.setBalls(Integer.parseInt(aMatch.getEquationStr().split(",")[1]));
				equation.setOvers(Float.parseFloat(aMatch.getEquationStr().split(",")[2]));
				equation.setWickets(Integer.parseInt(aMatch.getEquationStr().split(",")[3]));
				equation.setRunRate(Float.parseFloat(aMatch.getEquationStr().split(",")[4]));
			}
		}
		}
		//Notes
		idx = vn.getText();
        // getText returns -1 when the element has no text, leaving notes unset.
        if (idx != -1) aMatch.setNotes(vn.toString(idx));
		
		//set toss winner of the match
		if (teamA.getTossWinningStatus().equals("yes")) {
			aMatch.setTossWinner(teamA);
		} else {
			aMatch.setTossWinner(teamB);
		}
		
		//set currently batting team
		if (teamA.getBattingStatus().equals("yes")) {
			aMatch.setBatting(teamA);
		} else {
			aMatch.setBatting(teamB);
		}
		
		return aMatch;
	}

}
