/*
 * Covers the lite app's news detail, the audio, animation and theme settings, recorded sound
 * clips, the small and large home-screen widgets, the target calculator, and activities reached
 * only by an explicit launch. Settings tests check the preference files the screens write and what
 * reopened screens read back. The media test gathers every ShadowMediaPlayer through a create
 * listener and follows the newest. Widget tests write a changed feed file into a temp directory
 * and point user.dir at it, so the userDir field and the @After method put the property back for
 * every later test; Screen.WidgetManager is installed as a shadow for the whole class.
 */
package com.ixnotia.android.cricitch.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.ixnotia.android.cricitch.CricitchAppWidgetProvider;
import com.ixnotia.android.cricitch.CricitchAppWidgetProviderl;
import com.ixnotia.android.cricitch.Screen;
import com.ixnotia.android.cricitch.feed.FeedServer;
import com.ixnotia.android.cricitch.lite.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The lite news detail, settings, widgets and the screens nothing starts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screen.WidgetManager.class)
public class LiteSettingsWidgetsTest {
    /**
     * Read when the instance is built, before any test changes it; JUnit makes a new instance per
     * test, so each one holds the value its test started with.
     */
    private final String userDir = System.getProperty("user.dir");

    @After
    public void restoreFeedData() {
        // Runs even when a test fails partway, so a temp feed directory set by secondLiveMatch
        // does not carry into the next test.
        System.setProperty("user.dir", userDir);
    }

    private Screen settings() {
        return new Screen().launch(CitchInfoActivity.class).tap("splashlayout").tap("Settings");
    }

    @Test
    public void newsDetailShowsTheItem() {
        Screen screen = new Screen().launch(CitchInfoActivity.class).tap("splashlayout").tap("News").row(0);
        assertTrue(screen.current() instanceof NewsDetailActivity);
        // Compared whole, so any extra text on the detail screen fails the test: the headline, the
        // literal News label, then the body.
        assertEquals("Mehra leads India's chase in Sydney\nNews\n"
                + "India's captain Rohan Mehra reached a fluent fifty as India chased 288 in the 2nd ODI.\n", screen.texts());
    }

    @Test
    public void audioAndAnimationSettingsAreStoredAndReadBack() {
        // Tapping checksix clears the box and stores recordsix as false in CricitchPrefsRecord;
        // the default of true in getBoolean means a missing key would fail too.
        Screen screen = settings().tap("imgaudio").tap("checksix");
        assertFalse(prefs("CricitchPrefsRecord").getBoolean("recordsix", true));
        // Going back and reopening the audio screen makes it read the stored value rather than
        // keep the checkbox's own state.
        assertFalse(((CheckBox) screen.back().tap("imgaudio").current().findViewById(R.id.checksix)).isChecked());
        // The animation flags are kept in a separate CricitchPrefsAnimation file, checked the same
        // way.
        screen.back().tap("imganimation").tap("checkduckout_animation");
        assertFalse(prefs("CricitchPrefsAnimation").getBoolean("animationduckout", true));
        assertFalse(((CheckBox) screen.back().tap("imganimation").current().findViewById(R.id.checkduckout_animation)).isChecked());
    }

    @Test
    public void themeColourShowsOnTheTabs() {
        // Choosing black returns to the match list, and each tab's layout then shows a background
        // built from bg_black_flame.
        Screen screen = settings().tap("imgtheme").tap("black");
        assertTrue(screen.current() instanceof MatchListActivity);
        assertEquals(R.drawable.bg_black_flame, background(screen.tap("News"), R.id.news_layout));
        assertEquals(R.drawable.bg_black_flame, background(screen.tap("Settings"), R.id.settings_layout));
    }

