/*
 * Shows one leaderboard of the selected event at a time. Tapping a category button or picking a
 * match type in the dialog calls showToppers. It keeps the chosen category and match type in
 * fields, marks the matching button selected, titles the page and has the child web fragment load
 * the board for the event's folder. The fields persist across resumes, so returning to the tab
 * reloads the last choice.
 */
package com.ixnotia.android.cricitch.app.events.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.events.CIEventDetailService;
import com.ixnotia.android.cricitch.ciframework.model.CricEvent;
import com.ixnotia.android.cricitch.customviews.CIGenericWebViewFragment;
import com.ixnotia.android.cricitch.lite.R;

import java.util.List;

/**
 * "TOPPERS" tab: the selected event's leaderboards (the lite topperstat page) by category and match
 * type, in the web fragment.
 */
public class CIEventToppersFragment extends Fragment {

    /**
     * The three arrays run in parallel by index: button i loads category i under title i. A tap on
     * bwl_card sends "wkt" and titles the page "Most Wickets (" plus the match type plus ")".
     * Their lengths must stay equal.
     */
    private static final int[] BUTTONS = { R.id.bat_card, R.id.bwl_card, R.id.score10050, R.id.score4s, R.id.score6s };
    private static final String[] CATEGORIES = { "runs", "wkt", "150", "four", "six" };
    private static final String[] TITLES = { "Most Runs", "Most Wickets", "Most 100s & 50s", "Most Fours", "Most Sixes" };

    private View view;
    private String category = "runs";
    /**
     * Null until showToppers first runs, then one of the event's options.
     */
    private String matchType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.event_detail_toppers_frag, container, false);
        for (int i = 0; i < BUTTONS.length; i++) {
            // Copied to a final local so that each listener keeps its own category rather than the
            // loop index.
            final String categ = CATEGORIES[i];
            view.findViewById(BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToppers(categ);
                }
            });
        }
        view.findViewById(R.id.teamssel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMatchTypeDialog();
            }
        });
        return view;
    }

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
        if (getUserVisibleHint()) {
            showToppers(category);
        }
    }

    private void showMatchTypeDialog() {
        CricEvent event = CIServiceInjector.getInjector().getInstance(CIEventDetailService.class).event;
        // With fewer than two match types there is nothing to choose, so the button does nothing.
        if (event == null || event.getOptions() == null || event.getOptions().size() < 2) {
            return;
        }
        final List<String> matchTypes = event.getOptions();
        // The current type is preselected; if none is set yet, indexOf gives -1 and no item is
        // checked. A pick reloads the board at once, and Ok only closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle("MATCH TYPES")
                .setSingleChoiceItems(matchTypes.toArray(new String[0]), matchTypes.indexOf(matchType), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        matchType = matchTypes.get(which);
                        showToppers(category);
                    }
                })
                .setPositiveButton("Ok", null)
                .show();
    }

    /**
     * Loads one category for the current match type (the first of the event until one is chosen);
     * nothing is loaded before the event's match types are known.
     */
    private void showToppers(String categ) {
        CricEvent event = CIServiceInjector.getInjector().getInstance(CIEventDetailService.class).event;
        // view is null before onCreateView, so calls that arrive then return without loading
        // anything.
        if (event == null || event.getOptions() == null || event.getOptions().size() == 0 || view == null) {
            return;
        }
        if (matchType == null) {
            matchType = event.getOptions().get(0);
        }
        category = categ;
        // With categ "150", only score10050 ends up selected, and the title reads "Most 100s &
        // 50s" plus the match type in brackets.
        for (int i = 0; i < BUTTONS.length; i++) {
            view.findViewById(BUTTONS[i]).setSelected(CATEGORIES[i].equals(categ));
            if (CATEGORIES[i].equals(categ)) {
                ((TextView) view.findViewById(R.id.tscore_title)).setText(TITLES[i] + " (" + matchType + ")");
            }
        }
        CIGenericWebViewFragment fragment = (CIGenericWebViewFragment) getChildFragmentManager().findFragmentById(R.id.web_frag);
        if (fragment != null) {
            fragment.fetchContent("http://app.matchstats.example/evt/topperstat?cat=" + categ + "&eid=" + event.getFolder() + "&typ=" + matchType + "&rmt=1");
        }
    }
}
