/*
 * Draws the current bowler of the match held by the shared CIMatchDetailService and rebuilds a
 * strip of ball views for the current over. setUserVisibleHint and onResume both lead to
 * updateBowlerInfo, and it runs only while the page is both visible and resumed. updateBowlerInfo
 * reads the match, fills the bowler's name, image and figures, and hands the over string to
 * addBallViews. It then sets the over total, the over-type icon and the ball note. The fetched
 * match stays in liveMatch, so tapping the image opens the player detail screen for that match's
 * bowler. The ball colours come from static fields that onCreateView fills, so a view must be
 * created before balls are coloured.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.matches.CIMatchDetailService;
import com.ixnotia.android.cricitch.ciframework.model.Match;
import com.ixnotia.android.cricitch.ciframework.model.Player;
import com.ixnotia.android.cricitch.app.events.CIPlayerDetailViewActivity;
import com.ixnotia.android.cricitch.lite.R;

/**
 * Shows the live match's current bowler: figures, the balls of the current over, over total and
 * over type. Data is read from CIMatchDetailService on each visible resume, not passed in.
 */
public class CILiveMatchCurrentBowlerFragment extends Fragment {
    /**
     * Static, so every instance shares them; onCreateView sets them from resources and
     * addBallViews reads them, and they stay 0 until a view has been created.
     */
    private static int titleColor;
    private static int subTitleColor;

    @BindView(R.id.bowler_img)      SimpleDraweeView bwlrImage;

    @BindView(R.id.bowler_name)     TextView bowler_name;
    @BindView(R.id.O__Val)          TextView oversBowled;
    @BindView(R.id.M__Val)          TextView maidensBowled;
    @BindView(R.id.wktruns)         TextView runsAndWickets;
    @BindView(R.id.E_Val)           TextView bowlingEconomy;
    /**
     * Holds the ball views for the current over; addBallViews empties it and refills it on each
     * refresh.
     */
    @BindView(R.id.cob)             LinearLayout cob;
    @BindView(R.id.over_total)      TextView overTotal;
    @BindView(R.id.overtype)        ImageView overTypeImage;
    @BindView(R.id.current_info)    TextView currentBallInfo;

