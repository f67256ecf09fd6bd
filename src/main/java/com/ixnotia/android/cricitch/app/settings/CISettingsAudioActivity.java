/*
 * Lets the user turn on a sound for each of six match events and preview each sound. Flags live in
 * the private preferences file "CricitchPrefsRecord", under keys formed as "CI_CONFIG_AUDIO_" plus
 * an event name. onCreate restores them into the check boxes, then attaches listeners that route
 * every change through saveSetting. The activity itself is the click listener for the six preview
 * images, and onClick picks the sound by view id.
 */
package com.ixnotia.android.cricitch.app.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnotia.android.cricitch.SoundManager;
import com.ixnotia.android.cricitch.lite.R;

public class CISettingsAudioActivity extends AppCompatActivity implements View.OnClickListener {

	@BindView(R.id.checkfour)
	AppCompatCheckBox cbfour;
	@BindView(R.id.checksix)
	AppCompatCheckBox cbsix;
	@BindView(R.id.checkwicket)
	AppCompatCheckBox cbwicket;
	@BindView(R.id.checkscores)
	AppCompatCheckBox cbscore;
	@BindView(R.id.checkduckout)
	AppCompatCheckBox cbduckout;
	@BindView(R.id.checkwon)
	AppCompatCheckBox cbwon;
	@BindView(R.id.imageplayfour)
	ImageView imgplayfour;
	@BindView(R.id.imageplaysix)
	ImageView imgplaysix;
	@BindView(R.id.imageplaywicket)
	ImageView imgplaywicket;
	@BindView(R.id.imageplayscores)
	ImageView imgplayscore;
	@BindView(R.id.imageplaywon)
	ImageView imgplaywon;
	@BindView(R.id.imageplayduckout)
	ImageView imgplayduck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_audio);
		ButterKnife.bind(this);

		// Unlike the animation settings, missing audio keys default to false, so every sound
		// starts off until the user ticks it.
		SharedPreferences prefs = getSharedPreferences("CricitchPrefsRecord", MODE_PRIVATE);

		imgplayfour.setOnClickListener(this);
		imgplaysix.setOnClickListener(this);
		imgplayscore.setOnClickListener(this);
		imgplaywicket.setOnClickListener(this);
		imgplayduck.setOnClickListener(this);
		imgplaywon.setOnClickListener(this);

		// The suffixes read here, such as 50s100s for the scores box, must match the ones passed
		// to saveSetting below, or a saved choice would not be restored.
		cbfour.setChecked(prefs.getBoolean("CI_CONFIG_AUDIO_" + "FOUR", false));
		cbsix.setChecked(prefs.getBoolean("CI_CONFIG_AUDIO_" + "SIX", false));
		cbscore.setChecked(prefs.getBoolean("CI_CONFIG_AUDIO_" + "50s100s", false));
		cbwicket.setChecked(prefs.getBoolean("CI_CONFIG_AUDIO_" + "WICKET", false));
		cbduckout.setChecked(prefs.getBoolean("CI_CONFIG_AUDIO_" + "DUCKOUT", false));
		cbwon.setChecked(prefs.getBoolean("CI_CONFIG_AUDIO_" + "WON", false));
		// Attached after the restore, so setting the initial checked state does not write it back.
		cbfour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				saveSetting("FOUR", isChecked);
			}
		});

		cbsix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				saveSetting("SIX", isChecked);
			}
		});

		cbscore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				saveSetting("50s100s", isChecked);
			}
		});

		cbwicket.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				saveSetting("WICKET", isChecked);
			}
		});

		cbduckout.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				saveSetting("DUCKOUT", isChecked);
			}
		});

		cbwon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				saveSetting("WON", isChecked);
			}
		});

		// getSupportActionBar returns null when the theme supplies no action bar. The empty catch
		// lets the screen open without the logo and title options.
		try {
			getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
			getSupportActionBar().setDisplayUseLogoEnabled(true);
			getSupportActionBar().setIcon(R.mipmap.ic_launcher);

		} catch (NullPointerException npe) {

		}

	}

	/**
	 * Opens a fresh editor for each change and commits it synchronously. For example,
	 * saveSetting("WON", true) stores CI_CONFIG_AUDIO_WON=true. Callers pass the autoboxed
	 * isChecked, so value is never null when putBoolean unboxes it.
	 */
	private void saveSetting(String setting, Boolean value) {
		SharedPreferences.Editor editor = getSharedPreferences("CricitchPrefsRecord", MODE_PRIVATE).edit();
		editor.putBoolean("CI_CONFIG_AUDIO_" + setting, value);
		editor.commit();
	}

	@Override
	public void onClick(View view) {
		// Each preview image maps to a fixed playSound argument, such as -1 for the wicket image
		// and 500 for the won image. A click on any other id matches no case and plays nothing.
		SoundManager soundManager = SoundManager.getSingletonInstance(this);

		switch (view.getId()) {
			case R.id.imageplayfour:
				soundManager.playSound(4);
				break;

			case R.id.imageplaysix:
				soundManager.playSound(6);
				break;

			case R.id.imageplaywicket:
				soundManager.playSound(-1);
				break;

			case R.id.imageplayscores:
				soundManager.playSound(100);
				break;

			case R.id.imageplaywon:
				soundManager.playSound(500);
				break;

			case R.id.imageplayduckout:
				soundManager.playSound(0);
				break;
		}
	}

	/**
	 * Only forwards to the superclass. Settings are saved as they change, not at these lifecycle
	 * points.
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
