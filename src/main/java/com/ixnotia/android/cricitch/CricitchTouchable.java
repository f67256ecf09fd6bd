package com.ixnotia.android.cricitch;

/**
 * Touch delegate that the player and team tiles hold; they call nothing on it.
 */
public interface CricitchTouchable {

}
