/*
 * Holds one match as read from the feed, from teams, scores and venue to live ball and over
 * details, and derives display text and match state from them. The status field gates the isPast,
 * isFuture and isLive checks that the live helpers depend on, and format drives the Test, ODI and
 * T20 checks. For live matches, currentTeam is matched by id against teamOne to pick the batting
 * side, the current score and the innings number. For Tests, firstInnings and secondInnings tell
 * whether each side is still in its first innings. equals compares matchId and status, and
 * hashCode uses matchId.
 */
package com.ixnotia.android.cricitch.ciframework.model;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Match implements Serializable  {
	private String gmtDate;
	private String localDate;
	private String currentBallInfo;
	private String currentOver;
	private String playStatus;
	private String partnershipAchievement;
	private String superOverSecondBatting;
	private String superOverEquation;
	private String superOverFirstBatting;
	private String leadStatus;
	private String equation;
	private Integer matchNumber;
	private String format;
	private String matchId;
	private Venue venue;
	private Player manOfTheMatch;
	private CricEvent event;
	private Team teamOne;
	private Team teamTwo;
	/**
	 * Holds the side now batting; the live helpers compare its id with teamOne's to choose between
	 * teamOne and teamTwo, and getLeadText prints its name.
	 */
	private Team currentTeam;
	private Team otherTeam;

	private BattingCard battingCard;
	private BowlingCard bowlingCard;
	private String date; // format mm/dd/yyyy
	private String endDate; // format mm/dd/yyyy
	private String state;
	private String status;
	private String statusText;

	/**
	 * In getInningsStage a Score with runs of -1 marks an innings not yet batted, and a null Score
	 * counts the same; hasScore looks only for runs above zero.
	 */
	private Score teamOneFirstScore;
	private Score teamTwoFirstScore;
	private Score teamOneSecondScore;
	private Score teamTwoSecondScore;
	private Score equationScore;

	private String resultText;
	
	
	private Player bowler;
	private Player striker;
	private Player nonStriker;
	
	// test innings.
	private Inning firstInnings;
	/**
	 * For Tests, getCurrentScore and getInningsNumber read firstInnings when teamOne bats and
	 * secondInnings when teamTwo bats, so both must be set for a live Test.
	 */
	private Inning secondInnings;
	private Inning thirdInnings;
	
	// meta attributes
	private int scheduledOvers;
	private int targetRuns;
	private GenericBreak genericBreak;
	private boolean breakEnabled;
	/**
	 * Signed lead of currentTeam: negative trails, zero is level and positive leads. getLeadText
	 * unboxes it, so it must be set whenever leadStatus is.
	 */
	private Integer leadRuns;
	private Integer wicketsRemaining;
	private String liveNote;
	private String overType;
	private String partnership;
	private String overTotal;
	private String outType;
	private String serialNumber;
	private String overs;

	public String getGmtDate() {
		return gmtDate;
	}

	public void setGmtDate(String gmtDate) {
		this.gmtDate = gmtDate;
	}

	public void setLocalDate(String localDate) {
		this.localDate = localDate;
	}

	public String getCurrentBallInfo() {
		return currentBallInfo;
	}

	public void setCurrentBallInfo(String currentBallInfo) {
		this.currentBallInfo = currentBallInfo;
	}

	public String getCurrentOver() {
		return currentOver;
	}

	public void setCurrentOver(String currentOver) {
		this.currentOver = currentOver;
	}

	public CricEvent getEvent() {
		return event;
	}

	public void setEvent(CricEvent event) {
		this.event = event;
	}

	public String getMatchId() {
		return matchId;
	}

	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setMatchNumber(Integer matchNumber) {
		this.matchNumber = matchNumber;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Team getTeamOne() {
		return teamOne;
	}

	public void setTeamOne(Team teamOne) {
		this.teamOne = teamOne;
	}

	public Team getTeamTwo() {
		return teamTwo;
	}

	public void setTeamTwo(Team teamTwo) {
		this.teamTwo = teamTwo;
	}

	public Score getTeamOneFirstScore() {
		return teamOneFirstScore;
	}

	public void setTeamOneFirstScore(Score teamOneFirstScore) {
		this.teamOneFirstScore = teamOneFirstScore;
	}

	public Score getTeamTwoFirstScore() {
		return teamTwoFirstScore;
	}

	public void setTeamTwoFirstScore(Score teamTwoFirstScore) {
		this.teamTwoFirstScore = teamTwoFirstScore;
	}

	public Score getTeamOneSecondScore() {
		return teamOneSecondScore;
	}

	public void setTeamOneSecondScore(Score teamOneSecondScore) {
		this.teamOneSecondScore = teamOneSecondScore;
	}

	public Score getTeamTwoSecondScore() {
		return teamTwoSecondScore;
	}

	public void setTeamTwoSecondScore(Score teamTwoSecondScore) {
		this.teamTwoSecondScore = teamTwoSecondScore;
	}

	public Score getEquationScore() {
		return equationScore;
	}

	public void setEquationScore(Score equationScore) {
		this.equationScore = equationScore;
	}

	public String getEquation() {
		return equation;
	}

	public void setEquation(String equation) {
		this.equation = equation;
	}

	public String getLeadStatus() {
		return leadStatus;
	}

	public void setLeadStatus(String leadStatus) {
		this.leadStatus = leadStatus;
	}

	public void setLeadRuns(Integer leadRuns) {
		this.leadRuns = leadRuns;
	}

	public void setWicketsRemaining(Integer wicketsRemaining) {
		this.wicketsRemaining = wicketsRemaining;
	}

	public void setSuperOverEquation(String superOverEquation) {
		this.superOverEquation = superOverEquation;
	}

	public void setSuperOverFirstBatting(String superOverFirstBatting) {
		this.superOverFirstBatting = superOverFirstBatting;
	}

	public void setSuperOverSecondBatting(String superOverSecondBatting) {
		this.superOverSecondBatting = superOverSecondBatting;
	}

	public void setCurrentTeam(Team currentTeam) {
		this.currentTeam = currentTeam;
	}

	public void setOtherTeam(Team otherTeam) {
		this.otherTeam = otherTeam;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPlayStatus() {
		return playStatus;
	}

	public void setPlayStatus(String playStatus) {
		this.playStatus = playStatus;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public Venue getVenue() {
		return venue;
	}

	public void setVenue(Venue venue) {
		this.venue = venue;
	}

	public Player getManOfTheMatch() {
		return manOfTheMatch;
	}

	public void setManOfTheMatch(Player manOfTheMatch) {
		this.manOfTheMatch = manOfTheMatch;
	}

	public BattingCard getBattingCard() {
		return battingCard;
	}

	public void setBattingCard(BattingCard battingCard) {
		this.battingCard = battingCard;
	}

	public BowlingCard getBowlingCard() {
		return bowlingCard;
	}

	public void setBowlingCard(BowlingCard bowlingCard) {
		this.bowlingCard = bowlingCard;
	}

	public String getStatusText() {
		return statusText;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public String getResultText() {
		return resultText;
	}

	public void setResultText(String resultText) {
		this.resultText = resultText;
	}
	
	public void setFirstInnings(Inning inning) {
		this.firstInnings =  inning;
	}
	
	public void setSecondInnings(Inning inning) {
		this.secondInnings =  inning;
	}
	
	public void setThirdInnings(Inning inning) {
		this.thirdInnings =  inning;
	}
	public Player getBowler() {
		return bowler;
	}

	public void setBowler(Player bowler) {
		this.bowler = bowler;
	}

	public Player getStriker() {
		return striker;
	}

	public void setStriker(Player striker) {
		this.striker = striker;
	}

	public Player getNonStriker() {
		return nonStriker;
	}

	public void setNonStriker(Player nonStriker) {
		this.nonStriker = nonStriker;
	}
	
	public int getScheduledOvers() {
		return scheduledOvers;
	}

	public void setScheduledOvers(int scheduledOvers) {
		this.scheduledOvers = scheduledOvers;
	}

	public int getTargetRuns() {
		return targetRuns;
	}

	public void setTargetRuns(int targetRuns) {
		this.targetRuns = targetRuns;
	}

	public GenericBreak getGenericBreak() {
		return genericBreak;
	}

	public void setGenericBreak(GenericBreak genericBreak) {
		this.genericBreak = genericBreak;
	}

	public void setBreakEnabled(boolean breakEnabled) {
		this.breakEnabled = breakEnabled;
	}
	
	/**
	 * Null-safe: a null status makes all three checks false.
	 */
	public boolean isPast() {
		return (status != null ?  status.equals("past") : false);
	}
	
	public boolean isFuture() {
		return (status != null ?  status.equals("futr") : false);
	}
	
	public boolean isLive() {
		return (status != null ?  status.equals("live") : false);
	}

	public boolean isAbandoned() {
		// The feed's statuses are "past", "futr" and "live" only; none marks a match abandoned.
		return false;
	}
	
	/**
	 * Format checks are case-sensitive. isT20 matches by prefix, so any format starting with "T20"
	 * counts, while Test and ODI need the exact text.
	 */
	public boolean isTest() {
		return (format!=null ? format.equals("Test") : false);
	}
	
	public boolean isOdi() {
		return  (format!=null ? format.equals("ODI") : false);
	}
	
	public boolean isT20() {
		return  (format!=null ? format.startsWith("T20") : false);
	}
	
	/**
	 * Empty unless both format and event are set. Test matches and series events get "name |
	 * format #n", and others also show state in brackets: event "Cup", state "A", format "ODI" and
	 * match 3 give "Cup [A] | ODI #3". For a non-Test match event.getKind() must be non-null,
	 * since equals is called on it. A null matchNumber prints as "#null".
	 */
	public String getDisplayTitle() {
		StringBuffer titleText = new StringBuffer("");
		String displayTitle = titleText.toString();
		if(format != null && event != null) {
			if(format.equals("Test") || event.getKind().equals("series")) {
				titleText.append(event.getName()).append(" | ").append(format);
			}
			else { 
				titleText.append(event.getName()).append(" [").append(state).append("] | ").append(format);
			}
			titleText.append(  " #"+matchNumber);
			displayTitle = titleText.toString();
		}
		return displayTitle;
	}
	
	/**
	 * Both formats are created together on the first formatDateRange call and then shared by every
	 * Match, so checking parseFormat alone is enough.
	 */
	static DateFormat parseFormat = null;
	static DateFormat displayFormat = null;
	/**
	 * Parses the first 10 characters of date as MM/dd/yyyy and shows them as dd MMM, yyyy. For a
	 * Test with an end date, both strings are split on "/". If the month tokens match, the result
	 * is start day, dash, full end date: 03/05 to 03/09 gives "05-09 Mar, …". Otherwise the two
	 * full dates are joined by a dash. Only the month token is compared, so the same month in
	 * different years still takes the short form. A parse failure yields "". Both strings need at
	 * least 10 characters.
	 */
	public String formatDateRange() {
		String dateStr = "";
		if(date != null) {
			dateStr = date.substring(0, 10);
			if(parseFormat == null) {
				parseFormat = new SimpleDateFormat("MM/dd/yyyy");
				displayFormat = new SimpleDateFormat("dd MMM, yyyy");
			}
			
			try {
				Date date1 = parseFormat.parse(dateStr);
				dateStr = displayFormat.format(date1);
				if(isTest() && endDate != null) {
					String[] dateTokens = date.split("/");
					String[]  edateTokens = endDate.split("/");
					
					String edateStr = endDate.substring(0, 10);
					Date date2 = parseFormat.parse(edateStr);
					// same month: show only the start day before the end date
					if(dateTokens[0].equalsIgnoreCase(edateTokens[0])) {
						dateStr = dateTokens[1] + "-" + displayFormat.format(date2);
					}
					else {
						dateStr += "-"+displayFormat.format(date2);
					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
				dateStr = "";
			}
			
		}
		return dateStr;
	}

	public String getPartnership() {
		return partnership;
	}

	public void setPartnership(String partnership) {
		this.partnership = partnership;
	}

	public void setLiveNote(String liveNote) {
		this.liveNote = liveNote;
	}

	public String getOverType() {
		return overType;
	}

	public void setOverType(String overType) {
		this.overType = overType;
	}

	public String getOverTotal() {
		return overTotal;
	}

	public void setOverTotal(String overTotal) {
		this.overTotal = overTotal;
	}

	public String getOutType() {
		return outType;
	}

	public void setOutType(String outType) {
		this.outType = outType;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getPartnershipAchievement() {
		return partnershipAchievement;
	}

	public void setPartnershipAchievement(String partnershipAchievement) {
		this.partnershipAchievement = partnershipAchievement;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	/**
	 * The overs bowled so far in the current innings, as the feed gives them (e.g. "28.4").
	 */
	public String getOvers() {
		return overs;
	}

	public void setOvers(String overs) {
		this.overs = overs;
	}
	
	/**
	 * Null unless live. When live, currentTeam and teamOne must be set, and the side whose id
	 * equals currentTeam's is returned as batting.
	 */
	public Team getBattingTeam() {
		return (isLive() ? (currentTeam.getId() == teamOne.getId()  ? teamOne : teamTwo) : null);
	}
	
	/**
	 * Mirror of getBattingTeam: returns the other side, again null unless live.
	 */
	public Team getBowlingTeam() {
		return (isLive() ?  (currentTeam.getId() == teamOne.getId() ? teamTwo : teamOne) : null);
	}

	/**
	 * Null unless live. When teamOne bats, a Test returns teamOneFirstScore while firstInnings is
	 * ongoing, else teamOneSecondScore, and other formats always return teamOneFirstScore. When
	 * teamTwo bats, the same pattern applies with secondInnings and the teamTwo scores.
	 */
	public Score getCurrentScore() {
		return (isLive() ? (currentTeam.getId() == teamOne.getId() ? (isTest() ? (firstInnings.isOngoing() ? teamOneFirstScore : teamOneSecondScore) : teamOneFirstScore)
					 					     : (isTest() ? (secondInnings.isOngoing() ? teamTwoFirstScore : teamTwoSecondScore) : teamTwoFirstScore)) : null);
	}
	
	// is batting first
	public boolean isBattingFirst() {
		return getInningsNumber() == 1;
	}

	/**
	 * A match that is not live always gives 2. Live limited-overs matches give 1 when teamOne bats
	 * and 2 when teamTwo bats. A live Test gives 1 while the batting side's own Inning
	 * (firstInnings for teamOne, secondInnings for teamTwo) is ongoing, else 2. For Tests the
	 * number therefore counts that side's innings, not the match's.
	 */
	public int getInningsNumber() {
		int inningsNo = 1;
		if (isLive()) {
			if (currentTeam.getId() == teamOne.getId())
				inningsNo = ((!isTest() || firstInnings.isOngoing()) ? 1 : 2);
			else
				inningsNo = (isTest() ? (secondInnings.isOngoing() ? 1 : 2) : 2);
		} else
			inningsNo = 2;
		return inningsNo;
	}

	/**
	 * Empty when leadStatus is null. For example, -1 gives "<team> trails by 1 run", 0 gives
	 * "Scores Level" and 25 gives "<team> leads by 25 runs"; "runs" is plural only above 1.
	 */
	public String getLeadText() {
		StringBuffer leadText = new StringBuffer("");
		if(leadStatus == null) 
			return leadText.toString();
		if (leadRuns < 0) {
			leadText.append(currentTeam.getName()).append(" trails by ");
			leadText.append(leadRuns * -1).append(" run")
					.append(((leadRuns * -1) > 1 ? "s" : ""));
		} else {
			if (leadRuns == 0)
				leadText.append("Scores Level");
			else {
				leadText.append(currentTeam.getName()).append(" leads by ");
				leadText.append(leadRuns).append(" run")
						.append(leadRuns > 1 ? "s" : "");
			}
		}
		return leadText.toString();
	}
	
	/**
	 * False for a missing player, a missing name, or the placeholder "n.a" in any case.
	 */
	public boolean hasManOfTheMatch() {
		return (manOfTheMatch != null && manOfTheMatch.getName() != null && !manOfTheMatch.getName().equalsIgnoreCase("n.a") ? true : false);
	}
	
	/**
	 * Any Test counts as scored; in other formats either side needs a first-innings score with
	 * runs above zero.
	 */
	public boolean hasScore() {
		return isTest() ||  (teamOneFirstScore != null && teamOneFirstScore.getRuns() > 0) || (teamTwoFirstScore != null && teamTwoFirstScore.getRuns() > 0);
	}

	/**
	 * True only when breaks are enabled and the attached break's status is "matchover", ignoring
	 * case.
	 */
	public boolean isMatchOver() {
		return (breakEnabled && genericBreak !=null && genericBreak.getStatus()!=null && genericBreak.getStatus().equalsIgnoreCase("matchover") ? true : false);
	}
	
	/**
	 * Works out which of up to four innings has been reached from which scores exist, where runs
	 * other than -1 means the score exists. In a Test, teamTwo's second score with its follow-on
	 * flag set while teamOne's second is absent gives 3, since the follow-on innings is the third.
	 * Otherwise teamTwo's second score gives 4, teamOne's second 3, teamTwo's first 2, and 1 if
	 * none exist. Other formats return 2 once teamTwo's first score exists, else 1.
	 */
	public int getInningsStage() {
		int currentInnings=1;
		if(isTest()) {
			if(teamTwoSecondScore!= null && teamTwoSecondScore.getRuns() != -1 && teamTwoSecondScore.isFollowOn() && teamOneSecondScore != null && teamOneSecondScore.getRuns() == -1) {
				currentInnings=3;
			}
			else {
				if(teamTwoSecondScore!= null && teamTwoSecondScore.getRuns() != -1) {
					currentInnings=4;
				}
				else if(teamOneSecondScore != null && teamOneSecondScore.getRuns() != -1) {
					currentInnings=3;
				}
				else {
					currentInnings =  (teamTwoFirstScore != null && teamTwoFirstScore.getRuns() != -1 ) ? 2 : 1;
				}
			}
			return currentInnings;								 
		}
		currentInnings = (teamTwoFirstScore != null && teamTwoFirstScore.getRuns() != -1 ) ? 2 : 1;
		return currentInnings;
	}
	
	/**
	 * Examples: currentOver "1,4,w" gives true, "w,1" gives false, and null gives false.
	 */
	public boolean isWon() {
		boolean isWon = false;
		if(currentOver != null) {
			String[] tokens = currentOver.split(",");
			// Won only when the last comma-separated ball of the current over is exactly "w".
			if(tokens!= null && tokens.length > 0 && tokens[tokens.length-1].equals("w")) {
				isWon = true;
			}
		}
		return isWon;
	}
	
	/**
	 * Returns an empty buffer when matchId is null. Otherwise it returns a fixed storage base plus
	 * "/", the event folder, "/", the id, "/", the id and "_": folder "f" and id "12" append
	 * "/f/12/12_". The returned buffer is mutable and ends in "_". event must be set whenever
	 * matchId is.
	 */
	public StringBuffer getStorageUrl() {
		StringBuffer storageUrl = new StringBuffer("");
		if(getMatchId() != null) {
			storageUrl = new StringBuffer("http://sc.example/st_files");
			storageUrl.append("/").append(getEvent().getFolder());
			storageUrl.append("/").append(getMatchId());
			storageUrl.append("/").append(getMatchId()).append("_");
		}
		return storageUrl;
	}
	
	/**
	 * Equal only when both matchId and status match, so the same match in another status is a
	 * different entry. Unless the argument is this object itself, this instance's matchId and
	 * status must be non-null.
	 */
	@Override
    public boolean equals(Object match2)
    {
		boolean equals=true;
        if(match2 == null || !(match2 instanceof Match))
            equals=false;
        else
        {
            if(match2==this)
                equals=true;
            else
            {
                Match matchToCompare=(Match)match2;
                if(!this.matchId.equals(matchToCompare.getMatchId()))
                    equals=false;
                else if(!this.status.equals(matchToCompare.getStatus()))
                    equals=false;
            }   
        }
        return equals;
    }

    /**
     * Uses matchId alone, which stays consistent with equals because equal matches share a
     * matchId; matchId must be non-null.
     */
    @Override
    public int hashCode()
    {
        return this.matchId.hashCode();
    }
}
