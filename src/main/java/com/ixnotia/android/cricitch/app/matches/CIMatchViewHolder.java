/*
 * Fills one match card from a Match: bind() clears the score and note texts, then sets the status,
 * event, venue, team names and flags, the won and toss icons, the bat/bowl icons for matches in
 * progress, and score rows that differ for Tests and limited-overs games. Future matches swap the
 * score sections for a panel showing how far off the start is and its local time, both worked out
 * by the two static helpers from the match's UTC date string. Views are looked up once in the
 * constructor through ButterKnife, and two colours are kept in static fields shared by all
 * holders.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnotia.android.cricitch.ciframework.model.Match;
import com.ixnotia.android.cricitch.ciframework.model.Score;
import com.ixnotia.android.cricitch.ciframework.model.Team;
import com.ixnotia.android.cricitch.lite.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Card for one match in a list row (CIMatchesArrayAdapter); bind() must reset every view it
 * touches, because recycled holders keep whatever the previous match set. A tap on the card is the
 * list's item click.
 */
class CIMatchViewHolder extends RecyclerView.ViewHolder {
    /**
     * Shared by every holder; each constructor reloads both from its item view's resources, so the
     * last holder built sets the value all holders use.
     */
    private static int titleColor;
    private static int subTitleColor;

    /*
     * Layout variables
     */
    @BindView(R.id.mstatus)
    TextView mstatus;


    @BindView(R.id.title)
    TextView evtName;
    @BindView(R.id.scoreA1)
    TextView scoreA1;
    @BindView(R.id.scoreA2)
    TextView scoreA2;
    @BindView(R.id.scoreA3)
    TextView scoreA3;
    @BindView(R.id.scoreB1)
    TextView scoreB1;
    @BindView(R.id.scoreB2)
    TextView scoreB2;
    @BindView(R.id.scoreB3)
    TextView scoreB3;
    @BindView(R.id.vs)
    ImageView vs;

    @BindView(R.id.venue)
    TextView evtVenue;
    @BindView(R.id.TmAName)
    TextView teamAName;
    @BindView(R.id.TmBName)
    TextView teamBName;

    @BindView(R.id.tmAFlag)
    SimpleDraweeView tmAFlag;
    @BindView(R.id.tmBFlag)
    SimpleDraweeView tmBFlag;
    @BindView(R.id.tmAWon)
    ImageView tmAWon;
    @BindView(R.id.tmBWon)
    ImageView tmBWon;
    @BindView(R.id.tossA)
    ImageView tossA;
    @BindView(R.id.tossB)
    ImageView tossB;

    @BindView(R.id.bat_bwl_A)
    ImageView bat_bwl_A;
    @BindView(R.id.bat_bwl_B)
    ImageView bat_bwl_B;
    @BindView(R.id.notes)
    TextView notes;
    @BindView(R.id.team_ascore)
    ViewGroup teamAScoreSection;
    @BindView(R.id.team_bscore)
    ViewGroup teamBScoreSection;
    @BindView(R.id.futureMatchDaysSection)
    ViewGroup futureMatchDaysSectionViewGroup;
    @BindView(R.id.daysToGo)
    TextView daysToGoLabel;
    @BindView(R.id.daysToGoInfo)
    TextView daysToGoInfoLabel;

