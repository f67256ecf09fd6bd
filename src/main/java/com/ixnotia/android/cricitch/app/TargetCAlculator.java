/*
 * Activity that works out a revised cricket chase target from a scores screen's figures. onCreate
 * reads team names, runs, wickets and completed overs from intent extras, fills the labels, loads
 * a 51-by-11 resource table from a string array, and wires the seek bars, team images and buttons.
 * Each recalculation reads the completed and revised overs labels and, if the innings length
 * changed, rescales the table with buildTables. computeTarget then scales team A's runs by the
 * resource share left. The shared target and revisedBalls fields feed the message text and the
 * extras passed to TargetResultActivity.
 */
package com.ixnotia.android.cricitch.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnotia.android.cricitch.lite.R;

public class TargetCAlculator extends Activity {

    @BindView(R.id.seekBarRevised) SeekBar seekoverrevised;
    @BindView(R.id.seekBarCompleted)SeekBar seekovercompleted;
    @BindView(R.id.txtteamrun_A)TextView txtrunA;
    @BindView(R.id.txtteamrun_B)TextView txtrunB;

    @BindView(R.id.txtteam_A)TextView txtteamA;
    @BindView(R.id.txtteam_B)TextView txtteamB;


    @BindView(R.id.txtteamwicket_A)TextView txtwicketA;
    @BindView(R.id.txtteamwicket_B)TextView txtwicketB;

    @BindView(R.id.teamtargetruns)TextView txttargetruns;


    @BindView(R.id.overrevisedto)TextView txtoverrevis;
    @BindView(R.id.overcompleted)TextView txtovercomp;


    @BindView(R.id.btngameODI)Button btngameodi;
    @BindView(R.id.btngameT20)Button btngamet20;
    @BindView(R.id.targetcalc_mid)RelativeLayout relativemid;
    @BindView(R.id.maxoverrev)TextView maxover;
    int teamARuns;
    int teamBRuns;
    int teamAWickets;
    int teamBWickets;


    /**
     * Set only by recalculateTarget and left at 0 until the first recalculation, so the message
     * and the next screen can show 0 before then.
     */
    int target;
    int revisedBalls;
    int remainingBalls;
    int revisedOvers;
    /**
     * Innings length the resource table is currently scaled to; only buildTables sets it, and its
     * starting 0 forces a rebuild on the first recalculation.
     */
    double totalOvers;
    double completedOvers;
    double  wholeOvers;

    /**
     * Chooses between the chase message for team B and the save-margin message for team A.
     */
    Boolean teamASelected = false;

    @BindView(R.id.imgA) ImageView imgA;
    @BindView(R.id.imgB) ImageView imgB;
    @BindView(R.id.imgnext) ImageView imgnext;


