/*
 * Lets the user turn each of seven in-app animations on or off, and keeps the choices in the
 * private preferences file "CricitchPrefsAnimation". onCreate binds the check boxes and sets each
 * one from its stored flag. Only then does it attach listeners that write each flag back when its
 * box changes. A single editor, created in onCreate, is shared by all seven listeners.
 */
package com.ixnotia.android.cricitch.app.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnotia.android.cricitch.lite.R;

public class CISettingsAnimationActivity extends Activity {

	@BindView(R.id.checkfour_animation)
	AppCompatCheckBox cbfour;
	@BindView(R.id.checksix_animation)
	AppCompatCheckBox cbsix;
	@BindView(R.id.checkscore_animation)
	AppCompatCheckBox cbscore;
	@BindView(R.id.checkwicket_animation)
	AppCompatCheckBox cbwicket;
	@BindView(R.id.checkduckout_animation)
	AppCompatCheckBox cbduck;
	@BindView(R.id.checkmaiden_animation)
	AppCompatCheckBox cbmaiden;
	@BindView(R.id.checkwon_animation)
	AppCompatCheckBox cbwon;

	/**
	 * Each field holds the value its box was last toggled to, and stays null until then. The
	 * stored preference, not these fields, is what sets the boxes on each start.
	 */
	Boolean fourSetting;
	Boolean sixSetting;
	Boolean wicketSetting;
	Boolean scoreSetting;
	Boolean duckSetting;
	Boolean maidenSetting;
	Boolean wonSetting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_animation);

		ButterKnife.bind(this);

		// Keys missing from the file default to true, so on a fresh install every box starts
		// checked. The keys read here must match the ones the listeners below write.
		SharedPreferences settings = getSharedPreferences("CricitchPrefsAnimation", MODE_PRIVATE);
		final SharedPreferences.Editor editor = settings.edit();

		if (settings.getBoolean("animationfour", true)) {
			cbfour.setChecked(true);
		} else {
			cbfour.setChecked(false);
		}

		if (settings.getBoolean("animationsix", true)) {
			cbsix.setChecked(true);
		} else {
			cbsix.setChecked(false);
		}

		if (settings.getBoolean("animationscore", true)) {
			cbscore.setChecked(true);
		} else {
			cbscore.setChecked(false);
		}

		if (settings.getBoolean("animationwicket", true)) {
			cbwicket.setChecked(true);
		} else {
			cbwicket.setChecked(false);
		}
		if (settings.getBoolean("animationduckout", true)) {
			cbduck.setChecked(true);
		} else {
			cbduck.setChecked(false);
		}
		if (settings.getBoolean("animationwon", true)) {
			cbwon.setChecked(true);
		} else {
			cbwon.setChecked(false);
		}
		if (settings.getBoolean("animationmaiden", true)) {
			cbmaiden.setChecked(true);
		} else {
			cbmaiden.setChecked(false);
		}

		// Listeners are attached after the initial setChecked calls. Attached earlier, each
		// restore step would write the same value straight back.
		cbfour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				fourSetting = isChecked;
				editor.putBoolean("animationfour", fourSetting);
				// commit writes synchronously before returning. For example, unticking the four
				// box stores animationfour=false at once, so the next visit to this screen shows
				// it unchecked.
				editor.commit();
			}
		});

		cbsix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				sixSetting = isChecked;
				editor.putBoolean("animationsix", sixSetting);
				editor.commit();
			}
		});

		cbscore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				scoreSetting = isChecked;
				editor.putBoolean("animationscore", scoreSetting);
				editor.commit();
			}
		});
		cbwicket.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				wicketSetting = isChecked;
				editor.putBoolean("animationwicket", wicketSetting);
				editor.commit();
			}
		});

		cbduck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				duckSetting = isChecked;
				// The duck box uses the key animationduckout, the same key read in the restore
				// step above.
				editor.putBoolean("animationduckout", duckSetting);
				editor.commit();
			}
		});

		cbwon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				wonSetting = isChecked;
				editor.putBoolean("animationwon", wonSetting);
				editor.commit();
			}
		});

		cbmaiden.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				maidenSetting = isChecked;
				editor.putBoolean("animationmaiden", maidenSetting);
				editor.commit();
			}
		});

	}

	/**
	 * Only forwards to the superclass. Neither onStart nor onStop reloads or saves settings,
	 * because all writes happen in the listeners.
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
