package com.ixnotia.android.cricitch.ciframework.model;

import java.io.Serializable;

public class BowlingCard implements Serializable {
	private Integer overs;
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
	public void setOvers(Integer overs) {
		this.overs = overs;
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