    @Test
    public void recordedClipIsPlayedBackFromItsFile() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the app creates is recorded, so last(players) is always the one made
        // by the latest tap.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Screen screen = settings().tap("imgaudio").tap("imagerecsix").tap("imagerec");
        File clip = new File(Environment.getExternalStorageDirectory(), "Cricitch/Six.3gp");
        // The recorder's output path, read from its shadow, must be the Six clip in the Cricitch
        // folder on external storage.
        assertEquals(clip.getPath(), shadowOf(((VoicerecordActivity) screen.current()).mediarecord).getOutputPath());
        Files.write(clip.toPath(), new byte[] {0}); // what the microphone gave (Robolectric's recorder writes nothing)
        // The clip is registered as lasting 1000 ms with no preparation delay, so one second of
        // idling below plays it to the end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        screen.tap("imageplay");
        assertEquals(DataSource.toDataSource(clip.getPath()), last(players).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, last(players).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the clip has played: its player is released
        assertEquals(ShadowMediaPlayer.State.END, last(players).getState());
        // imageplaysix on the audio settings screen plays the same file again through a new
        // player, which is also released after its second.
        assertTrue(screen.tap("imageclose").tap("imageplaysix").current() instanceof SettingaudioActivity);
        assertEquals(DataSource.toDataSource(clip.getPath()), last(players).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, last(players).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, last(players).getState());
        // No Four clip is on disk, so a toast appears and the newest player is still the released
        // one, meaning no new playback began.
        assertTrue(screen.tap("imageplayfour").texts().contains("[toast] No File Found\n"));
        assertEquals(ShadowMediaPlayer.State.END, last(players).getState());
    }

