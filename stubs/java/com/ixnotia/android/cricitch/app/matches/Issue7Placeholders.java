/*
 * Compile-only placeholder, not the app's screen: the match screen a row tap of
 * CIMatchesLandingFragment starts for live and past matches
 * (src/main/java/.../app/matches/CIMatchDetailActivity.java) is issue 7's and still out of the
 * build. Delete this file when it comes in (javac then reports the class as a duplicate).
 */
package com.ixnotia.android.cricitch.app.matches;

class CIMatchDetailActivity extends android.app.Activity {
}
