/*
 * Fills a match-summary screen on the Activity passed in, using a Match. It switches between the
 * Test and one-day button groups and sets the summary text and the player-of-the-match name and
 * picture. It shows the batting and bowling figure blocks when that player's cards carry figures,
 * and for Test matches it clears one innings button's background. Every view is looked up on the
 * given Activity rather than on this instance, so that Activity's layout must already hold every
 * id used here.
 */
package com.ixnotia.android.cricitch.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.model.Match;
import com.ixnotia.android.net.utils.ImageLoader;

/**
 * Holds no state of its own; load_values works only through the Context it is given.
 */
public class MatchSum extends Activity {

    /**
     * cntxt must be an Activity, since it is cast before every lookup. A view id missing from its
     * layout makes findViewById return null, and the next call on that view throws.
     */
    public void load_values(Context cntxt, Match currMatch) {
        ViewGroup test_btns = (ViewGroup) ((Activity) cntxt).findViewById(R.id.test_btns);
        ViewGroup odi_btns = (ViewGroup) ((Activity) cntxt).findViewById(R.id.odi_btns);
        // Exactly one of the two button groups ends up visible: Test matches get test_btns, and
        // every other match gets odi_btns.
        if (currMatch.isTestMatch()) {
            odi_btns.setVisibility(View.GONE);
            test_btns.setVisibility(View.VISIBLE);

        } else {
            odi_btns.setVisibility(View.VISIBLE);
            test_btns.setVisibility(View.GONE);

        }
        TextView summary = (TextView) ((Activity) cntxt).findViewById(R.id.reports);
        summary.setText(currMatch.getSummary());
        TextView pomName = (TextView) ((Activity) cntxt).findViewById(R.id.pom_name);
        // getPom() is used without a null check, so the match must carry a player of the match
        // before this runs.
        pomName.setText(currMatch.getPom().getDisplayName());
        ImageView pomImage = (ImageView) ((Activity) cntxt).findViewById(R.id.pom_img);
        ImageLoader.getInstance().load(pomImage, currMatch.getPom().getImage(), true);
        // Each figures block (pomlayout batting, econlayout bowling) shows only when its card
        // has figures. A batting card whose balls are null leaves the batting figures hidden.
        if (currMatch.getPomBattingCard().getBalls() != null) {
            // Balls of "n.a" also keep the batting block hidden. Otherwise pomlayout is shown, and
            // runs, balls, fours, sixes and strike rate are written as text.
            if (!currMatch.getPomBattingCard().getBalls().equals("n.a")) {
                RelativeLayout rel = (RelativeLayout) ((Activity) cntxt).findViewById(R.id.pomlayout);

                rel.setVisibility(View.VISIBLE);
                TextView bat_rvlaue = (TextView) ((Activity) cntxt).findViewById(R.id.bat_rvlaue);
                bat_rvlaue.setText(Integer.toString(currMatch.getPomBattingCard().getRuns()));

                TextView bat_bvlaue = (TextView) ((Activity) cntxt).findViewById(R.id.bat_bvlaue);
                bat_bvlaue.setText(Integer.toString(currMatch.getPomBattingCard().getBalls()));

                TextView bat_4svlaue = (TextView) ((Activity) cntxt).findViewById(R.id.bat_4svlaue);
                bat_4svlaue.setText(Integer.toString(currMatch.getPomBattingCard().getFours()));

                TextView bat_6svlaue = (TextView) ((Activity) cntxt).findViewById(R.id.bat_6svlaue);
                bat_6svlaue.setText(Integer.toString(currMatch.getPomBattingCard().getSixes()));

                TextView bat_srvlaue = (TextView) ((Activity) cntxt).findViewById(R.id.bat_srvlaue);
                // The strike rate is printed with Float.toString, so 125.0f shows as "125.0" and
                // 133.33f as "133.33".
                bat_srvlaue.setText(Float.toString(currMatch.getPomBattingCard().getStrikeRate()));
            }
        }
        if (currMatch != null && currMatch.getPomBowlingCard() != null) {
            // Overs of exactly 0.0f keep econlayout hidden. Any other value, for example 4.0f,
            // shows the block with overs "4.0" followed by maidens, runs, wickets and economy.
            if (currMatch.getPomBowlingCard().getOvers() != 0.0f) {
                RelativeLayout rel = (RelativeLayout) ((Activity) cntxt).findViewById(R.id.econlayout);

                rel.setVisibility(View.VISIBLE);
                TextView bwl_ovalue = (TextView) ((Activity) cntxt).findViewById(R.id.bwl_ovalue);
                bwl_ovalue.setText(Float.toString(currMatch.getPomBowlingCard().getOvers()));

                TextView bwl_mvalue = (TextView) ((Activity) cntxt).findViewById(R.id.bwl_mvalue);
                bwl_mvalue.setText(Integer.toString(currMatch.getPomBowlingCard().getMaidens()));

                TextView bwl_rvalue = (TextView) ((Activity) cntxt).findViewById(R.id.bwl_rvalue);
                bwl_rvalue.setText(Integer.toString(currMatch.getPomBowlingCard().getRuns()));

                TextView bwl_wvalue = (TextView) ((Activity) cntxt).findViewById(R.id.bwl_wvalue);
                bwl_wvalue.setText(Integer.toString(currMatch.getPomBowlingCard().getWickets()));

                TextView bwl_econvalue = (TextView) ((Activity) cntxt).findViewById(R.id.bwl_econvalue);
                bwl_econvalue.setText(Float.toString(currMatch.getPomBowlingCard().getEconomy()));
            }
        }
        // Innings are checked in the order A first, A second, B first, B second. Only the first
        // whose overs print as "-1.1" has its button background removed, and the else-if chain
        // leaves any later match untouched. Float.toString(-1.1f) yields "-1.1", so the test
        // compares the printed form, not the float itself.
        if (currMatch.isTestMatch()) {
            if (Float.toString(currMatch.getTeamAScore().getOvers()).equals("-1.1")) {
                ImageButton a1_button = (ImageButton) ((Activity) cntxt).findViewById(R.id.a1_button);
                a1_button.setBackgroundResource(0);

            } else if (Float.toString(currMatch.getTeamAScore2().getOvers()).equals("-1.1")) {
                ImageButton a2_button = (ImageButton) ((Activity) cntxt).findViewById(R.id.a2_button);
                a2_button.setBackgroundResource(0);

            } else if (Float.toString(currMatch.getTeamBScore().getOvers()).equals("-1.1")) {
                ImageButton b1_button = (ImageButton) ((Activity) cntxt).findViewById(R.id.b1_button);
                b1_button.setBackgroundResource(0);


            } else if (Float.toString(currMatch.getTeamBScore2().getOvers()).equals("-1.1")) {
                ImageButton b2_button = (ImageButton) ((Activity) cntxt).findViewById(R.id.b2_button);
                b2_button.setBackgroundResource(0);

            }
        }// if test match
    }


}
