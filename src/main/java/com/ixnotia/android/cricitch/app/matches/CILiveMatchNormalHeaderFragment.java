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
import com.ixnotia.android.cricitch.ciframework.model.Match;
import com.ixnotia.android.cricitch.ciframework.model.Score;
import com.ixnotia.android.cricitch.lite.R;

/**
 * Header of the selected match: title, status, venue, both teams with their scores so far and the
 * status note. It is the "SOFAR" / "Final Score" page of the live header pager and the header of
 * the report tab; both call onResume by hand after a refresh, so it shows the current match.
 */
public class CILiveMatchNormalHeaderFragment extends Fragment {
    @BindView(R.id.title)    TextView titleLine;
    @BindView(R.id.mstatus)  TextView matchStatus;
    @BindView(R.id.venue)    TextView venue;
    @BindView(R.id.tmAFlag)  SimpleDraweeView teamAFlag;
    @BindView(R.id.tmBFlag)  SimpleDraweeView teamBFlag;
    @BindView(R.id.TmAName)  TextView teamAName;
    @BindView(R.id.TmBName)  TextView teamBName;
    @BindView(R.id.scoreA1)  TextView scoreA1;
    @BindView(R.id.scoreA2)  TextView scoreA2;
    @BindView(R.id.scoreB1)  TextView scoreB1;
    @BindView(R.id.scoreB2)  TextView scoreB2;
    @BindView(R.id.notes)    TextView notes;

    public CILiveMatchNormalHeaderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_match_normal_header_frag, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * A pager can resume this page while it is off screen. When the page is shown later, onResume
     * is run again so the page fills in at that moment.
     */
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
        // Off-screen pages return early and fill in later through setUserVisibleHint.
        if (!getUserVisibleHint()) {
            return;
        }
        Match match = CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class).getMatch();
        // titleLine stays null until ButterKnife has bound the views. A resume before that point
        // fills nothing.
        if (match == null || titleLine == null) {
            return;
        }
        titleLine.setText(match.getDisplayTitle());
        // A live match in normal play shows LIVE, any other live state its own text.
        if (match.isLive()) {
            String playStatus = match.getPlayStatus();
            // A null play status counts as normal play and also shows LIVE.
            matchStatus.setText(playStatus == null || playStatus.equalsIgnoreCase("normal_play") ? "LIVE" : playStatus);
        } else {
            matchStatus.setText("");
        }
        // Without a venue, the venue line keeps whatever text it already had.
        if (match.getVenue() != null) {
            venue.setText(match.getVenue().getName() + ", " + match.getVenue().getCity());
        }
        teamAName.setText(match.getTeamOne().getName());
        teamBName.setText(match.getTeamTwo().getName());
        teamAFlag.setImageURI(Uri.parse(match.getTeamOne().getImage()));
        teamBFlag.setImageURI(Uri.parse(match.getTeamTwo().getImage()));

        Score a = match.getTeamOneFirstScore();
        Score b = match.getTeamTwoFirstScore();
        // The same Score is formatted differently for Tests, so isTest is passed through.
        scoreA1.setText(a.formatScore(match.isTest()));
        scoreB1.setText(b.formatScore(match.isTest()));
        // Tests show each team's second innings on the second row; other matches the overs
        // (of the scheduled overs), once the team has batted.
        if (match.isTest()) {
            scoreA2.setText(match.getTeamOneSecondScore().formatScore(true));
            scoreB2.setText(match.getTeamTwoSecondScore().formatScore(true));
        } else {
            // Runs of -1 mean the team has not batted, so its overs row is left empty.
            scoreA2.setText(a.getRuns() != -1 ? a.formatOvers(match.getScheduledOvers()) : "");
            scoreB2.setText(b.getRuns() != -1 ? b.formatOvers(match.getScheduledOvers()) : "");
        }
        String note = match.getStatusText();
        // The feed sends "n.a" when there is no note, and that shows as an empty line.
        notes.setText(note == null || note.equals("n.a") ? "" : note);
    }
}
