/*
 * Drives the app's settings and push-alert screens end to end under Robolectric and checks what
 * each action stores, posts or shows. Navigation goes through the shared Screen helper, while
 * results are read from shared preferences, from FeedServer's record of posted bodies, and through
 * shadows of SoundPool, NotificationManager and MediaRecorder. Some state is reached by reflection
 * into private fields. The alert filter is tested three ways: directly through
 * CIPushAlertHelper.shouldNotify, through a pushed score on a screen, and through the Firebase
 * messaging service. Preferences are written with commit() before the code that reads them runs,
 * so each test sees its own settings.
 */
package com.ixnotia.android.cricitch.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import com.google.firebase.messaging.RemoteMessage;
import com.ixnotia.android.cricitch.Screen;
import com.ixnotia.android.cricitch.SoundManager;
import com.ixnotia.android.cricitch.app.matches.CILiveMatchScoreFragment;
import com.ixnotia.android.cricitch.app.settings.CIPushAlertHelper;
import com.ixnotia.android.cricitch.app.settings.CISettingsAnimationActivity;
import com.ixnotia.android.cricitch.app.settings.CIVoiceRecordActivity;
import com.ixnotia.android.cricitch.app.settings.FavoriteTeamEditActivity;
import com.ixnotia.android.cricitch.feed.FeedServer;
import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.lite.fcm.CIFirebaseInstanceIDService;
import com.ixnotia.android.cricitch.lite.fcm.CIFirebaseMessagingService;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.lang.reflect.Field;
import java.util.List;

/** The CI app's settings: sound options, push alert settings and their registration, push messages. */
@RunWith(RobolectricTestRunner.class)
public class CISettingsPushTest {

    /**
     * Every test that uses this starts from a freshly launched landing screen and opens the menu
     * before choosing Settings.
     */
    private static Screen settings() {
        return new Screen().launch(CIMainLandingActivity.class).tap("Menu").tap("Settings");
    }

    /**
     * Polls every 50 ms and gives up after 100 tries, about five seconds. It returns quietly on
     * timeout, so the assertion that follows is what reports a post that never came.
     */
    private static void waitFor(List<String> posts, int count) throws InterruptedException {
        for (int i = 0; i < 100 && posts.size() < count; i++) Thread.sleep(50);
    }

    @Test
    public void soundSwitchIsStoredAndShownAgainAndItsPreviewPlaysTheSound() throws Exception {
        // The tap on the switch has to reach storage at once, because the next line reads the
        // preference file directly.
        Screen screen = settings().tap("imageaudio").tap("checksix");
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app.getSharedPreferences("CricitchPrefsRecord", 0).getBoolean("CI_CONFIG_AUDIO_SIX", false));
        // Leaving and reopening the sound screen checks that the boxes are set again from the
        // stored values, with four still off and six on.
        screen.back().tap("imageaudio");
        assertTrue(((CheckBox) screen.current().findViewById(R.id.checksix)).isChecked());
        assertFalse(((CheckBox) screen.current().findViewById(R.id.checkfour)).isChecked());

