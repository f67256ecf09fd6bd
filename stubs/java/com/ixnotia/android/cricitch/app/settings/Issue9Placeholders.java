/*
 * Compile-only placeholders, not the app's screens: the sound and push alert screens the two
 * buttons of CISettingsFragment start (src/main/java/.../app/settings/CISettingsAudioActivity.java
 * and CISettingsPushActivity.java) are issue 9's and still out of the build. Delete this file when
 * they come in (javac then reports these two classes as duplicates).
 */
package com.ixnotia.android.cricitch.app.settings;

class CISettingsAudioActivity extends android.app.Activity {
}

class CISettingsPushActivity extends android.app.Activity {
}
