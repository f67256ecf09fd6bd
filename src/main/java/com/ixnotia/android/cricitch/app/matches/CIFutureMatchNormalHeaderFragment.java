/*
 * Fills an upcoming match's header from the match held by the shared CIMatchDetailService.
 * onCreateView binds the two text views, and each onResume rewrites them, so a later manual call
 * picks up a newly selected match.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.matches.CIMatchDetailService;
import com.ixnotia.android.cricitch.ciframework.model.Match;
import com.ixnotia.android.cricitch.lite.R;

/**
 * Header of an upcoming match: its title and the two teams. CIFutureMatchDetailActivity calls
 * onResume by hand after the selection is read, so the header follows the selected match.
 */
public class CIFutureMatchNormalHeaderFragment extends Fragment {
    @BindView(R.id.title_line) TextView titleLine;
    @BindView(R.id.sub_title) TextView subTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.future_match_header_frag, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Match match = CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class).getMatch();
        // Returns while no match is loaded, or when onResume runs before onCreateView has bound
        // the views.
        if (match == null || titleLine == null) {
            return;
        }
        titleLine.setText(match.getDisplayTitle());
        // Both teams are read without a null check, so the match must carry two teams.
        subTitle.setText(match.getTeamOne().getName() + " vs " + match.getTeamTwo().getName());
    }
}
