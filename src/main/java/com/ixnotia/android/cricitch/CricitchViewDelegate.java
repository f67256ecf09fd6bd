package com.ixnotia.android.cricitch;

import java.util.HashMap;

/**
 * Callbacks a lister calls on the screen that started it: started, done or aborted, and the map
 * the lister puts its results into.
 */
public interface CricitchViewDelegate {

	public void activityStarted();

	public void activityDone();

	public void activityAborted();

	/**
	 * The screens read results back from the same map they return here, under keys such as
	 * "events" or "matches".
	 */
	public HashMap<String, Object> getActivityExtras();
}
