package com.ixnotia.android.cricitch.ciframework.model;

import java.io.Serializable;

public class BowlingCard implements Serializable {
	private float overs;
	private Integer maidens;
	private Integer runs;
	private Integer wickets;
	private float economy;
	private float average;
	
	public BowlingCard() {
		
	}
	
	/**
	 * @param economy the economy to set
	 */
	public void setEconomy(float economy) {
		this.economy = economy;
	}
	/**
	 * @param overs the overs to set
	 */
	public void setOvers(float overs) {
		this.overs = overs;
	}
	public void setMaidens(Integer maidens) {
		this.maidens = maidens;
	}
	/**
	 * @param runs the runs to set
	 */
	public void setRuns(Integer runs) {
		this.runs = runs;
	}
	/**
	 * @param wickets the wickets to set
	 */
	public void setWickets(Integer wickets) {
		this.wickets = wickets;
	}
	/**
	 * @param average the average to set
	 */
	public void setAverage(float average) {
		this.average = average;
	}
	public float getOvers() {
		return overs;
	}
	public Integer getMaidens() {
		return maidens;
	}
	public Integer getRuns() {
		return runs;
	}
	public Integer getWickets() {
		return wickets;
	}
	public float getEconomy() {
		return economy;
	}
	
	/**
	 * Judged by runs conceded only; zero runs counts as not bowled even with wickets taken.
	 */
	public boolean hasBowled() {
		return (runs != null && runs != 0 ? true : false);
	}
	
	/**
	 * Example: 3 wickets for 27 runs gives "3/27".
	 */
	public String getFigures() {
		return wickets+"/"+runs;
	}
}
