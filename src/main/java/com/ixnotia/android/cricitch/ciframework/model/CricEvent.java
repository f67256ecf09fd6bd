/*
 * Holds one event as set from the feed: name, folder, images, start and end dates, state, kind, a
 * player, a team and a list of options. Its predicates classify the event by state and kind.
 * formatDate turns a feed date string into short display text, and setImage strips "_thumb" from
 * the value it stores.
 */
package com.ixnotia.android.cricitch.ciframework.model;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CricEvent implements Serializable {
	private String mvpTeam;
	private String name;
	private String description;
	private String folder;
	private String image;
	private String startDate;
	private String endDate;
	private String state;// past|futr|live
	private Player player;
	private String matchType;
	private String mvpImage;
	private Team team;
	private String winnerImage;
	private String kind;
	private List<String> options;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFolder() {
		return folder;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		// A null image throws here; every literal "_thumb" is removed, so "a_thumb.png" becomes
		// "a.png".
		this.image = image.replaceAll("_thumb", "");
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Player getPlayer() {
		return player;
	}

	public void setPlayer(Player player) {
		this.player = player;
	}

	public String getMvpImage() {
		return mvpImage;
	}

	public void setMvpImage(String mvpImage) {
		this.mvpImage = mvpImage;
	}

	public Team getTeam() {
		return team;
	}

	public void setTeam(Team team) {
		this.team = team;
	}

	public String getWinnerImage() {
		return winnerImage;
	}

	public void setWinnerImage(String winnerImage) {
		this.winnerImage = winnerImage;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public List<String> getOptions() {
		return options;
	}

	public void setOptions(List<String> options) {
		this.options = options;
	}

	public void setMvpTeam(String mvpTeam) {
		this.mvpTeam = mvpTeam;
	}

	/**
	 * These three state checks need state to be set: equals is called on it directly, so a null
	 * state throws NullPointerException.
	 */
	public boolean isPast() {
		return this.state.equals("past");
	}
	
	public boolean isFuture() {
		return this.state.equals("futr");
	}
	
	public boolean isLive() {
		return this.state.equals("live");
	}
	
	/**
	 * Null-safe and case-insensitive, so "Series" or "SERIES" also count.
	 */
	public boolean isSeries() {
		return kind!=null && kind.equalsIgnoreCase("series");
	}

	/**
	 * The input must hold at least 10 characters in MM/dd/yyyy order; anything after them, such as
	 * a time, is dropped. The output is cut from Date.toString(), laid out as day name, month,
	 * day, time, zone, year. Characters 4 to 10 give month abbreviation, space, day and space, and
	 * the last four give the year, making "MMM dd yyyy". A parse failure prints a trace and
	 * formats the current moment instead; null input returns an empty string.
	 */
	public String formatDate(String inputDate) {
		String formattedDate = "";
		if (inputDate != null) {
			inputDate = inputDate.substring(0,10);
			DateFormat df = new SimpleDateFormat("MM/dd/yyyy");
			DateFormat df2 = new SimpleDateFormat("dd-MMM-yy");
			Date date = new Date();
			try {
				date = df.parse(inputDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			formattedDate = date.toString().substring(4, 11)
					+  date.toString().substring(date.toString().length()-4, date.toString().length());
		}
			return formattedDate;
	}
	
	public void setMatchType(String matchType) {
		this.matchType = matchType;
	}

}