    public CIMatchViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        titleColor = itemView.getResources().getColor(R.color.ci_title);
        subTitleColor = itemView.getResources().getColor(R.color.ci_sub_title);
    }

    public void bind(Match m) {
        // A null match leaves the card exactly as the previous bind left it.
        if(m == null)
            return;
        // Set all the fields to blank so we don't show stale values when the infolabel
        // is hidden for fields that have no info for the match.
        mstatus.setText("");
        scoreA1.setText("");
        scoreA2.setText("");
        scoreA3.setText("");
        scoreB1.setText("");
        scoreB2.setText("");
        scoreB3.setText("");
        notes.setText("");

        // Only live matches get a status: "normal_play" in any letter case shows LIVE, and any
        // other play status is shown as given; other matches keep the blank from the reset.
        if(m.isLive()) {
            if(m.getPlayStatus().equalsIgnoreCase("normal_play"))
                mstatus.setText("LIVE");
            else
                mstatus.setText(m.getPlayStatus());
        }

        evtName.setText(m.getEvent().getName());
        String venueText;
        // Shows as name, comma, city; an empty city still leaves the trailing comma and space.
        venueText =  new StringBuilder(m.getVenue().getName()).append(", ").
                append(m.getVenue().getCity()).toString();
        evtVenue.setText(venueText);


        Team teamA = m.getTeamOne();
        Team teamB = m.getTeamTwo();
        teamAName.setText(teamA.getName());
        teamBName.setText(teamB.getName());
        // Team one is checked first, so if both report a win only team one gets the icon; resource
        // id 0 clears the other's background.
        if( teamA.isWon() == true) {
            tmAWon.setBackgroundResource(R.drawable.ic_won);
            tmBWon.setBackgroundResource(0);
        } else if( teamB.isWon() == true) {
            tmAWon.setBackgroundResource(0);
            tmBWon.setBackgroundResource(R.drawable.ic_won);
        } else {
            tmAWon.setBackgroundResource(0);
            tmBWon.setBackgroundResource(0);
        }


        // First row: innings scores of both teams
        Score inningsA = m.getTeamOneFirstScore();
        Score inningsB = m.getTeamTwoFirstScore();
        // Row one always holds each team's first innings; formatScore takes the Test flag, so the
        // same Score can read differently by match type.
        scoreA1.setText(inningsA.formatScore(m.isTest()));
        scoreB1.setText(inningsB.formatScore(m.isTest()));

        /* Toss */
        if( teamA.getTossWon().equals("yes") == true) {
            tossA.setBackgroundResource(R.drawable.ic_toss);
            tossB.setBackgroundResource(0);
        } else if( teamB.getTossWon().equals("yes") == true) {
            tossB.setBackgroundResource(R.drawable.ic_toss);
            tossA.setBackgroundResource(0);
        } else {
            tossA.setBackgroundResource(0);
            tossB.setBackgroundResource(0);
        }

        /* Bat Status */
        if (m.isFuture() || m.isPast()) {
            bat_bwl_A.setVisibility(View.GONE);
            bat_bwl_B.setVisibility(View.GONE);
        } else {
            bat_bwl_A.setVisibility(View.VISIBLE);
            bat_bwl_B.setVisibility(View.VISIBLE);

            if (teamA.getBatting().equals("yes") == true) {
                bat_bwl_A.setBackgroundResource(R.drawable.bat_l);
                bat_bwl_B.setBackgroundResource(R.drawable.bwl_l);
            } else if (teamB.getBatting().equals("yes") == true) {
                bat_bwl_A.setBackgroundResource(R.drawable.bwl_l);
                bat_bwl_B.setBackgroundResource(R.drawable.bat_l);
            }
        }

        // In a Test, row two is the second innings, so it copies row one's pixel text size and
        // title colour to look like a score rather than a detail line.
        if (m.isTest()) {
            float size = scoreA1.getTextSize();
            scoreA2.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            scoreB2.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            scoreA2.setTextColor(titleColor);
            scoreB2.setTextColor(titleColor);
            scoreA2.setText(m.getTeamOneSecondScore().formatScore(m.isTest()));
            scoreB2.setText(m.getTeamTwoSecondScore().formatScore(m.isTest()));
            /* the 2nd row shows the second innings, so the 3rd row is hidden */
            scoreA3.setVisibility(View.GONE);
            scoreB3.setVisibility(View.GONE);
        } else {
            // The sub-title colour marks row two as a detail line here, replacing the title colour
            // a Test bind may have left on this holder.
            scoreA2.setTextColor(subTitleColor);
            scoreB2.setTextColor(subTitleColor);
            // A Test has no overs limit to show, so the raw overs are prefixed on A and suffixed on
            // B, mirroring the two columns.
            if(m.isTest()) {
                /* show overs on 2nd line */
                String overs = inningsA.getOversText();
                String oversText = (overs.equals(""))?"":("OVR "+ overs);
                scoreA2.setText(oversText);

                overs = inningsB.getOversText();
                oversText = (overs.equals(""))?"":(overs+" OVR");
                scoreB2.setText(oversText);
            } else {
                // Overs are formatted against the scheduled overs; team two's are set only when
                // the innings stage is not 1, otherwise its row two stays blank from the reset.
                String overs = inningsA.formatOvers(m.getScheduledOvers());
                scoreA2.setText(overs);
                if( m.getInningsStage() != 1) {
                    overs = inningsB.formatOvers(m.getScheduledOvers());

                    scoreB2.setText(overs);
                }
            }
            // Row three is made visible again because a Test bind may have hidden it on this
            // reused holder.
            scoreA3.setVisibility(View.VISIBLE);
            scoreB3.setVisibility(View.VISIBLE);
            String runRateText;
            // Team one's run rate is prefixed and team two's suffixed, so "6.50" shows as "RPO
            // 6.50" and "6.50 RPO"; an empty rate gives an empty row.
            runRateText = (inningsA.getRunRateText().equals(""))?"":("RPO "+inningsA.getRunRateText()) ;
            scoreA3.setText(runRateText);
            runRateText = (inningsB.getRunRateText().equals(""))?"":(inningsB.getRunRateText() +" RPO");
            scoreB3.setText(runRateText);
        }

        String note = m.getStatusText();
        // A null note or the exact text "n.a" leaves the note blank from the reset.
        if (note != null) {
            if (!note.equals("n.a")) {
                notes.setText(note);
            }
        }
        // Fresco loads the flag images
        tmAFlag.setImageURI(Uri.parse(teamA.getImage()));
        tmBFlag.setImageURI(Uri.parse(teamB.getImage()));
        vs.setBackgroundResource(R.drawable.ic_vs);
        // Future matches hide both score sections with INVISIBLE, which keeps their space, while
        // other matches remove the days panel with GONE.
        if(m.isFuture()) {
            // Set future events info panel view
            futureMatchDaysSectionViewGroup.setVisibility(View.VISIBLE);
            teamAScoreSection.setVisibility(View.INVISIBLE);
            teamBScoreSection.setVisibility(View.INVISIBLE);

            String daysToGoText = formatRelativeDate(m.getDate());
            daysToGoLabel.setText(daysToGoText);
            String localTimeText = formatLocalTime(m.getDate());
            daysToGoInfoLabel.setText("local time: "+ localTimeText);
        } else {
            futureMatchDaysSectionViewGroup.setVisibility(View.GONE);
            teamAScoreSection.setVisibility(View.VISIBLE);
            teamBScoreSection.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Parses the date as UTC in month/day/year:hour:minute form and returns "Today" if it falls on
     * the device's current day, otherwise the span from now at minute resolution; an unparseable
     * date gives an empty string.
     */
    public static String formatRelativeDate( String date     ) {
        String detailText = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy:HH:mm");
            sdf.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));

            long startMillis =   sdf.parse(date).getTime();
            if (DateUtils.isToday(startMillis)) {
                detailText = "Today";
            }
            else {
                detailText = DateUtils.getRelativeTimeSpanString(startMillis,
                        System.currentTimeMillis(),
                        DateUtils.MINUTE_IN_MILLIS).toString();
            }
        } catch (ParseException p) {
            // Do nothing
        }
        return ((detailText == null)?"":detailText);
    }

    /**
     * Converts the same UTC date string to the device's time zone as hour:minute AM/PM, so 09:30
     * UTC becomes "3:00 PM" at UTC+5:30; a parse failure is printed and yields an empty string.
     */
    public static String formatLocalTime( String date     ) {
        String detailText = null;
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy:HH:mm");
        sdf.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        SimpleDateFormat outputFmt = new SimpleDateFormat("h:mm a");
        outputFmt.setTimeZone(Calendar.getInstance().getTimeZone());
        try {
            Date start = sdf.parse(date);
            detailText = outputFmt.format(start);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ((detailText == null)?"":detailText);
    }
}
