/*
 * Serializable holder for one event's data. It keeps identity and status codes, start and end
 * dates as both strings and Date objects, teams, matches, players, venues and levels, MVP and
 * champion details, and prebuilt HTML fragments for statistics. Nearly all members are plain
 * accessors that store and return references as given. isPast, isFuture and isLive compare status
 * against fixed codes, and getFormatDate turns an MM/dd/yyyy string into a short display date.
 */
package com.ixnotia.android.cricitch.model;

import com.ixnotia.android.cricitch.ciframework.model.BattingCard;
import com.ixnotia.android.cricitch.ciframework.model.BowlingCard;
import com.ixnotia.android.cricitch.ciframework.model.Player;
import com.ixnotia.android.cricitch.ciframework.model.Venue;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Java serialization also writes the referenced teams, matches, players and other objects, so
 * their classes must support it too.
 */
public class CricEvent implements Serializable{
	
	private String name;
	private String code;
	private String eventId;
	private String eventType;
	private String eventCategory;
	private String iknUrl;
	/**
	 * The string and Date forms of each date are separate fields. Setting one does not update the
	 * other.
	 */
	private String startDateStr;
	private String endDateStr;
	/**
	 * Checked by the predicates below against the codes past, futr and live. Any other value makes
	 * all three return false.
	 */
	private String status;
	private String description;
	private String iknUrlMvp;
	private ArrayList<Team> teams;
	/**
	 * Kept separately from teams. Nothing in this class derives one list from the other.
	 */
	private ArrayList<Team> filteredTeams;
	private ArrayList<Match> matches;
	private ArrayList<Player> players;
	private ArrayList<EventLevel> eventLevels;
	private ArrayList<Venue> venues;
	/**
	 * Keyed by Team objects, so lookups depend on how Team defines equals and hashCode.
	 */
	private HashMap<Team,Player> teamPlayerMap;
	private Player mvp;
	private String mvpteam;
	private BattingCard mvpBattingCard;
	private BowlingCard mvpBowlingCard;
	private Date startDate;
	private Date endDate;
	private String iknUrlChampion;
	private Team champion;
	private ArrayList<String> matchTypes;
	/**
	 * These fields hold prebuilt HTML strings that are stored and returned unchanged.
	 */
	private String mostRunsHtml;
	private String mostWicketsHtml;
	private String most100s50sHtml;
	private String most4sHtml;
	private String most6sHtml;
	private String pointTableHtml;
	private String summary;
	private Match finalMatch;
	private String bestBattingHtml;
	private String bestBowlingHtml;
	private String genericViewHtml;
	private String pastSummaryHtml;
	
	
	public String getPastSummaryHtml() {
		return pastSummaryHtml;
	}
	public void setPastSummaryHtml(String pastSummaryHtml) {
		this.pastSummaryHtml = pastSummaryHtml;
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
	public String getEventId() {
		return eventId;
	}
	public void setEventId(String eventId) {
		this.eventId = eventId;
	}
	public String getEventType() {
		return eventType;
	}
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	public String getIknUrl() {
		return iknUrl;
	}
	public void setIknUrl(String iknUrl) {
		this.iknUrl = iknUrl;
	}
	public Date getStartDate() {
		return startDate;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	public String getStartDateStr() {
		return startDateStr;
	}
	public void setStartDateStr(String startDateStr) {
		this.startDateStr = startDateStr;
	}
	public Date getEndDate() {
		return endDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	
	public String getEndDateStr() {
		return endDateStr;
	}
	public void setEndDateStr(String endDateStr) {
		this.endDateStr = endDateStr;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	public ArrayList<Team> getTeams() {
		return teams;
	}
	public void setTeams(ArrayList<Team> teams) {
		this.teams = teams;
	}
	
	
	public ArrayList<Team> getFilteredTeams() {
		return filteredTeams;
	}
	public void setFilteredTeams(ArrayList<Team> filteredTeams) {
		this.filteredTeams = filteredTeams;
	}
	public ArrayList<Match> getMatches() {
		return matches;
	}
	public void setMatches(ArrayList<Match> matches) {
		this.matches = matches;
	}
	
	public ArrayList<Player> getPlayers() {
		return players;
	}
	public void setPlayers(ArrayList<Player> players) {
		this.players = players;
	}
	public HashMap<Team,Player> getTeamPlayerMap() {
		return teamPlayerMap;
	}
	public void setTeamPlayerMap(HashMap<Team,Player> teamPlayerMap) {
		this.teamPlayerMap = teamPlayerMap;
	}
	public Player getMvp() {
		return mvp;
	}
	public void setMvp(Player mvp) {
		this.mvp = mvp;
	}
	public String getIknUrlMvp() {
		return iknUrlMvp;
	}
	public void setIknUrlMvp(String iknUrlMvp) {
		this.iknUrlMvp = iknUrlMvp;
	}
	public BattingCard getMvpBattingCard() {
		return mvpBattingCard;
	}
	public void setMvpBattingCard(BattingCard mvpBattingCard) {
		this.mvpBattingCard = mvpBattingCard;
	}
	public BowlingCard getMvpBowlingCard() {
		return mvpBowlingCard;
	}
	public void setMvpBowlingCard(BowlingCard mvpBowlingCard) {
		this.mvpBowlingCard = mvpBowlingCard;
	}
	public Team getChampion() {
		return champion;
	}
	public void setChampion(Team champion) {
		this.champion = champion;
	}
	public String getIknUrlChampion() {
		return iknUrlChampion;
	}
	public void setIknUrlChampion(String iknUrlChampion) {
		this.iknUrlChampion = iknUrlChampion;
	}
	public String getEventCategory() {
		return eventCategory;
	}
	public void setEventCategory(String eventCategory) {
		this.eventCategory = eventCategory;
	}
	public ArrayList<EventLevel> getEventLevels() {
		return eventLevels;
	}
	public void setEventLevels(ArrayList<EventLevel> eventLevels) {
		this.eventLevels = eventLevels;
	}
	public ArrayList<String> getMatchTypes() {
		return matchTypes;
	}
	public void setMatchTypes(ArrayList<String> matchTypes) {
		this.matchTypes = matchTypes;
	}
	public ArrayList<Venue> getVenues() {
		return venues;
	}
	public void setVenues(ArrayList<Venue> venues) {
		this.venues = venues;
	}
	public String getMostRunsHtml() {
		return mostRunsHtml;
	}
	public void setMostRunsHtml(String mostRunsHtml) {
		this.mostRunsHtml = mostRunsHtml;
	}
	public String getMostWicketsHtml() {
		return mostWicketsHtml;
	}
	public void setMostWicketsHtml(String mostWicketsHtml) {
		this.mostWicketsHtml = mostWicketsHtml;
	}
	public String getMost100s50sHtml() {
		return most100s50sHtml;
	}
	public void setMost100s50sHtml(String most100s50sHtml) {
		this.most100s50sHtml = most100s50sHtml;
	}	
	public String getMost4sHtml() {
		return most4sHtml;
	}
	public void setMost4sHtml(String most4sHtml) {
		this.most4sHtml = most4sHtml;
	}
	public String getMost6sHtml() {
		return most6sHtml;
	}
	public void setMost6sHtml(String most6sHtml) {
		this.most6sHtml = most6sHtml;
	}
	public String getPointTableHtml() {
		return pointTableHtml;
	}
	public void setPointTableHtml(String pointTableHtml) {
		this.pointTableHtml = pointTableHtml;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public Match getFinalMatch() {
		return finalMatch;
	}
	public void setFinalMatch(Match finalMatch) {
		this.finalMatch = finalMatch;
	}	
	public String getBestBattingHtml() {
		return bestBattingHtml;
	}
	public void setBestBattingHtml(String bestBattingHtml) {
		this.bestBattingHtml = bestBattingHtml;
	}
	public String getBestBowlingHtml() {
		return bestBowlingHtml;
	}
	public void setBestBowlingHtml(String bestBowlingHtml) {
		this.bestBowlingHtml = bestBowlingHtml;
	}
	public String getGenericViewHtml() {
		return genericViewHtml;
	}
	public void setGenericViewHtml(String genericViewHtml) {
		this.genericViewHtml = genericViewHtml;
	}
	
	public String getMvpteam() {
		return mvpteam;
	}
	public void setMvpteam(String mvpteam) {
		this.mvpteam = mvpteam;
	}
	/*
	 *	Returns true if the event state is past
	 *  Returns false if the event is live or future
	 */
	public boolean isPast(){
		// status must be set before any of these predicates is called, since equals is invoked on
		// it. The comparison is case-sensitive.
		if(status.equals("past")){
			return true;
		}
		return false;
	}
	
	/*
	 *
	 *  Returns true if the event state is future
	 *  Returns false if event is past or if event is live*/
	 
	public boolean isFuture(){
		// Matches only the exact code futr.
		if(status.equals("futr")){
			return true;
		}
		return false;
	}
	/*
	 *  Returns true if the event state is live  
	 *  Returns false if future or past 
	 */
	public boolean isLive(){
		if(status.equals("live")){
			return true;
		}
		return false;
	}
	
	
	
	
	/**
	 * Converts an MM/dd/yyyy string to a month abbreviation, day and year. For example, 03/15/2012
	 * becomes Mar 15 2012. A null input returns an empty string.
	 */
	public String getFormatDate(String dateStr){
		
		if(dateStr == null){
			return "";
		}
		// Only the first three slash-separated parts are kept. An input with fewer than three
		// parts throws ArrayIndexOutOfBoundsException.
		String dateSTr = dateStr.split("/")[0];
		dateSTr += "/"+ dateStr.split("/")[1];
		dateSTr += "/"+ dateStr.split("/")[2];
		
  		DateFormat df = new SimpleDateFormat("MM/dd/yyyy");
		DateFormat dff = new SimpleDateFormat("dd-MMM-yy");
		// Stays at the current time if parsing fails, so an unparsable input is shown as today's
		// date.
		Date newDate = new Date();
		try {
			// SimpleDateFormat is lenient by default, so out-of-range parts roll over. For
			// example, 13/01/2012 parses as January 1, 2013.
			newDate = df.parse(dateSTr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The dd-MMM-yy form is only printed to standard output. The returned value is built from
		// Date.toString instead.
		System.out.println(dff.format(newDate));
		// Date.toString has the form Thu Mar 15 00:00:00 GMT 2012. Characters 4 to 10 give Mar 15
		// with a trailing space, and the last four characters give the year.
		dateStr = newDate.toString().substring(4, 11)+ newDate.toString().substring(newDate.toString().length()-4, newDate.toString().length()); 
		return dateStr;
	}
}
