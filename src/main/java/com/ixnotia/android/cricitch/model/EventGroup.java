package com.ixnotia.android.cricitch.model;

/**
 * One group of an event level. Nothing fills it yet.
 */
public class EventGroup {

}