    /**
     * Rows are indexed by overs (0 to 50) and columns by wickets (0 to 10).
     */
    Double[][] resourceTable;
    Double[][] revisedTable;
    Double[][] baseTable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.target_calculator);
        ButterKnife.bind(this);

       String teamARun=getIntent().getExtras().getString("cal_teamAscore");
        String teamBRun=getIntent().getExtras().getString("cal_teamBscore");

        String teamAWick=getIntent().getExtras().getString("cal_teamAwicket");
        String teamBWick=getIntent().getExtras().getString("cal_teamBwicket");
        String completedOvers = getIntent().getExtras().getString("cal_currover");
        // The extra is parsed as a double and cut to whole overs, so "12.3" shows and sets 12.
        int CompletedOver = (int) Double.parseDouble(completedOvers);
        String teamAName=getIntent().getExtras().getString("cal_teamAname");
        String teamBName=getIntent().getExtras().getString("cal_teamBname");



        txtovercomp.setText(String.valueOf(CompletedOver));
        txtteamA.setText(teamAName);
        txtteamB.setText(teamBName);
        // Missing extras leave the label and its int at their defaults; a value that is not a
        // whole number makes parseInt throw here.
        if(teamARun!=null) {
            txtrunA.setText(teamARun);
            teamARuns=Integer.parseInt(teamARun);
        }
        if(teamBRun!=null){
            txtrunB.setText(teamBRun);
            teamBRuns=Integer.parseInt(teamBRun);
        }
        if(teamAWick!=null){
            txtwicketA.setText(teamAWick);
            teamAWickets=Integer.parseInt(teamAWick);
        }
        if(teamBWick!=null){
            txtwicketB.setText(teamBWick);
            teamBWickets=Integer.parseInt(teamBWick);
        }
        // Progress is set before the new max, and before this bar's listener is attached, so this
        // initial value causes no recalculation.
        seekovercompleted.setProgress(CompletedOver);
        seekovercompleted.setMax(50);
        seekoverrevised.setProgress(0);
        seekoverrevised.setMax(50);

        imgA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativemid.setBackgroundDrawable(getResources().getDrawable(R.drawable.ateam_bg));
                teamASelected=true;
                if(teamASelected != true)
                {
                    txttargetruns.setText(teamBName+" Target "+target+" Runs in "+ revisedBalls+" Balls");
                }
                else
                {
                    // The local target is team B's runs label minus the computed target; with 120
                    // runs and a target of 150 it shows -30.
                    int target = Integer.parseInt(txtrunB.getText().toString()) - TargetCAlculator.this.target;
                    txttargetruns.setText(teamAName+" Needs to Save "+target+" Runs in "+ revisedBalls+" Balls");
                }

            }
        });
        imgB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativemid.setBackgroundDrawable(getResources().getDrawable(R.drawable.bteam_bg));
                teamASelected=false;
                if(teamASelected != true)
                {
                    txttargetruns.setText(teamBName+" Target "+target+" Runs in "+ revisedBalls+" Balls");
                }
                else
                {
                    int target = Integer.parseInt(txtrunB.getText().toString()) - TargetCAlculator.this.target;
                    txttargetruns.setText(teamAName+" Needs to Save "+target+" Runs in "+ revisedBalls+" Balls");
                }
            }
        });
        imgnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All values travel as label strings, so the next screen gets whatever the seek
                // bars last wrote, not the ints held here.
                Intent intent=new Intent(v.getContext(),TargetResultActivity.class);
                intent.putExtra("completed_over",txtovercomp.getText().toString());
                intent.putExtra("revised_over",txtoverrevis.getText().toString());
                intent.putExtra("teamA_run",txtrunA.getText().toString());
                intent.putExtra("teamB_run",txtrunB.getText().toString());
                intent.putExtra("teamA_wicket",txtwicketA.getText().toString());
                intent.putExtra("teamB_wicket",txtwicketB.getText().toString());
                intent.putExtra("firsttargetscore", String.valueOf(target));
                startActivity(intent);

            }
        });
        // Moving the revised bar only updates its label; the target is recomputed once the touch
        // ends.
        seekoverrevised.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                recalculateTarget();
                if(teamASelected != true)
                {
                    txttargetruns.setText(teamBName+" Target "+target+" Runs in "+ revisedBalls+" Balls");
                }
                else
                {
                    int target = Integer.parseInt(txtrunB.getText().toString()) - TargetCAlculator.this.target;
                    txttargetruns.setText(teamAName+" Needs to Save "+target+" Runs in "+ revisedBalls+" Balls");
                }



            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                txtoverrevis.setText(String.valueOf(seekoverrevised.getProgress()));
                // Copies the completed bar's position, though recalculateTarget reads the bar
                // again itself.
                TargetCAlculator.this.completedOvers= seekovercompleted.getProgress();


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {




            }
        });
        btngameodi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to a 20-over range, resets both bars and swaps which of the two buttons
                // shows, so the pair toggles between 20 and 50.
                btngameodi.setVisibility(View.GONE);
                btngamet20.setVisibility(View.VISIBLE);
                seekovercompleted.setProgress(0);
                seekovercompleted.setMax(20);
                seekoverrevised.setProgress(0);
                seekoverrevised.setMax(20);
                maxover.setText("[Max 20]");
            }
        });
        btngamet20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btngameodi.setVisibility(View.VISIBLE);
                btngamet20.setVisibility(View.GONE);
                seekovercompleted.setProgress(0);
                seekovercompleted.setMax(50);
                seekoverrevised.setProgress(0);
                seekoverrevised.setMax(50);
                maxover.setText("[Max 50]");

            }
        });
        seekovercompleted.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // the label holds the completed overs that recalculateTarget checks and the next screen gets
                txtovercomp.setText(String.valueOf(progress));
                // Unlike the revised bar, this bar recalculates on every progress change,
                // including changes made by setProgress from the game buttons.
                recalculateTarget();
                if(teamASelected != true)
                {
                    txttargetruns.setText(teamBName+" Target "+target+" Runs in "+ revisedBalls+" Balls");
                }
                else
                {
                    int target = Integer.parseInt(txtrunB.getText().toString()) - TargetCAlculator.this.target;
                    txttargetruns.setText(teamAName+" Needs to Save "+target+" Runs in "+ revisedBalls+" Balls");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                Log.d("Seek Started", "Started");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d("Seek Stoppd", "Stopped");
            }
        });
        // baseTable keeps the loaded 50-over values for interpolation, resourceTable holds the
        // rescaled values computeTarget reads, and revisedTable mirrors them.
        resourceTable = new Double[51][11];
        revisedTable = new Double[51][11];
        baseTable = new Double[51][11];
        // the resources table (res/values/dl_resources.xml): % left by overs left and wickets lost
        String[] resources = getResources().getStringArray(R.array.dl_resources);
        // The array must have at least 51 entries of 11 space-separated numbers; fewer would throw
        // an index exception, and a non-number would throw on parsing.
        for (int o = 0; o <= 50; o++) {
            String[] row = resources[o].split(" ");
            for (int w = 0; w <= 10; w++) resourceTable[o][w] = Double.valueOf(row[w]);
        }
        // The tables are filled last in onCreate, but listeners only run after onCreate returns,
        // so buildTables always finds baseTable loaded.
        for (int o = 0; o <=50 ; o++) {
                for (int w = 0; w <= 10; w++) {
                    revisedTable[o][w] = resourceTable[o][w];
                    baseTable[o][w] = resourceTable[o][w];


                }

            }

    }

    protected void recalculateTarget() {
        completedOvers = seekovercompleted.getProgress();
        String TotalOvr = txtovercomp.getText().toString();
        String RevisedOvr = txtoverrevis.getText().toString();
        // When fewer revised overs than completed overs are chosen (say 10 against 20), nothing
        // changes and the previous target stays shown.
        if ((Integer.parseInt(RevisedOvr) < (int) Math.floor(Integer.parseInt(TotalOvr)))) {
            // revised overs below the completed overs: nothing to recalculate
        } else {
            int drevised = Integer.parseInt(RevisedOvr);

            // Balls come from the bar value before clamping, so a revised value of 8 shows 48
            // balls while the table is built for 10 overs.
            revisedBalls = drevised * 6;

            revisedOvers = drevised;
            revisedOvers = (int) Math.floor(revisedOvers);
            if (revisedOvers > 50.0) {
                revisedOvers = 50;
            }
            // The table length is kept within 10 to 50 overs whatever the bar says.
            if (revisedOvers < 10 | revisedOvers == 0) {
                revisedOvers = 10;
            }

            // Rebuilding only on a change avoids redoing the interpolation when just the completed
            // overs moved.
            if (revisedOvers != totalOvers) {
                buildTables(revisedOvers);
            }
            if (teamARuns == 0) {
                teamARuns = 0;
            }
            if (teamAWickets < 0 | teamAWickets > 10 | teamAWickets == 0) {
                teamAWickets = 0;
            }
            if (completedOvers == 0) {
                completedOvers = 0;
            }
            wholeOvers = Math.floor(completedOvers);
            // The first decimal digit is read as balls: 12.3 gives 3 balls, while 12.6 gives 6,
            // which rolls over to 13 overs and 0 balls.
            remainingBalls = (int) Math.floor(10 * (completedOvers - wholeOvers) + .5);
            if (remainingBalls > 5) {
                wholeOvers = wholeOvers + 1 ;
                remainingBalls= remainingBalls - 6;
            }
            // Clamping to the innings length makes computeTarget return the full score, so the
            // target becomes runs plus one.
            if (wholeOvers > totalOvers) {
                wholeOvers = totalOvers;
                remainingBalls = 0;
            }
            if (wholeOvers < 0) {
                wholeOvers = 0;
                remainingBalls = 0;
            }
            completedOvers = wholeOvers + (remainingBalls / 10);
            if (wholeOvers == 0) {
                wholeOvers = 0;
            }

            if (teamBWickets < 0 | teamBWickets > 10 | teamBWickets == 0) {
                teamBWickets = 0;
            }
             // The target is one more than the floored scaled score, so 149.6 becomes 150.
             target = (int) (Math.floor( computeTarget(completedOvers, remainingBalls, teamBWickets, teamARuns)) + 1 ) ;
        }
    }

    // Interpolates the 50-over base table onto the given number of overs.
    public void buildTables(int overs) {

        double m, n;
        // Each row k of the shorter innings maps to a fractional row of the 50-over table. For 20
        // overs and k = 3, m = 7.5, so rows 7 and 8 are mixed half and half. Rows above the given
        // overs keep whatever values they held before.
        for (double k = 0; k <= overs; k++) {

            m = (k / overs) * 50;
            n = Math.floor(m);
            m = m - n;
            for (int j = 0; j <= 10; j++) {
                double upper;
                double lower = baseTable[(int) n][j];
                // The next row is used only while n is below 50. Otherwise the row is reused,
                // which keeps k = overs (m = 50) from reading row 51.
                if (n < 50) {
                    upper = baseTable[(int) (n + 1)][j];
                } else {
                    upper = baseTable[(int) n][j];
                }
                resourceTable[(int) k][j] = ((1 - m) * lower) + (upper * m);
                revisedTable[(int) k][j] = resourceTable[(int) k][j];
            }

        }
        // computeTarget relies on this to turn overs bowled into overs left.
        totalOvers = overs;

    }

    // Scales the score by the resource percentage left, interpolating over the balls of the current over.
    private double computeTarget(double OVRSBowled,double BallsBowled,int Wicket,double Score){
        double target,P1,P2,balls;

        // Once all overs are bowled, no resource is left and the whole score is the answer.
        if (OVRSBowled >= totalOvers)
            return (Score);
        // The row index is overs left: 20 total and 5 bowled reads row 15 at the given wickets. If
        // that cell held 40, a score of 150 would give 90.
        P1 = resourceTable[(int) (totalOvers - OVRSBowled)][Wicket];
        target = (Score - (Score * P1 / 100));
        if (BallsBowled == 0)
            return(target);
        // The row for one fewer over left gives the value at the end of the current over; 3 balls
        // bowled moves the result halfway toward it.
        P2 = resourceTable[(int) (totalOvers - OVRSBowled - 1)][Wicket];
        balls = (Score - (Score * P2 / 100));
        target = target + ((balls - target) * BallsBowled / 6);
        return(target);

    }
}
