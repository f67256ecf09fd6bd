/*
 * Shows one innings header: the match title, the score of the innings chosen by a key, and the
 * batting team's flag. The key is set at construction. Each onResume reads the match from the
 * shared CIMatchDetailService and refreshes the views, and a caller may set the sub-title
 * separately. onDetach clears the support Fragment's private child fragment manager field by
 * reflection.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.annotation.SuppressLint;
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
import com.ixnotia.android.cricitch.ciframework.model.Team;
import com.ixnotia.android.cricitch.lite.R;

import java.lang.reflect.Field;

public class CIMatchInningsHeaderFragment extends Fragment {

    @BindView(R.id.title_line)
    TextView title;

    @BindView(R.id.score)
    TextView score;

    @BindView(R.id.sub_title)
    TextView subTitle;

    @BindView(R.id.tm_flag)
    SimpleDraweeView tmFlag;

    private String inningsKey;

    /**
     * The framework recreates fragments through this no-argument constructor, which fixes the key
     * to "A1". Because the key is held only in a field and not in arguments, a recreated header
     * shows team one's first innings.
     */
    public CIMatchInningsHeaderFragment() {
        this("A1");
    }

    @SuppressLint("ValidFragment")
    public CIMatchInningsHeaderFragment(String key) {
        this.inningsKey = key;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.match_innings_header_frag, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        this.updateViews();
    }

    /**
     * Returns early when there is no match, no key, or no bound views; score is null before
     * onCreateView binds it. A key beginning with "A" picks team one and any other key picks team
     * two. Then an "A1" or "B1" prefix picks the first innings and anything else the second, so
     * "A2" gives team one's second score and "C1" gives team two's second.
     */
    private void updateViews() {
        Match m = CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class).getMatch();
        if (null == m) {
            return;
        }
        if (null == this.inningsKey) {
            return;
        }
        if (null == this.score) {
            return;
        }

        Team inningsTeam = m.getTeamOne();
        Score inningsScore;
        if (this.inningsKey.startsWith("A")) {
            if (this.inningsKey.startsWith("A1")) {
                inningsScore = m.getTeamOneFirstScore();
            }
            else {
                inningsScore = m.getTeamOneSecondScore();
            }
        }
        else {
            inningsTeam = m.getTeamTwo();
            if (this.inningsKey.startsWith("B1")) {
                inningsScore = m.getTeamTwoFirstScore();
            }
            else {
                inningsScore = m.getTeamTwoSecondScore();
            }
        }

        title.setText(m.getDisplayTitle());
        // With no score for that innings, the score text keeps whatever it showed before.
        if (null != inningsScore) {
            score.setText(inningsScore.formatScore(m.isTest()));
        }
        // The flag is loaded only when the team's image differs, ignoring case, from the fixed
        // string shown.
        if (null != inningsTeam && !inningsTeam.getImage().equalsIgnoreCase("http://n.a")) {
            tmFlag.setImageURI(Uri.parse(inningsTeam.getImage()));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // The private field is looked up by name; if the support library lacks it or denies
            // access, the catch rethrows as RuntimeException and detaching fails.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public String getInningsKey() {
        return inningsKey;
    }

    /**
     * Ignores the call when the view is not yet bound or s is null, so text set before
     * onCreateView is dropped.
     */
    public void setSubTitle(String s) {
        if ((null != this.subTitle) && (null != s)) {
            this.subTitle.setText(s);
        }
    }
}
