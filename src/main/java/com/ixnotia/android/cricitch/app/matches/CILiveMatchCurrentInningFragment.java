/*
 * Shows the batting team's score, overs, run rate, play status and any break message for the match
 * held by CIMatchDetailService. setUserVisibleHint and onResume both lead to updateInningInfo,
 * which runs only while the page is visible and resumed. It reads the match again on each call
 * instead of keeping it. A null teamScore marks the views as not yet bound or already unbound.
 * onDetach clears the support Fragment's private child fragment manager through reflection.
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

public class CILiveMatchCurrentInningFragment extends Fragment {

    @BindView(R.id.team_flag)   SimpleDraweeView teamFlag;
    @BindView(R.id.team_title)  TextView teamNameLabel;
    @BindView(R.id.match_status)      TextView matchStatus;
    @BindView(R.id.break_title) TextView breakTitleLabel;
    @BindView(R.id.break_image) SimpleDraweeView breakImage;
    @BindView(R.id.score)       TextView teamScore;
    @BindView(R.id.overs)       TextView oversInfo;
    @BindView(R.id.runrate)     TextView runRateInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.live_match_currinng_frag, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes a page that becomes visible after the fragment has already resumed.
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden pages skip the refresh until they are made visible.
        if (!getUserVisibleHint()) {
            return;
        }
        updateInningInfo();
    }

    /**
     * Fills the views from the current match; with no match or no bound views it returns without
     * changing anything.
     */
    private void updateInningInfo() {
        Match liveMatch;
        Team currTeam;

        liveMatch = CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class).getMatch();
        if ((liveMatch == null) || (teamScore == null)) {
            return;
        }

        currTeam = liveMatch.getBattingTeam();
        Score ingInfo = liveMatch.getCurrentScore();
        int totalRuns = 0;
        int totalWkts = 0;
        // With no score, the score, overs and run rate views keep whatever they showed before.
        if (ingInfo != null) {
            totalRuns = ingInfo.getRuns();
            totalWkts = ingInfo.getWickets();
            // Negative values are shown as 0: runs -1 and wickets 3 give "0/3".
            String score = (totalRuns < 0 ? 0 : totalRuns) + "/" + (totalWkts < 0 ? 0 : totalWkts);
            teamScore.setText(score);
            // Overs are shown as a float with a leading space: 12.3 shows " 12.3" and -1 shows "
            // 0.0".
            float oversFloat = ingInfo.getOvers() < 0 ? 0 : ingInfo.getOvers();
            float runRateFloat = ingInfo.getRunRate() < 0 ? 0 : ingInfo.getRunRate();
            oversInfo.setText(" " + oversFloat);
            runRateInfo.setText(" " + runRateFloat);
        }

        // With no batting team the label is just "Inning" and the flag keeps its earlier image;
        // otherwise it reads "<team name> Inning".
        String currTeamName = "Inning";
        if (currTeam != null) {
            currTeamName = currTeam.getName() + " Inning";
            teamFlag.setImageURI(Uri.parse(currTeam.getImage()));
        }
        teamNameLabel.setText(currTeamName);

        // When the match is not live the status view is left unchanged.
        if (liveMatch.isLive()) {
            // Any play status other than "normal_play" (in any letter case) is shown as given; a
            // null or normal status shows "LIVE".
            if (liveMatch.getPlayStatus() != null && !liveMatch.getPlayStatus().equalsIgnoreCase("normal_play")) {
                matchStatus.setText(liveMatch.getPlayStatus());
            } else {
                matchStatus.setText("LIVE");
            }
        }

        // The break text and image are reset first, so a break that has ended disappears on the
        // next refresh.
        breakTitleLabel.setText("");
        breakImage.setVisibility(View.INVISIBLE);
        GenericBreak brk = liveMatch.getGenericBreak();
        if (brk != null) {
            breakTitleLabel.setText(brk.getMessage());
            breakImage.setVisibility(View.VISIBLE);
            breakImage.setImageURI(Uri.parse(brk.getImage()));
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the support library's child fragment manager via reflection
        try {
            // Looks up the private field by name on the support Fragment class; if it is missing
            // or cannot be written, the error is rethrown unchecked and the detach fails.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
