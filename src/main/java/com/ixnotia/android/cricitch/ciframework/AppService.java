/*
 * Empty marker type for services; handlers get the sending service back as this type.
 */
package com.ixnotia.android.cricitch.ciframework;

public interface AppService {
	
}
