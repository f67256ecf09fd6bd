package com.ixnotia.android.cricitch;

/**
 * Build constants. This is the LITE edition, not the FREE one.
 */
public class CricitchConstants {

	/**
	 * A static final boolean is a compile-time constant that is copied into every class that reads
	 * it, so changing it means rebuilding those classes too.
	 */
	public static final boolean CRICITCH_FREE = false;
}
