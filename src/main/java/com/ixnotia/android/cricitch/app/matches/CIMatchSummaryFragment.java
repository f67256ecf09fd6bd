/*
 * Fills a match-report page from the match in CIMatchDetailService. It shows the result text, or
 * the status text when there is none, and for past matches the player of the match with photo and
 * batting and bowling figures. showSummary runs on each visible resume. Tapping the photo opens
 * CIPlayerDetailViewActivity with the player and match details as extras. A null summary view
 * makes showSummary return early, so calls before views are bound do nothing.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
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
import com.ixnotia.android.cricitch.ciframework.model.Player;
import com.ixnotia.android.cricitch.app.events.CIPlayerDetailViewActivity;
import com.ixnotia.android.cricitch.lite.R;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

public class CIMatchSummaryFragment extends Fragment {

    @BindView(R.id.reports)
    TextView summary;
    @BindView(R.id.pom_name)
    TextView pomName;
    @BindView(R.id.pom_img)
    SimpleDraweeView pomImageView;

    @BindView(R.id.bat_viewgroup)
    ViewGroup batViewGroup;

    @BindView(R.id.bat_vlaue)
    TextView batFigures;


    @BindView(R.id.bwl_viewgroup)
    ViewGroup bwlViewGroup;

    @BindView(R.id.bwl_value)
    TextView bwlFigures;

    @BindView(R.id.pomlbl)
    TextView pomLabel;

    public CIMatchSummaryFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.match_past_summary_frag, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * A page that becomes visible while already resumed is re-rendered through onResume; a resume
     * while hidden returns before showSummary.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(isVisibleToUser) {

            if(isResumed())
            {
                onResume();
            }
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        if(!getUserVisibleHint()) {
            return;
        }

        showSummary();

    }

    public void showSummary() {

        Match match = CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class).getMatch();

        if(match == null || summary == null) return;


        summary.setText("");

        // fall back to the status text when no report is available
        if(match.getResultText() == null || match.getResultText().equalsIgnoreCase("n.a")) {
            summary.setText(match.getStatusText());
        }
        else
        {
            summary.setText(match.getResultText());
            // Only the result branch sets a scrolling movement method so long report text can
            // scroll inside the TextView.
            summary.setMovementMethod(new ScrollingMovementMethod());
        }

        // For a match that is not past, all five player-of-the-match views are hidden.
        if(!match.isPast()) {
            pomName.setVisibility(View.GONE);
            pomLabel.setVisibility(View.GONE);
            pomImageView.setVisibility(View.GONE);
            batViewGroup.setVisibility(View.GONE);
            bwlViewGroup.setVisibility(View.GONE);
        }
        else {
            pomLabel.setVisibility(View.VISIBLE);
            pomName.setVisibility(View.VISIBLE);
            // The name is cleared first so an earlier player's name does not linger when the match
            // has no player of the match.
            pomName.setText("");

            if(match.hasManOfTheMatch()) {


                // Declared final so the click listener below can capture it.
                final Player pom = match.getManOfTheMatch();
                pomName.setText(pom.getShortName());

                pomImageView.setVisibility(View.VISIBLE);
                loadPomImage(pomImageView, pom.getImage());
                pomImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPlayerDetail(pom, "Batter");
                    }
                });

                // Both figure groups are hidden first, then each is shown only if its card exists
                // and has figures; a player who bowled but did not bat shows only the bowling
                // group.
                batViewGroup.setVisibility(View.GONE);
                bwlViewGroup.setVisibility(View.GONE);

                if(match.getBattingCard() != null && match.getBattingCard().hasBatted())
                {
                    batFigures.setText(match.getBattingCard().getScoreText());
                    batViewGroup.setVisibility(View.VISIBLE);
                }

                if(match.getBowlingCard() != null && match.getBowlingCard().hasBowled())
                {

                    bwlFigures.setText(match.getBowlingCard().getFigures());
                    bwlViewGroup.setVisibility(View.VISIBLE);
                }

            } else {
                pomImageView.setVisibility(View.GONE);
                batViewGroup.setVisibility(View.GONE);
                bwlViewGroup.setVisibility(View.GONE);
            }
        }



    }

    /**
     * Re-reads the match at click time and does nothing if none is loaded; the extras pass the
     * player's name, short name, type and image plus the match event and format.
     */
    private void openPlayerDetail(final Player teamPlayer, String type) {

        Match match = CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class).getMatch();

        if(match == null)
            return;

        Intent playerIntent = new Intent(getActivity(), CIPlayerDetailViewActivity.class);
        playerIntent.putExtra("sel_teamplayer_id", teamPlayer.getName());
        playerIntent.putExtra("sel_teamplayer_sname", teamPlayer.getShortName());
        playerIntent.putExtra("sel_teamplayer_typ", type);
        playerIntent.putExtra("sel_player_ikn", teamPlayer.getImage());
        playerIntent.putExtra("SEL_EVENT", match.getEvent());
        playerIntent.putExtra("sel_match_type", match.getFormat());
        // The activity is started in a new task.
        playerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(playerIntent);

    }

    private void loadPomImage(SimpleDraweeView simpleDraweeView, String key) {

        // An image key containing "missing" gets a light-grey account-circle icon at action-bar
        // size; any other key is parsed as a URI and loaded into the drawee view.
        if(key.contains("missing")) {

            simpleDraweeView.setImageDrawable(MaterialDrawableBuilder.with(getActivity()).setIcon(MaterialDrawableBuilder.IconValue.ACCOUNT_CIRCLE).setColor(Color.LTGRAY).setToActionbarSize().build());
        }
        else {
            simpleDraweeView.setImageURI(Uri.parse(key));
        }


    }

}