    @Test
    public void widgetShowsTheLiveMatchesAndItsButtonsPage() throws Exception {
        secondLiveMatch();
        Screen screen = new Screen();
        // The small widget opens on the first live match, the 2nd ODI: title, date and both team
        // scores.
        assertTrue(Screen.texts(screen.widget(CricitchAppWidgetProvider.class)).startsWith("TRI (ODI #2)\n12 Dec 2026\n287-8\n152-3\n"));
        assertTrue(Screen.texts(screen.widgetTap("nextbut")).startsWith("TRI (ODI #3)\n")); // past the finished Test
        assertTrue(Screen.texts(screen.widgetTap("nextbut")).startsWith("TRI (ODI #3)\n")); // the last one
        assertTrue(Screen.texts(screen.widgetTap("prevbut")).startsWith("TRI (ODI #2)\n"));
        reusedViews();
        // From here on, views are updated in place, so anything the 2nd ODI's view set and the 3rd
        // ODI's update leaves alone would still show.
        assertTrue(Screen.texts(screen.widgetTap("nextbut")).startsWith("TRI (ODI #3)\n"));
        assertNull(((ImageView) screen.widgetView().findViewById(R.id.tossA)).getDrawable()); // the 2nd ODI's toss
        // Tapping the match list area starts CitchInfoActivity, read from the shadow application's
        // queue of started activities.
        screen.widgetTap("mitem_list");
        assertEquals(CitchInfoActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        System.setProperty("user.dir", userDir); // the 3rd ODI is gone from the feed
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(CricitchAppWidgetProvider.CIMATCH_WIDGET_UPDATE)); // the 30 s tick
        // With the 3rd ODI gone, the widget falls back to the only live match left.
        assertTrue(Screen.texts(screen.widgetView()).startsWith("TRI (ODI #2)\n"));
        secondLiveMatch(); // back: the buttons too
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(CricitchAppWidgetProvider.CIMATCH_WIDGET_UPDATE));
        // After the feed has two live matches again, next reaches the 3rd ODI once more, so the
        // buttons follow the refreshed list.
        assertTrue(Screen.texts(screen.widgetTap("nextbut")).startsWith("TRI (ODI #3)\n"));
    }

    @Test
    public void largeWidgetShowsTheLiveMatchesAndItsButtonsPage() throws Exception {
        secondLiveMatch();
        Screen screen = new Screen();
        // The large widget also shows the venue, both sides' overs and both run rates.
        assertTrue(Screen.texts(screen.widget(CricitchAppWidgetProviderl.class))
                .startsWith("TRI (ODI #2)\n12 Dec 2026\nHarbour Oval, Australia\n287-8\n152-3\n50.0\n28.4\nrr: 5.74\nrr: 5.33\n"));
        reusedViews();
        assertTrue(Screen.texts(screen.widgetTap("nextbut")).startsWith("TRI (ODI #3)\n"));
        assertNull(((ImageView) screen.widgetView().findViewById(R.id.tossA)).getDrawable()); // the 2nd ODI's toss
        // The large widget refreshes when its CricitchUpdateService starts, and keeps the page the
        // buttons chose: still the 3rd ODI below.
        RuntimeEnvironment.getApplication().startService(new Intent(RuntimeEnvironment.getApplication(),
                CricitchAppWidgetProviderl.CricitchUpdateService.class)); // the 30 s alarm
        assertTrue(Screen.texts(screen.widgetView()).startsWith("TRI (ODI #3)\n"));
        assertTrue(Screen.texts(screen.widgetTap("prevbut")).startsWith("TRI (ODI #2)\n"));
        assertTrue(Screen.texts(screen.widgetTap("nextbut")).startsWith("TRI (ODI #3)\n"));
        System.setProperty("user.dir", userDir); // the 3rd ODI is gone from the feed
        RuntimeEnvironment.getApplication().startService(new Intent(RuntimeEnvironment.getApplication(),
                CricitchAppWidgetProviderl.CricitchUpdateService.class));
        assertTrue(Screen.texts(screen.widgetView()).startsWith("TRI (ODI #2)\n"));
        secondLiveMatch(); // back: the buttons too
        RuntimeEnvironment.getApplication().startService(new Intent(RuntimeEnvironment.getApplication(),
                CricitchAppWidgetProviderl.CricitchUpdateService.class));
        assertTrue(Screen.texts(screen.widgetTap("nextbut")).startsWith("TRI (ODI #3)\n"));
    }

    /** As a home screen does, an update of the same layout is applied to the views the widget shows. */
    private static void reusedViews() {
        // The setting lasts until the test ends, so every later update in the calling test reuses
        // the shown views.
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).setAlwaysRecreateViewsDuringUpdate(false);
    }

    @Test
    public void screensNothingStartsOpenWithTheirExtras() {
        // Launched from the class alone, each of these four activities must stay open instead of
        // finishing.
        for (Class<?> screen : new Class<?>[] {NewConfigActivity.class, CricitchAnimConfigActivity.class,
                CricitchAudioConfigActivity.class, CricitchThemeConfigActivity.class}) {
            assertFalse(new Screen().launch(screen.asSubclass(android.app.Activity.class)).current().isFinishing());
        }
        // The imgtweet icon on NewsettingsActivity opens the theme settings screen.
        assertTrue(new Screen().launch(NewsettingsActivity.class).tap("imgtweet").current() instanceof SettingthemeActivity);
        // With the calculator's extras the screen shows both scores, 25 overs completed from
        // cal_currover, and revised overs at 0 until that bar moves.
        assertEquals("India\n250\n/\n8\nAustralia\n120\n/\n3\nOvers completed\n25\nOvers revised to\n0\n[Max 50]\nODI\n",
                new Screen().launch(calculator()).texts());
    }

    @Test
    public void targetCalculatorGivesTheRevisedTarget() {
        Screen screen = new Screen().launch(calculator());
        TargetCAlculator calculator = (TargetCAlculator) screen.current();
        // The completed bar goes to 24 and back to 25 because SeekBar calls its listener only when
        // the progress changes, and the move is what sets the target. The first target of 133 is
        // for 240 balls, the 40 revised overs × 6. The next screen asks for 212 − 120 = 92 runs in
        // (40 − 25) × 6 = 90 balls.
        calculator.seekoverrevised.setProgress(40);
        calculator.seekovercompleted.setProgress(24);
        calculator.seekovercompleted.setProgress(25);
        // 15 overs left of 40 stand for 18.75 of 50: 47.1% of the resources (3 wickets down) left
        assertEquals("Australia Target 133 Runs in 240 Balls", calculator.txttargetruns.getText().toString());
        // team B had 120/3 after 25 of 50 overs, then 15 overs are lost: 15.5% of its resources
        assertEquals("Team A 250/8\nTeam B 120/3 after 25 overs\nFirst target 133\nRevised target 212 in 40 overs\n"
                + "Team B need 92 runs in 90 balls\n", screen.tap("imgnext").texts());
    }

    @Test
    public void targetRules() {
        TargetCAlculator calculator = (TargetCAlculator) new Screen().launch(calculator().putExtra("cal_currover", "5")).current();
        // The same off-and-back move as above, now with 5 completed overs of 20 revised; 120 balls
        // is those 20 overs × 6.
        calculator.seekoverrevised.setProgress(20);
        calculator.seekovercompleted.setProgress(4);
        calculator.seekovercompleted.setProgress(5);
        // 15 overs left of 20 stand for 37.5 of 50: between the table's rows 37 and 38
        assertEquals("Australia Target 81 Runs in 120 Balls", calculator.txttargetruns.getText().toString());
        calculator.seekoverrevised.setProgress(3); // below the 5 completed: the target stays
        calculator.seekovercompleted.setProgress(6);
        // Moving completed to 6 checks again against revised 3, still below, so the earlier target
        // stays.
        assertEquals("Australia Target 81 Runs in 120 Balls", calculator.txttargetruns.getText().toString());
        // the completed overs moved on their bar are the ones checked (28 revised are too few) and passed on
        Screen screen = new Screen().launch(calculator()).seek("seekBarCompleted", 30).seek("seekBarRevised", 28);
        assertTrue(screen.texts().contains("Overs completed\n30\nOvers revised to\n28\n"));
        // 168 balls would be a target for the rejected 28 overs, 28 × 6.
        assertFalse(screen.texts().contains("Runs in 168 Balls"));
        // Raising revised to 40 makes the pair valid, and the next screen gets the 30 completed
        // overs.
        assertTrue(screen.seek("seekBarRevised", 40).tap("imgnext").texts().contains("Team B 120/3 after 30 overs\n"));
        // with no overs left the result is told against the revised target
        assertTrue(result("150").endsWith("Revised target 128 in 30 overs\nTeam B won\n"));
        // The tie score is 127, one below the 128 target: 150 passes it, 127 ties it, and 100
        // falls 27 short, the margin reported.
        assertTrue(result("127").endsWith("Match tied\n"));
        assertTrue(result("100").endsWith("Team A won by 27 runs\n"));
    }

    private static String result(String teamBRuns) {
        // Builds the result screen straight from extras, all passed as strings, with completed
        // equal to revised so no overs remain.
        return new Screen().launch(new Intent(RuntimeEnvironment.getApplication(), TargetResultActivity.class)
                .putExtra("completed_over", "30").putExtra("revised_over", "30").putExtra("teamA_run", "250")
                .putExtra("teamB_run", teamBRuns).putExtra("teamA_wicket", "8").putExtra("teamB_wicket", "3")
                .putExtra("firsttargetscore", "0")).texts();
    }

    private static Intent calculator() {
        // Extras are strings: team A India 250/8, team B Australia 120/3 after 25 overs.
        return new Intent(RuntimeEnvironment.getApplication(), TargetCAlculator.class)
                .putExtra("cal_teamAscore", "250").putExtra("cal_teamBscore", "120").putExtra("cal_teamAwicket", "8")
                .putExtra("cal_teamBwicket", "3").putExtra("cal_currover", "25")
                .putExtra("cal_teamAname", "India").putExtra("cal_teamBname", "Australia");
    }

    private static int background(Screen screen, int layout) {
        // Reads which drawable resource the layout's background was made from, so tests compare
        // resource ids, not images.
        return shadowOf(screen.current().findViewById(layout).getBackground()).getCreatedFromResId();
    }

    private static android.content.SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static ShadowMediaPlayer last(List<ShadowMediaPlayer> players) {
        // The newest player created; throws IndexOutOfBoundsException if none has been made.
        return players.get(players.size() - 1);
    }

    /** The stand-in's data with a second live match, the 3rd ODI (1005, India won the toss), listed after the finished Test. */
    private static void secondLiveMatch() throws Exception {
        // dataFile() follows user.dir, so this reads whatever feed is current; the widget tests
        // call it only while user.dir holds the original value.
        String data = new String(Files.readAllBytes(Paths.get(FeedServer.dataFile())), StandardCharsets.UTF_8);
        // Cuts out the first match element, from its indented opening tag through its 10-character
        // closing tag and the one character after it, which the + 11 keeps.
        String live = data.substring(data.indexOf("  <match>"), data.indexOf("  </match>") + 11);
        // Each call makes a new temp directory laid out with the stubs/feed/feed-data.xml path
        // that the data file is read from.
        Path dir = Files.createTempDirectory("feed");
        Files.createDirectories(dir.resolve("stubs/feed"));
        // The copy becomes match 1005, the 3rd ODI with order 3, and goes just before the closing
        // matches tag, so after the finished Test. The toss flags swap through a placeholder: yes
        // becomes ? first, so the next step, no to yes, cannot leave both sides marked yes.
        Files.write(dir.resolve("stubs/feed/feed-data.xml"), data.replace(" </matches>",
                live.replace("1001", "1005").replace("2nd ODI", "3rd ODI").replace("ord=\"2\"", "ord=\"3\"")
                .replace("tos=\"yes\"", "tos=\"?\"").replace("tos=\"no\"", "tos=\"yes\"") + " </matches>")
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("user.dir", dir.toString()); // FeedServer.dataFile() looks there
    }
}
