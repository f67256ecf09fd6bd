package com.ixnotia.android.cricitch.ciframework.model;

import java.io.Serializable;

public class BattingCard implements Serializable {
	private Integer runs;
	private Integer balls;
	private Integer fours;
	private Integer sixes;
	float strikeRate;
	public BattingCard() {
		
	}
	/**
	 * @param runs the runs to set
	 */
	public void setRuns(Integer runs) {
		this.runs = runs;
	}
	/**
	 * @param balls the balls to set
	 */
	public void setBalls(Integer balls) {
		this.balls = balls;
	}
	/**
	 * @param fours the fours to set
	 */
	public void setFours(Integer fours) {
		this.fours = fours;
	}
	/**
	 * @param sixes the sixes to set
	 */
	public void setSixes(Integer sixes) {
		this.sixes = sixes;
	}
	/**
	 * @param strikeRate the strikeRate to set
	 */
	public void setStrikeRate(float strikeRate) {
		this.strikeRate = strikeRate;
	}
	public Integer getRuns() {
		return runs;
	}
	public Integer getBalls() {
		return balls;
	}
	public Integer getFours() {
		return fours;
	}
	public Integer getSixes() {
		return sixes;
	}
	public float getStrikeRate() {
		return strikeRate;
	}
	
	/**
	 * Zero runs counts as not batted, even if balls were faced.
	 */
	public boolean hasBatted() {
		return(runs != null && runs != 0 ? true : false);
	}
	
	/**
	 * Example: 45 runs off 30 balls gives "45(30)"; unset fields print as "null".
	 */
	public String getScoreText() {
		return runs + "("+balls+")";
	}
}
