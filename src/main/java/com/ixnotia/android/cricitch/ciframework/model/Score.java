/*
 * Holds one team's innings figures (runs, wickets, balls, overs, run rate, and the declared and
 * follow-on flags) as a serializable bean and turns them into display strings. The ...Text getters
 * print a field and strip "-1" (or "-1.1" for the float fields) from the result. formatScore and
 * formatOvers build on those getters to give strings such as "250/7 d" or "12.3 (4)".
 */
package com.ixnotia.android.cricitch.ciframework.model;

import java.io.Serializable;

public class Score implements Serializable {

	public Score() {
		
	}
	
	private String player;
	
	private Integer ballsFaced;
	
	public void setPlayer(String player) {
		this.player = player;
	}

	public void setBallsFaced(Integer ballsFaced) {
		this.ballsFaced = ballsFaced;
	}

	public void setExtras(Integer extras) {
		this.extras = extras;
	}

	public Integer getRuns() {
		return runs;
	}

	public String getRunsText() {
		StringBuffer ret = new StringBuffer("");
		ret.append(runs);
		// append(Object) writes a null Integer as "null". replaceAll treats "-1" as a regex and
		// deletes every match, so runs -1 prints as "".
		return ret.toString().replaceAll("-1","");
	}

	
	public void setRuns(Integer runs) {
		this.runs = runs;
	}

	public Integer getWickets() {
		return wickets;
	}

	public void setWickets(Integer wickets) {
		this.wickets = wickets;
	}

	public Integer getBalls() {
		return balls;
	}
	
	public String getBallsText() {
		StringBuffer ret = new StringBuffer("");
		ret.append(balls);
		return ret.toString().replaceAll("-1","");
	}


	public void setBalls(Integer balls) {
		this.balls = balls;
	}

	public float getOvers() {
		return overs;
	}

	public String getOversText() {
		StringBuffer ret = new StringBuffer("");
		ret.append(overs);
		// The pattern is a regex whose dot matches any character, so overs -1.1f (printed "-1.1")
		// becomes "", while -1.0f prints "-1.0" and is kept.
		return ret.toString().replaceAll("-1.1","");
	}

	public void setOvers(float overs) {
		this.overs = overs;
	}

	public float getRunRate() {
		return runRate;
	}

	public String getRunRateText() {
		StringBuffer ret = new StringBuffer("");
		ret.append(runRate);
		return ret.toString().replaceAll("-1.1","");
	}

	
	public void setRunRate(float runRate) {
		this.runRate = runRate;
	}

	public boolean isDeclared() {
		return declared;
	}

	public void setDeclared(boolean declared) {
		this.declared = declared;
	}

	public boolean isFollowOn() {
		return followOn;
	}

	public void setFollowOn(boolean followOn) {
		this.followOn = followOn;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public void setMatchId(Integer matchId) {
		this.matchId = matchId;
	}

	public void setTeamId(Integer teamId) {
		this.teamId = teamId;
	}

	/**
	 * "yes" while this innings is being batted.
	 */
	public String getBattingStatus() {
		return battingStatus;
	}

	public void setBattingStatus(String battingStatus) {
		this.battingStatus = battingStatus;
	}

	private Integer extras;
	private Integer runs;
	private Integer wickets;
	private Integer balls;
	private float overs;
	private float runRate;
	private boolean declared;
	private boolean followOn;
	private String note;
	private String teamName;
	private Integer matchId;
	private Integer teamId;
	private String battingStatus;
	
	/**
	 * Returns an empty string when runs is -1. Runs is unboxed here, so a null value throws
	 * NullPointerException. Declared wins over follow-on. For example, runs 250 and wickets 7 with
	 * declared set give "250/7 d".
	 */
	public String formatScore(boolean applyAddlText) {
		StringBuffer out = new StringBuffer("");
		if (getRuns() != -1) {
			if (applyAddlText && isDeclared()) {
				out.append(getRunsText()).append("/").append(getWickets()).append(" d");
			}
			else if (applyAddlText && isFollowOn()) {
				out.append(getRunsText()).append("/").append(getWickets()).append(" f/o");
			}
			else {
				// Wickets is appended as an Integer, so a null value shows as text, for example
				// "120/null".
				out.append(getRunsText()).append("/").append(getWickets());
			}
		}
		return out.toString();
	}
	
	/**
	 * Example: overs 12.3f and totalWickets 4 give "12.3 (4)", and totalWickets -1 gives "12.3
	 * ()". The overs part and the brackets are always written, even when the overs text is blank.
	 */
	public String formatOvers(int totalWickets) {
		StringBuffer out = new StringBuffer("");
		out.append(getOversText()).append(" (");
		out.append((""+totalWickets).replaceAll("-1", "")).append(")");
		return out.toString();
	}
}
