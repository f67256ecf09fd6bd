package com.ixnotia.android.cricitch.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ixnotia.android.cricitch.lite.R;

/**
 * The revised target from what TargetCAlculator passes on: team A's 50-over score, team B's score
 * when play stopped after the completed overs, and the overs team B's innings is cut to. Team B's
 * share of resources is the 50 overs' 100% less what the lost overs took (res/values/dl_resources.xml
 * by overs left and wickets lost), and its target is team A's score scaled by that share, plus one.
 */
public class TargetResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.target_result);
        Bundle extras = getIntent().getExtras();
        int completed = Integer.parseInt(extras.getString("completed_over"));
        // A revised over count below the completed overs is raised to it, so the balls left are
        // never negative.
        int revised = Math.max(Integer.parseInt(extras.getString("revised_over")), completed);
        int teamARuns = Integer.parseInt(extras.getString("teamA_run"));
        int teamBRuns = Integer.parseInt(extras.getString("teamB_run"));
        int teamBWickets = Integer.parseInt(extras.getString("teamB_wicket"));
        String[] table = getResources().getStringArray(R.array.dl_resources);
        // Rows are indexed by overs left and columns by wickets lost. Completed 20 and revised 40
        // take table[30] minus table[10] in the team B wickets column. Missing or non-numeric
        // extras throw here or above.
        double lost = Double.parseDouble(table[50 - completed].split(" ")[teamBWickets])
                - Double.parseDouble(table[revised - completed].split(" ")[teamBWickets]);
        // With team A at 250 and 16.2 lost, floor(250 * 83.8 / 100) is 209, and the target is 210.
        int target = (int) Math.floor(teamARuns * (100 - lost) / 100) + 1;
        int balls = (revised - completed) * 6;

        ((TextView) findViewById(R.id.resultteamA)).setText("Team A " + teamARuns + "/" + extras.getString("teamA_wicket"));
        ((TextView) findViewById(R.id.resultteamB)).setText("Team B " + teamBRuns + "/" + teamBWickets + " after " + completed + " overs");
        ((TextView) findViewById(R.id.resultfirsttarget)).setText("First target " + extras.getString("firsttargetscore"));
        ((TextView) findViewById(R.id.resultrevisedtarget)).setText("Revised target " + target + " in " + revised + " overs");
        TextView need = (TextView) findViewById(R.id.resultneed);
        // A win is checked first, then whether balls remain. Only with no balls left is a tie or a
        // loss decided.
        if (teamBRuns >= target) {
            need.setText("Team B won");
        } else if (balls > 0) {
            need.setText("Team B need " + (target - teamBRuns) + " runs in " + balls + " balls");
        } else if (teamBRuns == target - 1) {
            need.setText("Match tied");
        } else {
            need.setText("Team A won by " + (target - 1 - teamBRuns) + " runs");
        }
    }
}
