/*
 * Holds one player's names, image, role, position, batting and bowling figures and an achievement
 * line as set from the feed, and derives a short display name. The two category fields and
 * eventMatchId are only written here, with no getter.
 */
package com.ixnotia.android.cricitch.ciframework.model;

import java.io.Serializable;

public class Player implements Serializable  {
	private String name;
	private String displayName;
	private String shortName;
	private String image;
	private String bowlingCategory;
	private String battingCategory;
	private String playerType;
	private String position;
	private String battingFigures;
	private String bowlingFigures;
	private String achievement;
	private String eventMatchId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getImage() {
		return image;
	}

	/**
	 * Removes every "_thumb" from the value, as the event model does; a null image throws.
	 */
	public void setImage(String image) {
		this.image = image.replaceAll("_thumb", "");
	}

	public void setBowlingCategory(String bowlingCategory) {
		this.bowlingCategory = bowlingCategory;
	}

	public void setBattingCategory(String battingCategory) {
		this.battingCategory = battingCategory;
	}

	public String getPlayerType() {
		return playerType;
	}

	public void setPlayerType(String playerType) {
		this.playerType = playerType;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getBattingFigures() {
		return battingFigures;
	}

	public void setBattingFigures(String battingFigures) {
		this.battingFigures = battingFigures;
	}

	public String getBowlingFigures() {
		return bowlingFigures;
	}

	public void setBowlingFigures(String bowlingFigures) {
		this.bowlingFigures = bowlingFigures;
	}

	public String getAchievement() {
		return achievement;
	}

	public void setAchievement(String achievement) {
		this.achievement = achievement;
	}

	public void setEventMatchId(String eventMatchId) {
		this.eventMatchId = eventMatchId;
	}
	
	/**
	 * Works from displayName. Null, or "n.a" in any case, gives an empty string, and names of up
	 * to 15 characters pass unchanged. Longer names keep their first 15 characters plus "...", so
	 * a 20-character name becomes 18 characters.
	 */
	public String getTruncatedName() {
		return (displayName!=null ? (displayName.equalsIgnoreCase("n.a") ? "" : (displayName.length() >15  ? displayName.substring(0, 15) + "..." : displayName)) : "");
	}

}