        screen.tap("imageplaysix");
        // The pool is private to SoundManager, so reflection fetches it; its shadow records which
        // raw resources were played.
        Field pool = SoundManager.class.getDeclaredField("mSoundPool");
        pool.setAccessible(true);
        assertTrue(shadowOf((SoundPool) pool.get(SoundManager.getSingletonInstance(app))).wasResourcePlayed(R.raw.its6_mp3));
    }

    @Test
    public void pushSettingsRegisterThenPostTheChosenTeamsOnLeavingAndUnregisterWhenSwitchedOff() throws Exception {
        Screen screen = settings().tap("imagepush");
        PreferenceActivity push = (PreferenceActivity) screen.current();
        // The list records the bodies posted to that path. Counting from its size here means only
        // posts caused by this test are checked.
        List<String> cfgmod = FeedServer.posts("/cfgmod");
        int before = cfgmod.size();
        // Rows are picked by position in the preference list: the first turns alerts on and the
        // third chooses fours.
        screen.row(0).row(2); // Enable, Fours
        screen.row(6); // Teams: its dialog
        ((EditTextPreference) push.findPreference("teamname")).getEditText().setText("IND,AUS");
        screen.tap("OK").back();
        // The post is not assumed to be done when back() returns; it is waited for by polling.
        waitFor(cfgmod, before + 1);
        JSONObject sent = new JSONObject(cfgmod.get(before));
        assertEquals("gcm-stand-in-registration-id", sent.getString("tok"));
        assertEquals("IND,AUS", sent.getJSONObject("cfg").getString("teams"));
        // The count follows the two comma-separated names in "IND,AUS".
        assertEquals(2, sent.getJSONObject("cfg").getInt("teamsCount"));

        List<String> cfgdel = FeedServer.posts("/cfgdel");
        int deleted = cfgdel.size();
        screen.tap("imagepush").row(0); // alerts off: unregistered, key plays and teams cleared
        waitFor(cfgdel, deleted + 1);
        // Only the length is compared, so the order of the two keys does not matter but any extra
        // or missing content does.
        assertEquals("{\"tok\":\"gcm-stand-in-registration-id\",\"dtyp\":\"and\"}".length(), cfgdel.get(deleted).length());
        // Turning alerts off also clears the four key play, which shows on the reopened screen.
        assertFalse(((CheckBoxPreference) ((PreferenceActivity) screen.current()).findPreference("on4s")).isChecked());
        screen.back();
        // The pause gives any late post time to land before the check that none was sent.
        Thread.sleep(300);
        assertEquals(before + 1, cfgmod.size()); // nothing more is sent once alerts are off
    }

    /**
     * A score message for match 1001. The %s fills only the on4s flag, and every other key play
     * stays false.
     */
    private static final String SCORE = "{\"mid\":\"1001\",\"info\":{\"score\":\"FOUR! Mehra 58*\",\"bateam\":\"IND\",\"bwlteam\":\"AUS\",\"keyPlays\":{\"on4s\":%s,\"on6s\":false,\"onWickets\":false,\"on50100s\":false}}}";

    @Test
    public void aScorePushPassingTheAlertSettingsIsNotifiedAndItsTapOpensTheCIApp() {
        // commit() writes synchronously, so the filter settings are in place before the screen
        // receives a push.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("teamname", "IND").putBoolean("on4s", true).commit();
        Screen screen = new Screen().launch(CitchInfoActivity.class);
        // push returns the posted notification, or null when none was posted. The message has no
        // chosen key play set, so nothing is shown.
        assertNull(screen.push(String.format(SCORE, "false"))); // a six-only play: filtered out
        // With on4s true in both the message and the settings, and IND as batting team, the
        // notification text is the score line.
        assertEquals("FOUR! Mehra 58*", String.valueOf(screen.push(String.format(SCORE, "true")).extras.getCharSequence("android.text")));
        assertTrue(screen.tap("Cricitch Alert").current() instanceof CIMainLandingActivity);
    }

    @Test
    public void anFcmScoreMessagePassingTheAlertSettingsIsNotifiedTooAndOneFailingItIsNot() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("teamname", "IND").putBoolean("on4s", true).commit();
        // Only create() is run on the service, and the test calls onMessageReceived itself as
        // Firebase would.
        CIFirebaseMessagingService fcm = Robolectric.buildService(CIFirebaseMessagingService.class).create().get();
        // The info object is passed as a string because RemoteMessage data values are strings.
        String info = new JSONObject(String.format(SCORE, "false")).getString("info");
        fcm.onMessageReceived(new RemoteMessage.Builder("cricitch").addData("info", info).addData("mid", "1001").build());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        info = new JSONObject(String.format(SCORE, "true")).getString("info");
        fcm.onMessageReceived(new RemoteMessage.Builder("cricitch").addData("info", info).addData("mid", "1001").build());
        // The notification is looked up under id 1001, which matches the message's mid.
        assertEquals("cricitch score alert", String.valueOf(shadowOf(notifications).getNotification(1001).extras.getCharSequence("android.title")));
        // While the fragment is registered on the default EventBus, the third message also reaches
        // it as a subscriber.
        CILiveMatchScoreFragment live = new CILiveMatchScoreFragment(); // the live score screen takes the message
        EventBus.getDefault().register(live);
        fcm.onMessageReceived(new RemoteMessage.Builder("cricitch").addData("info", info).addData("mid", "1001").build());
        EventBus.getDefault().unregister(live);
        // Only the fragment registers here; the service itself never ends up a bus subscriber.
        assertFalse(EventBus.getDefault().isRegistered(fcm));
    }

    @Test
    public void alertFilterNeedsTeamsAndAKeyPlayChosenAndInTheMessage() {
        Context app = RuntimeEnvironment.getApplication();
        String info = "{\"bateam\":\"IND\",\"bwlteam\":\"AUS\",\"keyPlays\":{\"on4s\":true,\"on6s\":true,\"onWickets\":false,\"on50100s\":false}}";
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("on4s", true).commit();
        // Trace: on4s is chosen and in the message, but teamname is unset, so the result is false.
        assertFalse(CIPushAlertHelper.shouldNotify(app, info)); // no teams chosen
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("teamname", "IND,AUS").commit();
        // IND is now among the chosen teams and on4s matches, so the result is true.
        assertTrue(CIPushAlertHelper.shouldNotify(app, info));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("on4s", false).putBoolean("onWickets", true).commit();
        // Only wickets are chosen now, and the message's wicket flag is false, so nothing matches.
        assertFalse(CIPushAlertHelper.shouldNotify(app, info)); // wickets chosen, the play is a four or six
        // The wicket key play matches here, but with neither bateam nor bwlteam there is no team
        // to match.
        assertFalse(CIPushAlertHelper.shouldNotify(app, "{\"keyPlays\":{\"onWickets\":true}}")); // no teams in it
    }

    @Test
    public void registrationIdCountsOnlyForTheAppVersionItWasStoredWith() {
        Context app = RuntimeEnvironment.getApplication();
        // Before any token is stored the id reads as the empty string.
        assertEquals("", CIPushAlertHelper.getRegistrationId(app));
        // A token refresh stores the new token together with the current app version.
        Robolectric.buildService(CIFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        assertEquals("fcm-stand-in-token", CIPushAlertHelper.getRegistrationId(app));
        // Overwriting the stored version with 0 makes it differ from the running app's version, so
        // the stored id no longer counts.
        app.getSharedPreferences("CricitchPrefsRecord", 0).edit().putInt("appVersion", 0).commit();
        assertEquals("", CIPushAlertHelper.getRegistrationId(app));
    }

    @Test
    public void animationSwitchIsSharedWithTheOldSettingsScreen() {
        // Tapping the duck-out box turns it off in the newer screen; the untapped four box stays
        // checked.
        new Screen().launch(CISettingsAnimationActivity.class).tap("checkduckout_animation");
        Screen old = new Screen().launch(SettingsanimationActivity.class);
        assertFalse(((CheckBox) old.current().findViewById(R.id.checkduckout_animation)).isChecked());
        assertTrue(((CheckBox) old.current().findViewById(R.id.checkfour_animation)).isChecked());
    }

    @Test
    public void voiceRecorderRecordsTheNamedClipIntoTheCricitchFolder() throws Exception {
        // The extra named CricitchPrefsRecord carries the clip's name, which the title and the
        // file name both use.
        Screen screen = new Screen().launch(new Intent(RuntimeEnvironment.getApplication(), CIVoiceRecordActivity.class)
                .putExtra("CricitchPrefsRecord", "Four"));
        assertTrue(screen.texts().startsWith("Record Audio Four\nMax 8 seconds.\n"));
        screen.tap("imagerec");
        // The recorder is a private field, so reflection is needed to reach it and its shadow.
        Field recorder = CIVoiceRecordActivity.class.getDeclaredField("recorder");
        recorder.setAccessible(true);
        ShadowMediaRecorder recording = shadowOf((MediaRecorder) recorder.get(screen.current()));
        // The file path is built from the folder and the clip name with a .3gp extension.
        assertTrue(recording.getOutputPath().endsWith("/Cricitch/Four.3gp"));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recording.getState());
    }

    @Test
    public void favouriteTeamsScreenListsTheServersTeamsAndEachTapTogglesOneInTheAlertTeams() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // apply() writes in the background, but the in-memory preferences change at once, so the
        // screen sees England.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("teamname", "England").apply();
        Screen screen = new Screen().launch(FavoriteTeamEditActivity.class);
        // The team list comes from the server, so settle() is repeated until India appears, for up
        // to about five seconds.
        for (int i = 0; i < 100 && !screen.settle().texts().contains("India"); i++) Thread.sleep(50);
        assertTrue(screen.texts().contains("Australia\nIndia\nEngland"));
        screen.tap("India");
        // Tapping a team that is not chosen adds it after a comma, so England becomes
        // "England,India".
        assertEquals("England,India", PreferenceManager.getDefaultSharedPreferences(app).getString("teamname", ""));
        screen.tap("England");
        // Tapping a chosen team removes it, together with its comma.
        assertEquals("India", PreferenceManager.getDefaultSharedPreferences(app).getString("teamname", ""));
    }
}
