/*
 * Serializable bean for one team: identifiers, name, shortName, iknUrl, code, player list, owning
 * CricEvent and several status strings. It holds no logic. Each field is read and written through
 * its getter and setter, except players and achievementType, which are package-private and can
 * also be changed directly by code in the same package. The four-argument constructor fills name,
 * shortName, iknUrl and evtTeamId through the setters and leaves every other field null.
 */
package com.ixnotia.android.cricitch.model;

import com.ixnotia.android.cricitch.ciframework.model.Player;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Team doesn't override equals or hashCode, so comparisons use object identity. Two instances with
 * the same teamId are therefore unequal under equals and are stored as separate keys in hash-based
 * collections.
 */
public class Team implements Serializable{

	private String teamId;
	private String name;
	private String shortName;
	private String iknUrl;
	private String code;
	ArrayList<Player> players;
	/**
	 * Serializing a Team also serializes this CricEvent and the players list, so both must be
	 * serializable for writing to succeed.
	 */
	private CricEvent cricEvent;
	private String teamType;
	private String battingStatus;
	private String tossWinningStatus;
	private String wonStatus;
	Integer achievementType;
	private String inningsStatus;
	private String achievement;
	private String evtTeamId;

	/**
	 * Every field stays null until its setter is called.
	 */
	public Team() {
		
	}
	
	public Team(String aName, String aShortName, String aIknUrl, String aEvtTeamId) {
		this.setName(aName);
		this.setShortName(aShortName);
		this.setIknUrl(aIknUrl);
		this.setEvtTeamId(aEvtTeamId);
	}

	public CricEvent getCricEvent() {
		return cricEvent;
	}

	public void setCricEvent(CricEvent cricEvent) {
		this.cricEvent = cricEvent;
	}

	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getIknUrl() {
		return iknUrl;
	}

	public void setIknUrl(String iknUrl) {
		this.iknUrl = iknUrl;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public ArrayList<Player> getPlayers() {
		return players;
	}

	public void setPlayers(ArrayList<Player> players) {
		this.players = players;
	}

	public String getTeamType() {
		return teamType;
	}

	public void setTeamType(String teamType) {
		this.teamType = teamType;
	}

	public String getBattingStatus() {
		return battingStatus;
	}

	public void setBattingStatus(String battingStatus) {
		this.battingStatus = battingStatus;
	}

	public String getTossWinningStatus() {
		return tossWinningStatus;
	}

	public void setTossWinningStatus(String tossWinningStatus) {
		this.tossWinningStatus = tossWinningStatus;
	}

	public String getWonStatus() {
		return wonStatus;
	}

	public void setWonStatus(String wonStatus) {
		this.wonStatus = wonStatus;
	}

	public Integer getAchievementType() {
		return achievementType;
	}

	public void setAchievementType(Integer achievementType) {
		this.achievementType = achievementType;
	}

	public String getInningsStatus() {
		return inningsStatus;
	}

	public void setInningsStatus(String inningsStatus) {
		this.inningsStatus = inningsStatus;
	}

	public String getAchievement() {
		return achievement;
	}

	public void setAchievement(String achievement) {
		this.achievement = achievement;
	}

	public void setEvtTeamId(String evtTeamId) {
		this.evtTeamId = evtTeamId;
	}

	public String getEvtTeamId() {
		return evtTeamId;
	}




}
