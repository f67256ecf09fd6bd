/*
 * Declares Inning as an empty class with no fields or behavior.
 */
package com.ixnotia.android.cricitch.model;

public class Inning {
	
}