    /**
     * Last match read by updateBowlerInfo; the click listener asks it for the bowler at the moment
     * of the click.
     */
    private Match liveMatch;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.live_match_currbowler_frag, container, false);
        ButterKnife.bind(this, rootView);
        titleColor = rootView.getResources().getColor(R.color.ci_title);
        subTitleColor = rootView.getResources().getColor(R.color.ci_sub_title);

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers a page that becomes visible after the fragment has already resumed: onResume is
        // re-run so its refresh happens now.
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pages that are not visible skip the refresh; they catch up when setUserVisibleHint(true)
        // arrives.
        if (!getUserVisibleHint()) {
            return;
        }
        updateBowlerInfo();
    }

    /**
     * Re-reads the match on every call and fills all bowler views from it; it returns before
     * touching any view if there is no match, no bound views or no bowler.
     */
    private void updateBowlerInfo() {

        liveMatch = CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class).getMatch();
        Player bowler;

        // bowler_name is null before onCreateView binds the views and again after unbind clears
        // them, so nothing can be drawn then.
        if (liveMatch == null || bowler_name == null) {
            return;
        }
        bowler = liveMatch.getBowler();
        if (bowler == null) {
            return;
        }

        bowler_name.setText(bowler.getDisplayName());
        bwlrImage.setImageURI(Uri.parse(bowler.getImage()));

        // One listener per fragment, made on the first refresh that reaches here and reused
        // afterwards.
        if (clickListener == null) {
            clickListener = new BowlerClickListener();
        }
        bwlrImage.setOnClickListener(clickListener);

        // figures are "overs,maidens,wickets,runs,economy"
        if ((bowler.getBowlingFigures() != null) && !(bowler.getBowlingFigures().equals("n.a"))) {
            String[] figures = bowler.getBowlingFigures().split(",");
            // Only exactly five fields are shown; with any other count the figure views keep their
            // earlier text. Example: "4,0,2,25,6.25" gives overs 4, maidens 0, "25/2" (runs before
            // wickets, the reverse of the input order) and economy 6.25.
            if (figures != null && figures.length == 5) {
                oversBowled.setText(figures[0]);
                maidensBowled.setText(figures[1]);
                runsAndWickets.setText(figures[3] + "/" + figures[2]);
                bowlingEconomy.setText(figures[4]);
            }
        }
        addBallViews(liveMatch.getCurrentOver());
        // "-1" gives "TOTAL: " with no number; "8" gives "TOTAL: 8".
        String totalOvers = "TOTAL: " + (liveMatch.getOverTotal().equalsIgnoreCase("-1") ? "" : liveMatch.getOverTotal());
        overTotal.setText(totalOvers);
        // Only these three codes set an icon; any other code leaves the background the image
        // already had.
        if (liveMatch.getOverType().equals("nr")) {
            overTypeImage.setBackgroundResource(R.drawable.ic_play_normal);
        } else if (liveMatch.getOverType().equals("pp")) {
            overTypeImage.setBackgroundResource(R.drawable.ic_play_power);
        } else if (liveMatch.getOverType().equals("so")) {
            overTypeImage.setBackgroundResource(R.drawable.ic_play_superover);
        }
        // "n.a" hides the icon but keeps its space (INVISIBLE, not GONE); every other value shows
        // it.
        overTypeImage.setVisibility(liveMatch.getOverType().equals("n.a") ? View.INVISIBLE : View.VISIBLE);
        // "n.a" in any letter case shows as blank text.
        currentBallInfo.setText(liveMatch.getCurrentBallInfo().equalsIgnoreCase("n.a") ? "" : liveMatch.getCurrentBallInfo());
    }

    /**
     * Splits the comma-separated balls and adds one TextView per item, in order. An empty string
     * still yields one empty item, so one blank ball view is added.
     */
    private void addBallViews(String ballsBowled) {
        if (getActivity() == null) return;//for any reason if we receive this call when fragment is not attached then return
        int ballCtr = 0;
        View lastView = null;
        cob.removeAllViews();
        String[] ballItems = ballsBowled.split(",");
        RelativeLayout.LayoutParams bparams;
        // Shared params for the first ball only; every later ball gets its own params object.
        bparams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        bparams.setMargins(4,0, 4, 0);

        for (String ball: ballItems) {
            TextView btv = new TextView(getActivity());
            btv.setLayoutParams(bparams);
            btv.setGravity(Gravity.BOTTOM);
            btv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            // Ids start at 1, so each later ball can name the previous one's id in its RIGHT_OF
            // and ALIGN_TOP rules.
            btv.setId(ballCtr + 1);
            // The prefix checks come first, so "4w" gets the title colour, not red; only a
            // lowercase trailing "w" turns a ball red.
            if (ball.startsWith("4")) {
                btv.setBackgroundColor(titleColor);
                btv.setTextColor(Color.WHITE);
            } else if (ball.startsWith("6")) {
                btv.setBackgroundColor(titleColor);
                btv.setTextColor(Color.WHITE);
            } else if (ball.endsWith("w")) {
                btv.setBackgroundColor(Color.RED);
                btv.setTextColor(Color.WHITE);
            } else {
                btv.setTextColor(subTitleColor);
            }
            btv.setText(ball);

            // The first ball keeps the params set above; later balls are added with params tied to
            // the ball before them.
            if (lastView == null) {
                btv.setPadding(8, 0, 8, 0);
                cob.addView(btv);
            } else {
                RelativeLayout.LayoutParams pparams;
                pparams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                pparams.addRule(RelativeLayout.RIGHT_OF, lastView.getId());
                pparams.addRule(RelativeLayout.ALIGN_TOP, lastView.getId());
                btv.setPadding(8, 0, 8, 0);
                pparams.setMargins(4, 0, 4, 0);
                cob.addView(btv, pparams);
            }
            ballCtr++;
            lastView = btv;
        }
    }

    /**
     * Opens the player detail screen, passing the player's name as the id plus display name, role,
     * image, and the event and format of liveMatch. It does nothing if there is no player or no
     * match has been read yet.
     */
    private void openPlayerDetail(Player selPlayer, String role) {

        if (selPlayer == null) { return; }
        if (liveMatch == null) { return; }

        final Intent playerDetailIntent = new Intent(getActivity(), CIPlayerDetailViewActivity.class);
        playerDetailIntent.putExtra("sel_teamplayer_id", selPlayer.getName());
        playerDetailIntent.putExtra("sel_teamplayer_sname", selPlayer.getDisplayName());
        playerDetailIntent.putExtra("sel_teamplayer_typ", role);
        playerDetailIntent.putExtra("sel_player_ikn", selPlayer.getImage());
        playerDetailIntent.putExtra("SEL_EVENT", liveMatch.getEvent());
        playerDetailIntent.putExtra("sel_match_type", liveMatch.getFormat());
        // The activity is started from the fragment's host with a new-task flag added to the
        // intent.
        playerDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(playerDetailIntent);
    }

    /**
     * Null until the first full refresh, so the bowler image does not respond to taps before then.
     */
    BowlerClickListener clickListener;
    private class BowlerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (liveMatch == null) {
                return;
            }
            // Reads the bowler again at click time, so the bowler of the last fetched match is
            // opened.
            openPlayerDetail(liveMatch.getBowler(), "bowler");
        }
    }

}
