/*
 * Holds the state of one cricket match as a serializable bean: the two teams, two score and two
 * inning slots per team, the current bowler, striker and non-striker with their cards, status,
 * dates and several prebuilt text and HTML fragments. Nearly every member is a plain getter or
 * setter with no checks or defaults. The only logic is in three groups of methods: status and
 * match-type predicates that compare fixed strings, two label builders that combine the attached
 * CricEvent with type, level and order, and two date formatters that split dateStr on '/'. Related
 * fields such as hasBreak and lastBreak, or date and dateStr, are each set separately and never
 * kept in step here.
 */
package com.ixnotia.android.cricitch.model;

import com.ixnotia.android.cricitch.ciframework.model.BattingCard;
import com.ixnotia.android.cricitch.ciframework.model.BowlingCard;
import com.ixnotia.android.cricitch.ciframework.model.Player;
import com.ixnotia.android.cricitch.ciframework.model.Score;
import com.ixnotia.android.cricitch.ciframework.model.Venue;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

/**
 * Java serialization writes every non-transient field, so each object stored here must itself be
 * serializable or writing the match fails with NotSerializableException. That covers the Team,
 * Score, Inning, Player, card and CricEvent references and the contents of keywords and next2Bat.
 * No serialVersionUID is declared, so the runtime computes one from the class shape, and adding or
 * removing fields changes it.
 */
public class Match implements Serializable {
	private String status;
	private String matchId;
	private String matchType;
	/**
	 * Boxed, so it stays null until set, and the label methods then print it as "null", e.g. "(ODI
	 * #null)".
	 */
	private Integer matchOrder;
	private String matchLevel;
	private Team teamA;
	private Team teamB;
	/**
	 * The ...2 score and inning slots are separate fields from the first ones; nothing in this
	 * class copies or derives one from another.
	 */
	private Score teamAScore;
	private Score teamBScore;
	private Score teamAScore2;
	private Score teamBScore2;
	private Team batting;
	private Team tossWinner;
	private Player bowler;
	private Player striker;
	private Player nonStriker;
	/**
	 * date and dateStr are not linked: setting one leaves the other unchanged, and getFormatDate
	 * and getDateddmmyy read only dateStr.
	 */
	private Date date;
	private String dateStr;
	private Venue venue;
	private Team winner;
	private Player pom;
	private String notes;
	private String summary;
	private Inning inngTeamA;
	private Inning inngTeamB;
	private Inning inngTeamA2;
	private Inning inngTeamB2;
	private BowlingCard bowlerBowlingCard;
	private BattingCard strikerBattingCard;
	private BattingCard nonStrikerBattingCard;
	private String dlMethodStr;
	private String leadInfoStr;
	private Integer leadRuns;
	private Integer remainingWickets;
	private Score soEquation;
	private Score equation;
	private String equationStr;
	private String soEquationStr;
	private String soFBatStr;
	private String soSBatStr;
	private BowlingCard pomBowlingCard;
	private BattingCard pomBattingCard;
	private CricEvent event;
	private String overComparisonHtmlString;
	private String testMatchDaySummaryHtmlString;
	private String ataglanceHtmlString;
	private String partnershipPerfHtml;
	private String currOverScorePerfHtml;
	private String currInfo;
	/**
	 * Read through hasAnyBreak and written through setHasBreak; it is not derived from lastBreak,
	 * so the two can disagree unless both are set.
	 */
	private boolean hasBreak;
	private BattingCard pshpBattingCard;
	/**
	 * Hashtable.put throws NullPointerException on a null key or value, so no entry stored here
	 * can be null.
	 */
	private Hashtable<String, String> keywords;
	/**
	 * Primitive ints default to 0 when never set, unlike the boxed Integer fields, which default
	 * to null.
	 */
	private int maxOvers;
	private int realOvers;
	private String currOver;
	private String currOverRuns;
	private String currOverType;
	private String outType;
	private String serialNo;
	private ArrayList<Player> next2Bat;
	private GenericBreak lastBreak;
	private String partnershipAch;

	public String getCurrInfo() {
		return currInfo;
	}

	public void setCurrInfo(String currInfo) {
		this.currInfo = currInfo;
	}

	public String getCurrOverScorePerfHtml() {
		return currOverScorePerfHtml;
	}

