/*
 * Compile-only placeholder, not the app's screen: the event screen a row tap of
 * CIEventsLandingFragment starts (src/main/java/.../app/events/CIEventGenericDetailActivity.java)
 * is issue 8's and still out of the build: its SCHEDULE tab opens issue 7's match screen, not yet
 * in. Delete this file when it comes in (javac then reports this class as a duplicate).
 */
package com.ixnotia.android.cricitch.app.events;

class CIEventGenericDetailActivity extends android.app.Activity {
}
