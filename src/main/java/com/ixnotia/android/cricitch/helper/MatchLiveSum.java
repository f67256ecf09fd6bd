package com.ixnotia.android.cricitch.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnotia.android.cricitch.ciframework.model.Player;
import com.ixnotia.android.cricitch.ciframework.model.Score;
import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.model.Match;
import com.ixnotia.android.net.utils.ImageLoader;

/**
 * Fills the live summary panel (layout match_live_sum) of the Activity passed in: striker,
 * non-striker, partnership, bowler, current over, current info and the innings-break panel. Not
 * used as a screen of its own, like MatchSum and MatchHeader.
 */
public class MatchLiveSum extends Activity {

	/**
	 * Figures come as comma-separated strings: a batter's "runs,balls,4s,6s,sr", the bowler's
	 * "overs,maidens,wickets,runs,economy", the partnership's "runs,balls". "n.a" leaves the
	 * figures as they were.
	 */
	public void load_values(Context cntxt, Match currMatch) {
		// cntxt must be an Activity whose content holds the match_live_sum views. No lookup result
		// is checked for null. Without a striker or non-striker, that player's row keeps its
		// earlier values.
		if (currMatch.getStriker() != null) {
			load_batter(cntxt, currMatch.getStriker(), R.id.striker, R.id.striker_img, R.id.striker_runs,
					R.id.striker_over, R.id.striker_4_val, R.id.striker_6_val, R.id.striker_sr_val);
		}
		if (currMatch.getNonStriker() != null) {
			load_batter(cntxt, currMatch.getNonStriker(), R.id.nonstriker, R.id.nonstriker_img, R.id.nonstriker_runs,
					R.id.nonstriker_over, R.id.nonstriker_4_val, R.id.nonstriker_6_val, R.id.nonstriker_sr_val);
		}

		// "45,38" shows 45 runs and "(38)" balls.
		if (currMatch.getPartnershipPerfHtml() != null && !currMatch.getPartnershipPerfHtml().equals("n.a")) {
			String[] pship = currMatch.getPartnershipPerfHtml().split(",");
			// With a single field, both partnership values keep their earlier text.
			if (pship.length > 1) {
				TextView pship_runs = (TextView) ((Activity) cntxt).findViewById(R.id.pship_runs);
				TextView pship_over = (TextView) ((Activity) cntxt).findViewById(R.id.pship_over);
				pship_runs.setText(pship[0]);
				pship_over.setText("(" + pship[1] + ")");
			}
		}

		Player bowler = currMatch.getBowler();
		if (bowler != null) {
			TextView bowler_name = (TextView) ((Activity) cntxt).findViewById(R.id.bowler_name);
			bowler_name.setText(bowler.getDisplayName());
			ImageView bowler_img = (ImageView) ((Activity) cntxt).findViewById(R.id.bowler_img);
			ImageLoader.getInstance().load(bowler_img, bowler.getImage(), true);
			String[] bwl = bowler.getBowlingFigures().split(",");
			// For example, "4,0,1,28,7.00" fills O 4, M 0, W 1, R 28 and E 7.00. Any other number
			// of fields leaves the earlier figures in place.
			if (!bowler.getBowlingFigures().equals("n.a") && bwl.length == 5) {
				((TextView) ((Activity) cntxt).findViewById(R.id.O__Val)).setText(bwl[0]);
				((TextView) ((Activity) cntxt).findViewById(R.id.M__Val)).setText(bwl[1]);
				((TextView) ((Activity) cntxt).findViewById(R.id.W_Val)).setText(bwl[2]);
				((TextView) ((Activity) cntxt).findViewById(R.id.R_Val)).setText(bwl[3]);
				((TextView) ((Activity) cntxt).findViewById(R.id.E_Val)).setText(bwl[4]);
			}
			// The current over arrives with the bowler: its number, the balls so far
			// ("1,0,4,0,1") and the runs they made.
			TextView COver_Val = (TextView) ((Activity) cntxt).findViewById(R.id.COver_Val);
			// The current over is updated only while a bowler is present.
			COver_Val.setText(currMatch.getCurrOver());
			TextView this_over_val = (TextView) ((Activity) cntxt).findViewById(R.id.this_over_val);
			// Balls "1,0,4,0,1" with 6 runs show as "1  0  4  0  1   (6 runs)".
			this_over_val.setText(currMatch.getCurrOverScorePerfHtml().replace(",", "  ") + "   (" + currMatch.getCurrOverRuns() + " runs)");
		}

		TextView current_info = (TextView) ((Activity) cntxt).findViewById(R.id.current_info);
		// "n.a" clears the line instead of leaving old text.
		if (currMatch.getCurrInfo() != null && !currMatch.getCurrInfo().equals("n.a")) {
			current_info.setText(currMatch.getCurrInfo());
		} else {
			current_info.setText("");
		}

		// Innings break: its title and image, and the ad image that LiveMatchDetailActivity opens
		// in the browser when tapped.
		ViewGroup breakinfo_container = (ViewGroup) ((Activity) cntxt).findViewById(R.id.breakinfo_container);
		// With no break, the panel is hidden. Its earlier title and images stay in place
		// underneath until the next break.
		if (currMatch.getLastBreak() != null) {
			breakinfo_container.setVisibility(View.VISIBLE);
			TextView break_title = (TextView) ((Activity) cntxt).findViewById(R.id.break_title);
			break_title.setText(currMatch.getLastBreak().getDescription());
			ImageView break_image = (ImageView) ((Activity) cntxt).findViewById(R.id.break_image);
			ImageLoader.getInstance().load(break_image, currMatch.getLastBreak().getIknUrl(), true);
			ImageView break_ad_image = (ImageView) ((Activity) cntxt).findViewById(R.id.break_ad_image);
			ImageLoader.getInstance().load(break_ad_image, currMatch.getLastBreak().getAdIkn(), true);
		} else {
			breakinfo_container.setVisibility(View.GONE);
		}
	}

