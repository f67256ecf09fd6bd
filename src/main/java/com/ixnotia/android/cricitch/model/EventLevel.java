/*
 * Plain model for one level of an event, holding its id, name, depth, match count, whether points
 * are tracked, and its groups.
 */
package com.ixnotia.android.cricitch.model;

import java.util.ArrayList;

public class EventLevel {
	private String levelId;
	private String name;
	/**
	 * depth and matchCount are Integer wrappers, so they are null until set, and unboxing them
	 * before then throws NullPointerException. pointsTracked defaults to false.
	 */
	private Integer depth;
	private Integer matchCount;
	private boolean pointsTracked;
	private ArrayList<EventGroup> groups;

	public String getLevelId() {
		return levelId;
	}

	public void setLevelId(String levelId) {
		this.levelId = levelId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<EventGroup> getGroups() {
		return groups;
	}

	public void setGroups(ArrayList<EventGroup> groups) {
		this.groups = groups;
	}

	public boolean isPointsTracked() {
		return pointsTracked;
	}

	public void setPointsTracked(boolean pointsTracked) {
		this.pointsTracked = pointsTracked;
	}


	public Integer getDepth() {
		return depth;
	}

	public void setDepth(Integer depth) {
		this.depth = depth;
	}

	public Integer getMatchCount() {
		return matchCount;
	}

	public void setMatchCount(Integer matchCount) {
		this.matchCount = matchCount;
	}
}
