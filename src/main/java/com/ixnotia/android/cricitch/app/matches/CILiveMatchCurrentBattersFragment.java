/*
 * Shows the two batters at the crease, the current partnership and an icon for the latest ball or
 * milestone during a live match. It also plays the sounds the user has turned on for fours, sixes,
 * wickets, milestones and wins, and may show an interstitial ad after a wicket. onCreateView binds
 * the views and creates the interstitial; onResume then calls refresh only while the fragment is
 * visible to the user. refresh loads the match from CIMatchDetailService into matchData, which the
 * click listeners and openPlayerDetail also read, and redraws everything from it, with later icon
 * steps overriding earlier ones.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixnotia.android.cricitch.SoundManager;
import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.matches.CIMatchDetailService;
import com.ixnotia.android.cricitch.ciframework.model.Match;
import com.ixnotia.android.cricitch.ciframework.model.Player;
import com.ixnotia.android.cricitch.app.events.CIPlayerDetailViewActivity;
import com.ixnotia.android.cricitch.lite.R;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

public class CILiveMatchCurrentBattersFragment extends Fragment {


	/**
	 * Maps an achievement value, a run total from "50" to "850" in steps of 50, to its badge
	 * drawable; any other value has no badge.
	 */
	static Map<String, Integer> achievementIcons;
	/**
	 * Maps the match's out-type code to a dismissal icon; codes "2" and "7" share the caught icon.
	 */
	static Map<String, Integer> outcomeIcons;
	StrikerClickListener strikerClickListener;
	NonStrikerClickListener nonStrikerClickListener;
	/**
	 * Minimum number of minutes between two interstitials, checked in showInterstitialIfDue.
	 */
	private static int adIntervalMinutes = 2;
	private InterstitialAd interstitialAd;

	static {
		achievementIcons = new HashMap<>();
		achievementIcons.put("50", R.drawable.ach_50);
		achievementIcons.put("100", R.drawable.ach_100);
		achievementIcons.put("150", R.drawable.ach_150);
		achievementIcons.put("200", R.drawable.ach_200);
		achievementIcons.put("250", R.drawable.ach_250);
		achievementIcons.put("300", R.drawable.ach_300);
		achievementIcons.put("350", R.drawable.ach_350);
		achievementIcons.put("400", R.drawable.ach_400);
		achievementIcons.put("450", R.drawable.ach_450);
		achievementIcons.put("500", R.drawable.ach_500);
		achievementIcons.put("550", R.drawable.ach_550);
		achievementIcons.put("600", R.drawable.ach_600);
		achievementIcons.put("650", R.drawable.ach_650);
		achievementIcons.put("700", R.drawable.ach_700);
		achievementIcons.put("750", R.drawable.ach_750);
		achievementIcons.put("800", R.drawable.ach_800);
		achievementIcons.put("850", R.drawable.ach_850);

		outcomeIcons = new HashMap<>();
		outcomeIcons.put("1", R.drawable.ic_out_bowld);
		outcomeIcons.put("2", R.drawable.ic_out_caught);
		outcomeIcons.put("3", R.drawable.ic_out_stumped);
		outcomeIcons.put("4", R.drawable.ic_out_lbw);
		outcomeIcons.put("5", R.drawable.ic_out_hitwkt);
		outcomeIcons.put("6", R.drawable.ic_out_runout);
		outcomeIcons.put("7", R.drawable.ic_out_caught);
	}

	@BindView(R.id.striker_img) SimpleDraweeView strImage;
	@BindView(R.id.striker) TextView striker;
	@BindView(R.id.striker_runs) TextView striker_runs;
	@BindView(R.id.striker_over) TextView striker_over;
	@BindView(R.id.striker_4_val) TextView striker_4_val;
	@BindView(R.id.striker_6_val) TextView striker_6_val;
	@BindView(R.id.striker_sr_val) TextView striker_sr_val;

	@BindView(R.id.nonstriker_img) SimpleDraweeView nonstrImage;
	@BindView(R.id.nonstriker) TextView nonstriker;
	@BindView(R.id.nonstriker_runs) TextView nonstriker_runs;
	@BindView(R.id.nonstriker_over) TextView nonstriker_over;

	@BindView(R.id.nonstriker_4_val) TextView nonstriker_4_val;
	@BindView(R.id.nonstriker_6_val) TextView nonstriker_6_val;
	@BindView(R.id.nonstriker_sr_val) TextView nonstriker_sr_val;

	@BindView(R.id.pship_runs) TextView pship_runs;
	@BindView(R.id.pship_over) TextView pship_over;

	@BindView(R.id.spl_img_switcher) ImageSwitcher achView;

	private Match matchData;

	private SoundManager soundHelper;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		final View myView = inflater.inflate(R.layout.live_match_currbatters_frag,
				container, false);

		ButterKnife.bind(this, myView);

		// Created with the view so it exists before any refresh can reach showInterstitialIfDue;
		// after each close the listener loads a new ad so one is ready for the next wicket.
		interstitialAd = new InterstitialAd(getActivity());
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// request the next interstitial
				loadInterstitialAd();
			}
		});
		loadInterstitialAd();

		return myView;
	}


	@Override
	public void setUserVisibleHint(boolean visible)
	{
		super.setUserVisibleHint(visible);
		if (visible && isResumed()) {
			//Only manually call onResume if fragment is already visible
			//Otherwise allow natural fragment lifecycle to call onResume
			onResume();
		}
	}





    @Override
    public void onResume() {
		super.onResume();

		// While the fragment is hidden, refresh is skipped; setUserVisibleHint calls onResume
		// again once it becomes visible.
		if (!getUserVisibleHint()) {
			return;
		}

        refresh();
    }

    public void refresh() {

		matchData = CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class).getMatch();

		// striker is null when the views are not bound, for example before onCreateView; without
		// both batters nothing is drawn.
		if (   matchData == null
			|| matchData.getStriker() == null
			|| matchData.getNonStriker() == null
			|| striker == null)
			return;

		// Resets the icon to the partnership default first. updateAchievementIcon may then replace
		// it with the last ball's icon, and each showAchievement call that finds a badge replaces
		// it again. The last one set wins, so team two's badge has the highest precedence, then
		// team one, partnership, non-striker and striker.
		achView.setBackgroundResource(R.drawable.ic_seg_pshp);
		updateStriker();
		updateNonStriker();
		updatePartnership();

		updateAchievementIcon();

		showAchievement(matchData.getStriker().getAchievement());
		showAchievement(matchData.getNonStriker().getAchievement());
		showAchievement(matchData.getPartnershipAchievement());
		showAchievement(matchData.getTeamOne().getAchievement());
		showAchievement(matchData.getTeamTwo().getAchievement());

		// Runs after every view is updated; it only plays sounds and may show an interstitial.
		showMilestones();

    }


	private void updateStriker() {
		Player strPlayer = matchData.getStriker();
		striker.setText(strPlayer.getDisplayName());
		loadImage(strImage, strPlayer.getImage());
		// Created once and reused across refreshes; it looks up matchData at click time, so it
		// always opens the batter from the latest refresh.
		if (strikerClickListener == null)
			strikerClickListener = new StrikerClickListener();
		strImage.setOnClickListener(strikerClickListener);
		// "n.a" leaves the previously shown figures in place.
		if ( strPlayer.getBattingFigures().equals("n.a")) {
			return;
		}

		// runs,balls,fours,sixes,strike rate
		String[] strBat = strPlayer.getBattingFigures().split(",");
		if (strBat.length == 5) {
			striker_runs.setText(strBat[0]);
			striker_over.setText("(" + strBat[1] + ")");
			striker_4_val.setText(strBat[2]);
			striker_6_val.setText(strBat[3]);
			striker_sr_val.setText(strBat[4]);
		}
	}

	private void updateNonStriker() {
		Player nonStrPlayer = matchData.getNonStriker();
		nonstriker.setText(nonStrPlayer.getDisplayName());
		loadImage(nonstrImage, nonStrPlayer.getImage());
		if (nonStrikerClickListener == null)
			nonStrikerClickListener = new NonStrikerClickListener();
		nonstrImage.setOnClickListener(nonStrikerClickListener);
		if ( nonStrPlayer.getBattingFigures().equals("n.a")) {
			return;
		}

		// Same five-field layout as the striker's figures.
		String[] nonStrBat = nonStrPlayer.getBattingFigures().split(",");
		if (nonStrBat.length == 5) {
			nonstriker_runs.setText(nonStrBat[0]);
			nonstriker_over.setText("("+nonStrBat[1]+")");

			nonstriker_4_val.setText(nonStrBat[2]);
			nonstriker_6_val.setText(nonStrBat[3]);
			nonstriker_sr_val.setText(nonStrBat[4]);
		}

	}

	/**
	 * Holds no Player of its own; it reads the non-striker from matchData when clicked.
	 */
	private class NonStrikerClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View view) {
			if ( matchData == null ) {
				return;
			}

			openPlayerDetail(matchData.getNonStriker(), "Batter");
		}

	}
	
	private class StrikerClickListener implements android.view.View.OnClickListener {
		
		@Override
		public void onClick(View view) {
			if ( matchData == null ) {
				return;
			}
			openPlayerDetail(matchData.getStriker(), "Batter");
		}

	}

	
	private void openPlayerDetail(Player selectedPlayer, String typ) {

		if ( selectedPlayer == null || matchData == null ) {
			return;
		}
		Intent playerIntent = new Intent (getActivity().getApplicationContext(),
				   CIPlayerDetailViewActivity.class);
	        // The player's name is sent under the id key, and the display name is sent separately.
	        playerIntent.putExtra("sel_teamplayer_id", selectedPlayer.getName()); 
	        playerIntent.putExtra("sel_teamplayer_sname", selectedPlayer.getDisplayName());
	        playerIntent.putExtra("sel_teamplayer_typ", typ);
	        playerIntent.putExtra("sel_player_ikn", selectedPlayer.getImage());
	        
	        playerIntent.putExtra("SEL_EVENT", matchData.getEvent());
	        playerIntent.putExtra("sel_match_type", matchData.getFormat());
	        playerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        getActivity().startActivity(playerIntent);
	}

	private void updatePartnership() {

		// A null or "n.a" partnership leaves the previous values shown.
		if (	matchData.getPartnership() == null || 
				matchData.getPartnership().equals("n.a")
			)
			return;

		String[] partnership = matchData.getPartnership().split(",");

		// Needs at least three fields even though only two are shown. "78,60,x" shows 78 and
		// "(60)", while "78,60" leaves the views unchanged.
		if (partnership.length > 2 ) {
			pship_runs.setText(partnership[0]);
			pship_over.setText("(" + partnership[1] + ")");
		}

	}
	
	private void updateAchievementIcon() {
		// The current over is a comma-separated list of ball results with the latest last. For
		// "1,0,4" the last ball is "4" and the four icon is shown. For "w" the out type is looked
		// up in outcomeIcons, so "6" shows the run-out icon. Any other result keeps the current
		// icon.
		String[] ballsInOver = matchData.getCurrentOver().split(",");
		
		if ( ballsInOver != null && ballsInOver.length > 0 ) {
			String ballInfo = ballsInOver[ballsInOver.length - 1];
			String outcome = matchData.getOutType();

			if ( ballInfo.equals("4") ) {
				achView.setBackgroundResource(R.drawable.adi4);
			} else if ( ballInfo.equals("6") ) {
				achView.setBackgroundResource(R.drawable.adi6);
			} else if ( ballInfo.equals("w")) {
				Integer outcomeIcon = outcomeIcons.get(outcome);
				if (outcomeIcon != null) {
					achView.setBackgroundResource(outcomeIcon);
				}
			}
		}
	}
	
	
	/**
	 * Exact string lookup: "100" shows the 100 badge, while null, "-1" or an unlisted value keeps
	 * the current icon.
	 */
	private void showAchievement(String runs) {
		if ( runs == null ) {
			return;
		}
		
		Integer achId = achievementIcons.get(runs);
		
		if (achId != null) { 
			achView.setBackgroundResource(achId);
		}
	}

	
	
	private void showMilestones() {

		// Reads the last ball the same way as updateAchievementIcon; each sound plays only if its
		// setting is on (see playSound).
		String[] ballsInOver = matchData.getCurrentOver().split(",");

		if (	ballsInOver != null &&
				ballsInOver.length > 0
			) {
			String ballInfo = ballsInOver[ballsInOver.length - 1];
			String outcome = matchData.getOutType();

			soundHelper = SoundManager.getSingletonInstance(getActivity());

			if (getActivity() == null)
				return;

			if (ballInfo.equals("4")) {
				playSound("FOUR", 4);
			} else if ( ballInfo.equals("6")) {
				playSound("SIX", 6);
			} else if (ballInfo.equals("w")) {
				// The interstitial check runs before the wicket sound is played.
				showInterstitialIfDue();

				playSound("WICKET", -1);

				if ( ballInfo.equals("0")) {
					playSound("DUCKOUT", 0);
				}
			}

			
			// The striker's achievement takes precedence over the non-striker's, and "-1" means
			// none. The two-to-three-digit pattern accepts every key of achievementIcons, from
			// "50" to "850".
			String milestoneRun = null;

			if ( !matchData.getStriker().getAchievement().equals("-1")) {
				milestoneRun = matchData.getStriker().getAchievement();
			} else if (!matchData.getNonStriker().getAchievement().equals("-1")) {
				milestoneRun = matchData.getNonStriker().getAchievement();
			}
			
			if (    milestoneRun != null 
				 && milestoneRun.matches("\\d{2,3}")) {
				playSound("50s100s", 100);
			}
			
			// A result of "won" for either team plays the win sound.
			if ( 
				matchData.getTeamOne().getResult().equals("won") ||
				matchData.getTeamTwo().getResult().equals("won")
			   ) {
				playSound("WON", 500);
			}
		}
	}


	private void showInterstitialIfDue() {
		if (matchData == null)
			return;


		// The last show time is stored in preferences, so the interval holds across fragment and
		// app restarts; -1 means no ad has been shown yet.
		SharedPreferences appSharedPreferences = getActivity().getSharedPreferences("CI_APP_PREF",
																					Activity.MODE_PRIVATE);

		long lastAdTime = appSharedPreferences.getLong("PREFS_LAST_AD_TIME", -1);

		// show at most one interstitial per interval
		if (lastAdTime != -1) {
			// With the two-minute interval, an ad shown one minute ago is after "now minus two
			// minutes", so nothing is shown. An ad shown three minutes ago lets a new one through.
			DateTime lastAdDate = new DateTime().withMillis(lastAdTime);
			DateTime checkTime = DateTime.now().minusMinutes(adIntervalMinutes);

			if (lastAdDate.isAfter(checkTime)) {
				return;
			}
		}

		// The time is stored only when an ad is actually shown, so an ad that has not loaded does
		// not start a new interval; commit writes the value synchronously.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();

			appSharedPreferences.edit().putLong("PREFS_LAST_AD_TIME",
												DateTime.now().getMillis()).commit();
		}
	}

	private void loadInterstitialAd() {

		AdRequest interstitialRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(interstitialRequest);
	}


	/**
	 * The setting key is "CI_CONFIG_AUDIO_" plus the sound type, for example
	 * "CI_CONFIG_AUDIO_FOUR", and it defaults to off. These settings live in a different
	 * preferences file from the ad timestamp. The sound is played through the soundHelper that
	 * showMilestones sets.
	 */
	public void playSound(String soundType, Integer soundIndex) {
		if (getActivity() == null)
			return;

		SharedPreferences appSharedPreferences = getActivity().getSharedPreferences("CricitchPrefsRecord",
				Activity.MODE_PRIVATE);

		boolean isSoundEnabled = appSharedPreferences.getBoolean("CI_CONFIG_AUDIO_" + soundType, false);

		if (isSoundEnabled) {
			soundHelper.playSound(soundIndex);
		}
	}

	/**
	 * A location containing "missing" gets a light-grey account-circle placeholder; any other
	 * location is parsed as a URI and loaded into the drawee view.
	 */
	private void loadImage(SimpleDraweeView imgView, String imgLoc) {
		if (imgLoc.contains("missing")) {
			Drawable placeHolderDrawable = MaterialDrawableBuilder.with(getActivity())
						.setIcon(MaterialDrawableBuilder.IconValue.ACCOUNT_CIRCLE)
						.setColor(Color.LTGRAY)
						.setToActionbarSize()
						.build();
			imgView.setImageDrawable(placeHolderDrawable);
		} else {
			imgView.setImageURI(Uri.parse(imgLoc));
		}
	}

}
