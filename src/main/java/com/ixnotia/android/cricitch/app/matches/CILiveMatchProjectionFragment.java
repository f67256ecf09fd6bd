/*
 * Projects the batting team's final total at its current run rate and at three higher rates, and
 * shows those rates and totals beside the play status and any break banner. Each total is
 * scheduled overs times a rate, rounded to a whole number, and each rate label is rounded to two
 * decimals by roundTo. The step between rates depends on the format flags of the match. As in the
 * other live match fragments, onResume redraws from the service only while the user-visible hint
 * is set.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.matches.CIMatchDetailService;
import com.ixnotia.android.cricitch.ciframework.model.GenericBreak;
import com.ixnotia.android.cricitch.ciframework.model.Score;
import com.ixnotia.android.cricitch.ciframework.model.Match;
import com.ixnotia.android.cricitch.ciframework.model.Team;
import com.ixnotia.android.cricitch.lite.R;

import java.lang.reflect.Field;

public class CILiveMatchProjectionFragment  extends Fragment {
	@BindView(R.id.team_flag)
	SimpleDraweeView teamFlag;

	@BindView(R.id.score_proj)
	TextView projectionTitle;

	@BindView(R.id.score1)
	TextView score1_txt;
	
	@BindView(R.id.score2)
	TextView score2_txt;
	
	@BindView(R.id.score3)
	TextView score3_txt;
	
	@BindView(R.id.score4)
	TextView score4_txt;

	@BindView(R.id.run_rate1)
	TextView run_rate1;

	@BindView(R.id.run_rate2)
	TextView run_rate2;

	@BindView(R.id.run_rate3)
	TextView run_rate3;

	@BindView(R.id.run_rate4)
	TextView run_rate4;
	
	@BindView(R.id.match_status)
	TextView matchStatus;

	@BindView(R.id.break_title)
    TextView breakTitleLabel;


	@BindView(R.id.break_image)
    SimpleDraweeView breakImage;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.live_match_projection_frag, container, false);
		ButterKnife.bind(this, view);
		return view;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && isResumed()) {
			onResume();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!getUserVisibleHint()) {
		    return;
		}
		updateProjection();
    }
	
	/**
	 * Returns without change when there is no match or the views are unbound.
	 */
	private void updateProjection() {
		CIMatchDetailService service = CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class);
		Match m = service.getMatch();
		if (m == null) {
			return;
		}
		
		if (projectionTitle == null) {
			return;
		}
		
		Team t = m.getBattingTeam();
		projectionTitle.setText(t.getName()+" Projected Score");
		teamFlag.setImageURI(Uri.parse(t.getImage()));

		int overs = m.getScheduledOvers();

		// Totals start at 0, so a match that is neither ODI nor T20 shows four zero totals and
		// leaves the rate labels unchanged.
		float curRun = 0.0f;
		float r1 = 0.0f, r2 = 0.0f, r3 = 0.0f;
		Score currentScore = m.getCurrentScore();
		float runRate = currentScore.getRunRate();

		// projected totals for the current rate and three higher rates
		if (m.isOdi()) {
			curRun = overs * runRate;
			r1 = (float) (overs * (runRate + 0.5));
			r2 = overs * (runRate + 1);
			r3 = (float) (overs * (runRate + 1.5));

			// A negative current rate blanks all four rate labels.
			run_rate1.setText(runRate < 0 ? "" : ""+roundTo(runRate,2));
			run_rate2.setText(runRate < 0 ? "" : ""+roundTo(runRate+0.5f,2));
			run_rate3.setText(runRate < 0 ? "" : ""+roundTo(runRate+1.0f,2));
			run_rate4.setText(runRate < 0 ? "" : ""+roundTo(runRate+1.5f,2));
		}

		// T20 steps by 0.25 and runs after the ODI block, so it wins if both flags are set; 20
		// overs at 7.5 give 150, 155, 160 and 165.
		if (m.isT20()) {
			curRun = overs * runRate;
			r1 = (float) (overs * (runRate + 0.25));
			r2 = (float) (overs * (runRate + 0.50));
			r3 = (float) (overs * (runRate + 0.75));

			run_rate1.setText(runRate < 0 ? "" : ""+roundTo(runRate,2));
			run_rate2.setText(runRate < 0 ? "" : ""+roundTo(runRate+0.25f,2));
			run_rate3.setText(runRate < 0 ? "" : ""+roundTo(runRate+0.5f,2));
			run_rate4.setText(runRate < 0 ? "" : ""+roundTo(runRate+0.75f,2));
		}

		// Each total is blanked only when its own product is negative: a rate of -0.3 over 50 ODI
		// overs blanks the first total, but the second shows 10.
		score1_txt.setText(curRun < 0 ? "" : ""+Math.round(curRun));

		score2_txt.setText(r1 < 0 ? "" : ""+Math.round(r1));
		
		score3_txt.setText(r2 < 0 ? "" : ""+Math.round(r2));
		
		score4_txt.setText(r3 < 0 ? "" : ""+Math.round(r3));


		
		// When the match is not live the status text stays as it was.
		if (m.isLive()) {
			if (m.getPlayStatus() == null || m.getPlayStatus().equalsIgnoreCase("normal_play")) {
				matchStatus.setText("LIVE");
			} else {
				matchStatus.setText(m.getPlayStatus());
			}
		} 

        // Cleared first so a break that has ended leaves no old banner behind.
        breakTitleLabel.setText("");
        breakImage.setVisibility(View.INVISIBLE);

            GenericBreak brk = m.getGenericBreak();
            if (brk != null) {
                breakTitleLabel.setText(brk.getMessage());
                breakImage.setVisibility(View.VISIBLE);
                breakImage.setImageURI(Uri.parse(brk.getImage()));
            }


		
	}

	/**
	 * Scales by 10 to the power of precision, rounds to the nearest integer and scales back: 5.678
	 * with precision 2 becomes 567.8, then 568, then 5.68.
	 */
	public static float roundTo(float d, int precision) {
		float scale = (float) Math.pow(10, precision);

		float rounded = Math.round(d * scale);
		rounded /= scale;
		return rounded;
	}

	
	@Override
	public void onDetach() {
		super.onDetach();

		// Reflection sets the support Fragment's private mChildFragmentManager field to null after
		// detaching; a missing or inaccessible field is rethrown unchecked.
		try {
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null );

		} catch (NoSuchFieldException e) {
			throw  new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException (e);
		}


	}

}
