/*
 * Shows the batting team's score, overs, run rate, innings number, lead text, play status and any
 * break message for the match held by CIMatchDetailService. setUserVisibleHint and onResume both
 * lead to updateTestInningInfo, which runs only while the page is visible and resumed. It re-reads
 * the match each time instead of keeping it. A null teamScore means the views are not bound.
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

public class CILiveMatchCurrentTestInningFragment extends Fragment {

    @BindView(R.id.team_flag)         SimpleDraweeView teamFlag;
    @BindView(R.id.team_title)        TextView teamNameLabel;
    @BindView(R.id.score)             TextView teamScore;
    @BindView(R.id.overs)             TextView oversInfo;
    @BindView(R.id.runrate)           TextView runRateInfo;
    @BindView(R.id.lead_trail)        TextView summaryLabel;
    @BindView(R.id.match_status)      TextView matchStatus;
    @BindView(R.id.break_title)      TextView breakTitleLabel;
	@BindView(R.id.break_image) SimpleDraweeView breakImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.live_match_currtestinng_frag, container, false);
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
        // Hidden pages wait for setUserVisibleHint(true) before refreshing.
        if (!getUserVisibleHint()) {
            return;
        }
        updateTestInningInfo();
    }

    /**
     * Fills every view from the current match; with no match or no bound views it leaves the
     * screen as it was.
     */
    private void updateTestInningInfo() {
        Match liveMatch;
        Team currTeam;
        int ingCount;

        liveMatch = CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class).getMatch();
        if ((liveMatch == null) || (teamScore == null)) {
            return;
        }

        currTeam = liveMatch.getBattingTeam();
        Score ingInfo = liveMatch.getCurrentScore();
        ingCount = liveMatch.getInningsNumber();
        int totalRuns = 0;
        int totalWkts = 0;
        // With no score, the score, overs and run rate views keep their earlier text.
        if (ingInfo != null) {
            totalRuns = ingInfo.getRuns();
            totalWkts = ingInfo.getWickets();
            // Negative runs or wickets show as 0: runs 150 and wickets -1 give "150/0".
            String score = (totalRuns < 0 ? 0 : totalRuns) + "/" + (totalWkts < 0 ? 0 : totalWkts);
            teamScore.setText(score);
            // Negative overs or run rate show as 0.0; values are prefixed with a space, so 45.2
            // shows " 45.2".
            float oversFloat = ingInfo.getOvers() < 0 ? 0 : ingInfo.getOvers();
            float runRateFloat = ingInfo.getRunRate() < 0 ? 0 : ingInfo.getRunRate();
            oversInfo.setText(" " + oversFloat);
            runRateInfo.setText(" " + runRateFloat);
        }

        String currTeamName = "Inning";
        if (currTeam != null) {
            // Innings number 1 gives "1st"; every other number gives "2nd". Example: team code
            // "AUS" with innings number 3 gives "AUS 2nd Inning".
            currTeamName = currTeam.getCode() + (ingCount == 1 ? " 1st" : " 2nd") + " Inning";
            teamFlag.setImageURI(Uri.parse(currTeam.getImage()));
        }

        // When the match is not live the status view keeps its earlier text.
        if (liveMatch.isLive()) {
            // A null status or "normal_play" in any letter case shows "LIVE"; any other status is
            // shown as given.
            if (liveMatch.getPlayStatus() != null && !liveMatch.getPlayStatus().equalsIgnoreCase("normal_play")) {
                matchStatus.setText(liveMatch.getPlayStatus());
            } else {
                matchStatus.setText("LIVE");
            }
        }
        teamNameLabel.setText(currTeamName);
        // The lead text is set on every refresh, whether or not there is a score or a batting
        // team.
        summaryLabel.setText(liveMatch.getLeadText());

        // Cleared first, so a finished break is removed on the next refresh.
        breakTitleLabel.setText("");
        breakImage.setVisibility(View.INVISIBLE);
	GenericBreak testBreak = liveMatch.getGenericBreak();
        if (testBreak != null) {
            breakTitleLabel.setText(testBreak.getMessage());
            breakImage.setVisibility(View.VISIBLE);
            breakImage.setImageURI(Uri.parse(testBreak.getImage()));
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the support library's child fragment manager via reflection
        try {
            // Finds the private field by name on the support Fragment class; failure to find or
            // write it is rethrown unchecked, so the detach fails.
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