	public void setCurrOverScorePerfHtml(String currOverScorePerfHtml) {
		this.currOverScorePerfHtml = currOverScorePerfHtml;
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

	public String getMatchType() {
		return matchType;
	}

	public void setMatchType(String matchType) {
		this.matchType = matchType;
	}

	public Integer getMatchOrder() {
		return matchOrder;
	}

	public void setMatchOrder(Integer matchOrder) {
		this.matchOrder = matchOrder;
	}

	public String getMatchLevel() {
		return matchLevel;
	}

	public void setMatchLevel(String matchLevel) {
		this.matchLevel = matchLevel;
	}

	public Team getTeamA() {
		return teamA;
	}

	public void setTeamA(Team teamA) {
		this.teamA = teamA;
	}

	public Team getTeamB() {
		return teamB;
	}

	public void setTeamB(Team teamB) {
		this.teamB = teamB;
	}

	public Score getTeamAScore() {
		return teamAScore;
	}

	public void setTeamAScore(Score teamAScore) {
		this.teamAScore = teamAScore;
	}

	public Score getTeamBScore() {
		return teamBScore;
	}

	public void setTeamBScore(Score teamBScore) {
		this.teamBScore = teamBScore;
	}

	public Score getTeamAScore2() {
		return teamAScore2;
	}

	public void setTeamAScore2(Score teamAScore2) {
		this.teamAScore2 = teamAScore2;
	}

	public Score getTeamBScore2() {
		return teamBScore2;
	}

	public void setTeamBScore2(Score teamBScore2) {
		this.teamBScore2 = teamBScore2;
	}

	public Score getEquation() {
		return equation;
	}

	public void setEquation(Score equation) {
		this.equation = equation;
	}

	public String getEquationStr() {
		return equationStr;
	}

	public void setEquationStr(String equationStr) {
		this.equationStr = equationStr;
	}

	public String getDlMethodStr() {
		return dlMethodStr;
	}

	public void setDlMethodStr(String dlMethodStr) {
		this.dlMethodStr = dlMethodStr;
	}

	public String getLeadInfoStr() {
		return leadInfoStr;
	}

	public void setLeadInfoStr(String leadInfoStr) {
		this.leadInfoStr = leadInfoStr;
	}

	public Integer getLeadRuns() {
		return leadRuns;
	}

	public void setLeadRuns(Integer leadRuns) {
		this.leadRuns = leadRuns;
	}

	public Integer getRemainingWickets() {
		return remainingWickets;
	}

	public void setRemainingWickets(Integer remainingWickets) {
		this.remainingWickets = remainingWickets;
	}

	public Score getSoEquation() {
		return soEquation;
	}

	public void setSoEquation(Score soEquation) {
		this.soEquation = soEquation;
	}

	public String getSoEquationStr() {
		return soEquationStr;
	}

	public void setSoEquationStr(String soEquationStr) {
		this.soEquationStr = soEquationStr;
	}

	public String getSoFBatStr() {
		return soFBatStr;
	}

	public void setSoFBatStr(String soFBatStr) {
		this.soFBatStr = soFBatStr;
	}

	public String getSoSBatStr() {
		return soSBatStr;
	}

	public void setSoSBatStr(String soSBatStr) {
		this.soSBatStr = soSBatStr;
	}

	public Team getBatting() {
		return batting;
	}

	public void setBatting(Team batting) {
		this.batting = batting;
	}

	public Team getTossWinner() {
		return tossWinner;
	}

	public void setTossWinner(Team tossWinner) {
		this.tossWinner = tossWinner;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getDateStr() {
		return dateStr;
	}

	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}

	public Venue getVenue() {
		return venue;
	}

	public void setVenue(Venue venue) {
		this.venue = venue;
	}

	public Team getWinner() {
		return winner;
	}

	public void setWinner(Team winner) {
		this.winner = winner;
	}

	public Player getPom() {
		return pom;
	}

	public void setPom(Player pom) {
		this.pom = pom;
	}

	public BattingCard getPomBattingCard() {
		return pomBattingCard;
	}

	public void setPomBattingCard(BattingCard pomBattingCard) {
		this.pomBattingCard = pomBattingCard;
	}

	public BowlingCard getPomBowlingCard() {
		return pomBowlingCard;
	}

	public void setPomBowlingCard(BowlingCard pomBowlingCard) {
		this.pomBowlingCard = pomBowlingCard;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public Inning getInngTeamA() {
		return inngTeamA;
	}

	public void setInngTeamA(Inning inngTeamA) {
		this.inngTeamA = inngTeamA;
	}

	public Inning getInngTeamB() {
		return inngTeamB;
	}

	public void setInngTeamB(Inning inngTeamB) {
		this.inngTeamB = inngTeamB;
	}

	public Inning getInngTeamA2() {
		return inngTeamA2;
	}

	public void setInngTeamA2(Inning inngTeamA2) {
		this.inngTeamA2 = inngTeamA2;
	}

	public Inning getInngTeamB2() {
		return inngTeamB2;
	}

	public void setInngTeamB2(Inning inngTeamB2) {
		this.inngTeamB2 = inngTeamB2;
	}

	public Player getBowler() {
		return bowler;
	}

	public void setBowler(Player bowler) {
		this.bowler = bowler;
	}

	public BowlingCard getBowlerBowlingCard() {
		return bowlerBowlingCard;
	}

	public void setBowlerBowlingCard(BowlingCard bowlerBowlingCard) {
		this.bowlerBowlingCard = bowlerBowlingCard;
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

	public BattingCard getStrikerBattingCard() {
		return strikerBattingCard;
	}

	public void setStrikerBattingCard(BattingCard strikerBattingCard) {
		this.strikerBattingCard = strikerBattingCard;
	}

	public BattingCard getNonStrikerBattingCard() {
		return nonStrikerBattingCard;
	}

	public void setNonStrikerBattingCard(BattingCard nonStrikerBattingCard) {
		this.nonStrikerBattingCard = nonStrikerBattingCard;
	}

	public BattingCard getPshpBattingCard() {
		return pshpBattingCard;
	}

	public void setPshpBattingCard(BattingCard pshpBattingCard) {
		this.pshpBattingCard = pshpBattingCard;
	}

	public String getOverComparisonHtmlString() {
		return overComparisonHtmlString;
	}

	public void setOverComparisonHtmlString(String overComparisonHtmlString) {
		this.overComparisonHtmlString = overComparisonHtmlString;
	}

	public String getTestMatchDaySummaryHtmlString() {
		return testMatchDaySummaryHtmlString;
	}

	public void setTestMatchDaySummaryHtmlString(
			String testMatchDaySummaryHtmlString) {
		this.testMatchDaySummaryHtmlString = testMatchDaySummaryHtmlString;
	}

	public String getAtaglanceHtmlString() {
		return ataglanceHtmlString;
	}

	public void setAtaglanceHtmlString(String ataglanceHtmlString) {
		this.ataglanceHtmlString = ataglanceHtmlString;
	}

	public Hashtable<String, String> getKeywords() {
		return keywords;
	}

	public void setKeywords(Hashtable<String, String> keywords) {
		this.keywords = keywords;
	}

	public int getMaxOvers() {
		return maxOvers;
	}

	public void setMaxOvers(int maxOvers) {
		this.maxOvers = maxOvers;
	}

	public int getRealOvers() {
		return realOvers;
	}

	public void setRealOvers(int realOvers) {
		this.realOvers = realOvers;
	}

	public ArrayList<Player> getNext2Bat() {
		return next2Bat;
	}

	public void setNext2Bat(ArrayList<Player> next2Bat) {
		this.next2Bat = next2Bat;
	}

	public GenericBreak getLastBreak() {
		return lastBreak;
	}

	public void setLastBreak(GenericBreak lastBreak) {
		this.lastBreak = lastBreak;
	}

	/**
	 * Returns only the stored flag. Because the name doesn't follow the isX or getX pattern,
	 * JavaBeans introspection won't pair it with setHasBreak as one readable property.
	 */
	public boolean hasAnyBreak() {
		return hasBreak;
	}

	public void setHasBreak(boolean hasBreak) {
		this.hasBreak = hasBreak;
	}

	/**
	 * The status checks compare case-sensitively against exact codes. A null status, or any other
	 * value such as "Live" or "future", makes isPast, isFuture and isLive all false.
	 */
	public boolean isPast() {
		return (this.status != null && this.status.equals("past"));
	}

	public boolean isFuture() {
		return (this.status != null && this.status.equals("futr"));
	}

	public boolean isLive() {
		return (this.status != null && this.status.equals("live"));
	}

	/**
	 * isTestMatch and isODI need an exact, case-sensitive match, while the two T20 checks below
	 * test only a prefix.
	 */
	public boolean isTestMatch() {
		return (this.matchType != null && this.matchType.equals("Test"));
	}

	public boolean isODI() {
		return (this.matchType != null && this.matchType.equals("ODI"));
	}

	/**
	 * Prefix test, so any type starting with "T20" counts: "T20I" makes both isT20 and isT20I
	 * true, while "T20" makes only isT20 true.
	 */
	public boolean isT20() {
		return (this.matchType != null && this.matchType.startsWith("T20"));
	}

	public boolean isT20I() {
		return (this.matchType != null && this.matchType.startsWith("T20I"));
	}

	/**
	 * For Test matches, or events whose category is "series", the label is "name (type #order)";
	 * otherwise it is "name [level] (type #order)". For example, an event named "Cup" with
	 * category "tour", type "ODI", level "Final" and order 2 gives "Cup [Final] (ODI #2)", and the
	 * same match with type "Test" gives "Cup (Test #2)". Returns "" when matchType or event is
	 * null.
	 */
	public String getMatchLabel() {
		if (this.matchType == null || this.event == null) {
			// preventing NPE
			return "";
		}
		// The || short-circuits, so the event category is read only when the type isn't "Test".
		if (this.matchType.equals("Test")
				|| event.getEventCategory().equals("series")) {
			return event.getName() + " (" + this.matchType + " #"
					+ this.matchOrder + ")";
		}
		return event.getName() + " [" + this.matchLevel + "]" + " ("
				+ this.matchType + " #" + this.matchOrder + ")";
	}

	/**
	 * Follows the same rules and shapes as getMatchLabel but uses event.getCode() in place of the
	 * name, e.g. "CUP [Final] (ODI #2)" for code "CUP".
	 */
	public String getMatchLabel4Widget() {
		if (this.matchType == null || this.event == null) {
			// preventing NPE
			return "";
		}
		if (this.matchType.equals("Test")
				|| event.getEventCategory().equals("series")) {
			return event.getCode() + " (" + this.matchType + " #"
					+ this.matchOrder + ")";
		}
		return event.getCode() + " [" + this.matchLevel + "]" + " ("
				+ this.matchType + " #" + this.matchOrder + ")";
	}

	/**
	 * Expects dateStr as month/day/year with at least three '/'-separated parts; later parts are
	 * dropped, and fewer than three throw ArrayIndexOutOfBoundsException from the split indexing.
	 * Returns "" when dateStr is null.
	 */
	public String getFormatDate() {
		String formatedDateStr = "";
		if (this.dateStr != null) {
			String dateTimeStr = dateStr.split("/")[0] + "/"
					+ dateStr.split("/")[1] + "/" + dateStr.split("/")[2];
			// SimpleDateFormat is lenient by default, so out-of-range values roll over instead of
			// failing, e.g. "13/01/2012" parses as January 2013.
			DateFormat fromateFormat = new SimpleDateFormat("MM/dd/yyyy");
			DateFormat dFormat = new SimpleDateFormat("dd-MMM-yy");
			// Stays the current time if parsing fails, so a malformed dateStr yields today's date
			// rather than an error.
			Date formatedDate = new Date();
			try {
				formatedDate = fromateFormat.parse(dateTimeStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// This formatted value goes only to standard output; the returned string is built
			// below from Date.toString, not from dFormat.
			System.out.println(dFormat.format(formatedDate));
			// Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy", so characters 4 to 10
			// give "MMM dd " and the last four give the year. For example, "03/15/2012/10:00" is
			// cut to "03/15/2012" and becomes "Mar 15 2012".
			formatedDateStr = formatedDate.toString().substring(4, 11)
					+ formatedDate.toString().substring(
							formatedDate.toString().length() - 4,
							formatedDate.toString().length());
		}
		return formatedDateStr;
	}

	/**
	 * Swaps the first two '/'-separated parts and keeps the third unchanged, e.g. "03/15/2012"
	 * gives "15/03/2012". Parts after the third are dropped, fewer than three throw
	 * ArrayIndexOutOfBoundsException, and a null dateStr gives "".
	 */
	public String getDateddmmyy() {
		if (this.dateStr != null) {
			return dateStr.split("/")[1] + "/"
					+ dateStr.split("/")[0] + "/" + dateStr.split("/")[2];
		}
		return "";
	}

	public String getPartnershipPerfHtml() {
		return partnershipPerfHtml;
	}

	public void setPartnershipPerfHtml(String partnershipPerfHtml) {
		this.partnershipPerfHtml = partnershipPerfHtml;
	}

	public String getCurrOver() {
		return currOver;
	}

	public void setCurrOver(String currOver) {
		this.currOver = currOver;
	}

	public String getCurrOverType() {
		return currOverType;
	}

	public void setCurrOverType(String currOverType) {
		this.currOverType = currOverType;
	}

	public String getCurrOverRuns() {
		return currOverRuns;
	}

	public void setCurrOverRuns(String currOverRuns) {
		this.currOverRuns = currOverRuns;
	}

	public String getOutType() {
		return outType;
	}

	public void setOutType(String outType) {
		this.outType = outType;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getPartnershipAch() {
		return partnershipAch;
	}

	public void setPartnershipAch(String partnershipAch) {
		this.partnershipAch = partnershipAch;
	}
}