	private void load_batter(Context cntxt, Player batter, int nameId, int imgId, int runsId, int ballsId,
			int foursId, int sixesId, int srId) {
		TextView name = (TextView) ((Activity) cntxt).findViewById(nameId);
		name.setText(batter.getDisplayName());
		ImageView img = (ImageView) ((Activity) cntxt).findViewById(imgId);
		ImageLoader.getInstance().load(img, batter.getImage(), true);
		// For example, "34,28,3,1,121.42" shows 34 runs, "(28)" balls, 3 fours, 1 six and a strike
		// rate of 121.42. Exactly five fields are needed; otherwise the row keeps its old figures.
		String[] bat = batter.getBattingFigures().split(",");
		if (!batter.getBattingFigures().equals("n.a") && bat.length == 5) {
			((TextView) ((Activity) cntxt).findViewById(runsId)).setText(bat[0]);
			((TextView) ((Activity) cntxt).findViewById(ballsId)).setText("(" + bat[1] + ")");
			((TextView) ((Activity) cntxt).findViewById(foursId)).setText(bat[2]);
			((TextView) ((Activity) cntxt).findViewById(sixesId)).setText(bat[3]);
			((TextView) ((Activity) cntxt).findViewById(srId)).setText(bat[4]);
		}
	}

	/**
	 * Shows the projection panel (splayout) over the batters: the totals that team A, batting
	 * first, reaches from its current score if it scores the rest of the overs at its current run
	 * rate and at four higher rates (steps of 0.5 in one-day matches, 0.25 in T20). The close dot
	 * hides it again.
	 */
	public static void showScoreProjection(Match currMatch, Context cntxt) {
		Score score = currMatch.getTeamAScore();
		int oversDone = (int) score.getOvers();
		// Overs use cricket notation, where 12.3 means 12 overs and 3 balls, giving 12 * 6 + 3 =
		// 75 balls. round absorbs float error such as 0.3 * 10 giving 2.9999.
		int ballsDone = oversDone * 6 + Math.round((score.getOvers() - oversDone) * 10);
		// With 50 overs, 300 - 75 = 225 balls remain, which is 37.5 overs.
		float oversLeft = (currMatch.getMaxOvers() * 6 - ballsDone) / 6.0f;
		float step = currMatch.isT20() ? 0.25f : 0.5f;

		TextView score_proj = (TextView) ((Activity) cntxt).findViewById(R.id.score_proj);
		score_proj.setText(currMatch.getTeamA().getShortName() + " Projected Score");
		int[] rateIds = {R.id.run_rate1, R.id.run_rate2, R.id.run_rate3, R.id.run_rate4, R.id.run_rate5};
		int[] scoreIds = {R.id.score1, R.id.score2, R.id.score3, R.id.score4, R.id.score5};
		for (int i = 0; i < 5; i++) {
			// At a rate of 7.2 in a one-day match, the five rates are 7.2, 7.7, 8.2, 8.7 and 9.2.
			float rate = score.getRunRate() + i * step;
			TextView run_rate = (TextView) ((Activity) cntxt).findViewById(rateIds[i]);
			TextView proj = (TextView) ((Activity) cntxt).findViewById(scoreIds[i]);
			// Before team A has batted its runs and run rate are the -1 markers: nothing to project.
			if (score.getRuns() < 0 || score.getRunRate() < 0) {
				run_rate.setText("");
				proj.setText("");
			} else {
				// The rate is rounded to two decimals for display.
				run_rate.setText(Float.toString(Math.round(rate * 100) / 100.0f));
				// For example, 90 runs at 7.2 with 37.5 overs left gives 90 + 270 = 360.
				proj.setText(Integer.toString(Math.round(score.getRuns() + rate * oversLeft)));
			}
		}

		final View splayout = ((Activity) cntxt).findViewById(R.id.splayout);
		splayout.setVisibility(View.VISIBLE);
		ImageView dot2_bs_sp = (ImageView) ((Activity) cntxt).findViewById(R.id.dot2_bs_sp);
		// Setting the listener replaces the previous one, so repeated calls do not stack close
		// handlers.
		dot2_bs_sp.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				splayout.setVisibility(View.GONE);
			}
		});
	}
}
