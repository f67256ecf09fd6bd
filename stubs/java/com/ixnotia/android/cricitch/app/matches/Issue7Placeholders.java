/*
 * Compile-only placeholders, not the app's screens: the match screens a row tap of
 * CIMatchesLandingFragment starts (src/main/java/.../app/matches/CIMatchDetailActivity.java and
 * CIFutureMatchDetailActivity.java) are issue 7's and still out of the build. Delete this file when
 * they come in (javac then reports these two classes as duplicates).
 */
package com.ixnotia.android.cricitch.app.matches;

class CIMatchDetailActivity extends android.app.Activity {
}

class CIFutureMatchDetailActivity extends android.app.Activity {
}
