/*
 * Holds one innings' status; isOngoing is true only for "ongoing" in any case, false for null.
 */
package com.ixnotia.android.cricitch.ciframework.model;

import java.io.Serializable;

public class Inning implements Serializable {
	private String status;
	public Inning(String status) {
		this.status = status;
	}
	
	public boolean isOngoing() {
		return (status != null && status.equalsIgnoreCase("ongoing") ? true : false);
	}
}
