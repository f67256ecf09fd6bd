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
import com.ixnotia.android.cricitch.data.store.MatchRepository;
import com.ixnotia.android.cricitch.data.model.Match;
import com.ixnotia.android.cricitch.data.model.TeamPlayer;
import com.ixnotia.android.cricitch.app.events.CIPlayerDetailViewActivity;
import com.ixnotia.android.cricitch.lite.R;

import icons.material.drawable.IconDrawableBuilder;

/**
 * Shows the match report, or the status text when there is none, along with the player of the
 * match and his batting and bowling figures.
 */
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
     * Within a ViewPager, onResume runs for offscreen pages too, so the content waits until the
     * page is visible.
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

        Match match = MatchRepository.getInstance().getCurrentMatch();

        // Returns before the views are bound, since summary stays null until onCreateView.
        if(match == null || summary == null) return;


        // Clears the text first, so a failure to set the new text never leaves the old match's
        // report showing.
        summary.setText("");

        // fall back to the status text when no report is available
        if(match.getReport() == null || match.getReport().equalsIgnoreCase("n.a")) {
            summary.setText(match.getStatusText());
        }
        else
        {
            summary.setText(match.getReport());
            // Scrolling is turned on only for a full report; the status text keeps whatever
            // movement method was set before.
            summary.setMovementMethod(new ScrollingMovementMethod());
        }

        // When hidden, all five player-of-the-match views are gone; otherwise the image and
        // figures rows are shown only when there is data.
        if(match.hidePlayerOfMatch()) {
            pomName.setVisibility(View.GONE);
            pomLabel.setVisibility(View.GONE);
            pomImageView.setVisibility(View.GONE);
            batViewGroup.setVisibility(View.GONE);
            bwlViewGroup.setVisibility(View.GONE);
        }
        else {
            pomLabel.setVisibility(View.VISIBLE);
            pomName.setVisibility(View.VISIBLE);
            // Cleared so a match with no player of the match does not show the previous one's
            // name.
            pomName.setText("");

            if(match.hasPlayerOfMatch()) {


                final TeamPlayer pom = match.getPlayerOfMatch();
                pomName.setText(pom.getShortName());

                pomImageView.setVisibility(View.VISIBLE);
                loadPomImage(pomImageView, pom.getImageKey());
                pomImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The type passed is always "Batter", even for a player of the match
                        // chosen for bowling.
                        openPlayerDetail(pom, "Batter");
                    }
                });

                // Both figure rows start hidden and appear only when their figures exist and are
                // available.
                batViewGroup.setVisibility(View.GONE);
                bwlViewGroup.setVisibility(View.GONE);

                if(match.getPomBatting() != null && match.getPomBatting().isAvailable())
                {
                    batFigures.setText(match.getPomBatting().getFigures());
                    batViewGroup.setVisibility(View.VISIBLE);
                }

                if(match.getPomBowling() != null && match.getPomBowling().isAvailable())
                {

                    bwlFigures.setText(match.getPomBowling().getFigures());
                    bwlViewGroup.setVisibility(View.VISIBLE);
                }

            }
        }



    }

    /**
     * Reads the current match again on click, and sends no intent if the match has since been
     * cleared.
     */
    private void openPlayerDetail(final TeamPlayer teamPlayer, String type) {

        Match match = MatchRepository.getInstance().getCurrentMatch();

        if(match == null)
            return;

        Intent playerIntent = new Intent(getActivity(), CIPlayerDetailViewActivity.class);
        playerIntent.putExtra("sel_teamplayer_id", teamPlayer.getId());
        playerIntent.putExtra("sel_teamplayer_sname", teamPlayer.getShortName());
        playerIntent.putExtra("sel_teamplayer_typ", type);
        playerIntent.putExtra("sel_player_ikn", teamPlayer.getImageKey());
        playerIntent.putExtra("SEL_EVENT", match.getEventId());
        playerIntent.putExtra("sel_match_type", match.getMatchType());
        // NEW_TASK is set, and getActivity() is used without a check, so this relies on the
        // fragment still being attached.
        playerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(playerIntent);

    }

    /**
     * A key containing "missing" gets a light grey account icon; any other key is parsed as an
     * image URI.
     */
    private void loadPomImage(SimpleDraweeView simpleDraweeView, String key) {

        if(key.contains("missing")) {

            simpleDraweeView.setImageDrawable(IconDrawableBuilder.with(getActivity()).setIcon(IconDrawableBuilder.Icon.ACCOUNT_CIRCLE).setColor(Color.LTGRAY).setDefaultSize().build());
        }
        else {
            simpleDraweeView.setImageURI(Uri.parse(key));
        }


    }

}
