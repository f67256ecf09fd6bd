/*
 * Stores a team's details as serializable String fields, several of which hold flag words that the
 * is... methods read. isBatFirst and isBowlFirst are true only for "yes" and isWon only for "won",
 * all ignoring case and giving false for null. The plain getters return the stored text unchanged,
 * except getRank, which never returns null.
 */
package com.ixnotia.android.cricitch.ciframework.model;

import java.io.Serializable;

public class Team implements Serializable {
	public Team() {
		
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCaptain() {
		return captain;
	}

	public void setCaptain(String captain) {
		this.captain = captain;
	}

	public String getBatFirst() {
		return batFirst;
	}

	public void setBatFirst(String batFirst) {
		this.batFirst = batFirst;
	}

	public String getBowlFirst() {
		return bowlFirst;
	}

	public void setBowlFirst(String bowlFirst) {
		this.bowlFirst = bowlFirst;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getCoach() {
		return coach;
	}

	public void setCoach(String coach) {
		this.coach = coach;
	}

	public String getRank() {
		// An unset rank reads as "-1", so callers cannot tell it apart from a rank explicitly set
		// to "-1".
		return (rank == null) ? "-1" : rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	private String name;
	private String code;
	private String city;
	private String captain;
	private String batFirst;
	private String bowlFirst;
	private String result;
	private String coach;
	private String rank;
	
	public void setGroup(String group) {
		this.group = group;
	}

	public String getGroup() {
		return group;
	}

	private String group;
	
	public boolean isBatFirst() {
		// The null check comes first so an unset field gives false instead of throwing; "YES" or
		// "Yes" also count.
		return ((batFirst != null) && batFirst.equalsIgnoreCase("yes"));
	}
	
	public boolean isBowlFirst() {
		return ((bowlFirst != null) && bowlFirst.equalsIgnoreCase("yes"));
	}
	
	public boolean isWon() {
		// Any other result text, including null, gives false.
		return ((result != null) && result.equalsIgnoreCase("won"));
	}

	/**
	 * The team's id within the event (evtmid of a match team, etid of an event team).
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * "yes" while the team is batting.
	 */
	public String getBatting() {
		return batting;
	}

	/**
	 * Unlike batFirst, no boolean helper here reads batting or tossWon, so callers compare the
	 * text themselves.
	 */
	public void setBatting(String batting) {
		this.batting = batting;
	}

	/**
	 * "yes" when the team won the toss.
	 */
	public String getTossWon() {
		return tossWon;
	}

	public void setTossWon(String tossWon) {
		this.tossWon = tossWon;
	}

	public String getAchievement() {
		return achievement;
	}

	public void setAchievement(String achievement) {
		this.achievement = achievement;
	}

	/**
	 * The flag image URL.
	 */
	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * "ongoing" or "completed".
	 */
	public String getInningsStatus() {
		return inningsStatus;
	}

	public void setInningsStatus(String inningsStatus) {
		this.inningsStatus = inningsStatus;
	}

	private String id;
	private String batting;
	private String tossWon;
	private String achievement;
	private String image;
	private String inningsStatus;
	
}
