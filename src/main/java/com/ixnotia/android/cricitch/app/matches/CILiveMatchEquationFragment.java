/*
 * Shows the chase equation for the batting team of the match held by CIMatchDetailService, whereas
 * CILiveMatchEquationBFragment names the bowling team. Runs, balls and wickets come from the
 * equation score, and the current run rate is compared with the required one. ButterKnife binds
 * the views in onCreateView. onResume redraws only while the user-visible hint is set, and
 * setUserVisibleHint re-runs onResume when a resumed fragment becomes visible. The match is read
 * afresh on every redraw, so no match state is kept here.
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

public class CILiveMatchEquationFragment extends Fragment {
	@BindView(R.id.team_flag)
	SimpleDraweeView teamFlag;

	@BindView(R.id.to_win)
	TextView teamToWin;

	@BindView(R.id.runs_val)
	TextView runsRequired;

	@BindView(R.id.balls_val)
	TextView ballRemaining;

	@BindView(R.id.wkts_val)
	TextView wicketsLeft;

	@BindView(R.id.wkts_lbl2)
	TextView wicketsLeftLabel;

	@BindView(R.id.run_rate_info)
	TextView runrateInfo;
	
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
		// The base view returned here is not used; the freshly inflated layout is returned
		// instead.
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.live_match_equation_frag, container, false);
		ButterKnife.bind(this, view);
		return view;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Only the visible-and-resumed case triggers a redraw here; a hint set before resume is
		// picked up by the normal onResume call.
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
		updateViews();
    }

	private void updateViews() {
		CIMatchDetailService service = CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class);
		Match m = service.getMatch();
		if (m == null) {
			return;
		}
		
		// All later steps write to bound views, so a null field means the layout is not bound and
		// nothing is drawn.
		if (teamToWin == null) {
			return;
		}
		
		Team t = m.getBattingTeam();
		// Name and flag keep their old content when the team or its name is missing.
		if (t != null && t.getName() != null) {
			teamToWin.setText(new StringBuilder(t.getName()).append(" To Win"));
			teamFlag.setImageURI(Uri.parse(t.getImage()));
		}

		Score iCurr = m.getCurrentScore();
		Score iNext = m.getEquationScore();
		
		if (iNext != null) {
			runsRequired.setText(""+iNext.getRuns());

			ballRemaining.setText(""+iNext.getBalls());
			wicketsLeft.setText(""+iNext.getWickets());
			// Exactly one wicket reads "wkt"; zero or two read "wkts".
			wicketsLeftLabel.setText(iNext.getWickets() == 1 ? "wkt" : "wkts");
			if (iCurr != null) {
				// A negative current rate is shown as 0, so a rate of -1 prints "curr RPO: 0.0";
				// equal rates also print " > ".
				float runRate = iCurr.getRunRate() < 0 ? 0 : iCurr.getRunRate();
				runrateInfo.setText(new StringBuilder("curr RPO: ").append(runRate)
						.append(runRate < iNext.getRunRate() ? " < " : " > ")
						.append("required: ").append(iNext.getRunRate()));
			}
		}
		
		// When the match is not live the status view keeps its previous text.
		if (m.isLive()) {
			if (m.getPlayStatus() == null || m.getPlayStatus().equalsIgnoreCase("normal_play")) {
				matchStatus.setText("LIVE");
			} else {
				matchStatus.setText(m.getPlayStatus());
			}
		} 

        // Cleared first so a break that has ended leaves no old message or image behind.
        breakTitleLabel.setText("");
        breakImage.setVisibility(View.INVISIBLE);

            GenericBreak brk = m.getGenericBreak();
            if (brk != null) {
                breakTitleLabel.setText(brk.getMessage());
                breakImage.setVisibility(View.VISIBLE);
                breakImage.setImageURI(Uri.parse(brk.getImage()));
            }
		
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
