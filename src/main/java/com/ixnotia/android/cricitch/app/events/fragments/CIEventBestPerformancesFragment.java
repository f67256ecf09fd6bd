/*
 * Shows an event's best-performance table for one statistic and one match type: a title line plus
 * a nested web page whose address carries the statistic, the event folder and the match type.
 * onCreateView inflates and binds the layout and wires four stat buttons and a match-type button.
 * onResume, and setUserVisibleHint when the page becomes visible while resumed, call refresh.
 * refresh takes the event from the shared event detail service, defaults the match type to the
 * event's first option and the statistic to runs, then calls showStats. Every button press and
 * dialog choice also ends in showStats, which stores the chosen statistic so later refreshes keep
 * it.
 */
package com.ixnotia.android.cricitch.app.events.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.events.CIEventDetailService;
import com.ixnotia.android.cricitch.ciframework.model.CricEvent;
import com.ixnotia.android.cricitch.customviews.CIGenericWebViewFragment;
import com.ixnotia.android.cricitch.lite.R;

import java.util.List;

public class CIEventBestPerformancesFragment extends Fragment {

    /**
     * Statistic code sent as the cat parameter, one of runs, srte, wkt or econ as set by the
     * buttons; it outlives the view, but each successful onCreateView resets it to runs.
     */
    private String statType;
    /**
     * Match type sent as typ and shown in the title; null until refresh picks the event's first
     * option, after which only the dialog changes it.
     */
    private String matchType;

    private CricEvent event;
    /**
     * The event's options, offered as match types; the dialog opens only when there are at least
     * two.
     */
    private List<String> matchTypes;

    /**
     * This fragment's last inflated view, bound to it; it is reused when inflation fails (its
     * nested fragment is still there), so it must be detached from any old parent first.
     */
    private View fragmentView;

    /**
     * The four stat buttons form one selection group handled by selectButton; teamssel_button
     * opens the match-type dialog instead.
     */
    @BindView(R.id.bat_card) ImageButton bat_button;
    @BindView(R.id.bat_str_card) ImageButton bat_str_button;
    @BindView(R.id.bwl_card) ImageButton bwl_button;
    @BindView(R.id.bwl_econ_card) ImageButton bwl_econ_button;
    @BindView(R.id.teamssel_button) ImageButton teamssel_button;
    @BindView(R.id.perf_title)
    TextView perf_title;


    public CIEventBestPerformancesFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (fragmentView != null) {
            ViewGroup parent = (ViewGroup) fragmentView.getParent();
            if (parent != null)
                parent.removeView(fragmentView);
        }
        try {
            fragmentView = inflater.inflate(R.layout.event_detail_best1s_frag, container, false);
            ButterKnife.bind(this, fragmentView);

            // Resetting to runs here matches bindClickListeners marking the batting button
            // selected, so title, page and highlight agree after the view is recreated; the match
            // type is kept.
            statType = "runs";
            bindClickListeners();
        } catch (InflateException e) {
            /* fall back to the previously inflated view */
        }

        return fragmentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pager pages can be resumed while hidden, and onResume loads nothing until the hint is
        // true, so this call covers a page that becomes visible after it was already resumed.
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }


    @Override
    public void onResume() {

        super.onResume();

        if (!getUserVisibleHint()) {
            return;
        }

        refresh();
    }

    /**
     * Returns without drawing when the service has no event or the event has no options, leaving
     * the previous title and page in place.
     */
    private void refresh() {
        event = CIServiceInjector.getInjector().getInstance(CIEventDetailService.class).event;
        if ( event == null ) {
            return;
        }

        matchTypes = event.getOptions();

        if ( matchTypes == null || matchTypes.size() == 0 ) {
            return;
        }

        // Only the first successful refresh picks a default, so a match type chosen in the dialog
        // is kept across resumes.
        if ( matchType == null ) {
            matchType = matchTypes.get(0);
        }

        if ( statType == null ) {
            statType = "runs";
        }
        showStats(statType);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void showMatchTypeDialog() {
        if ( getActivity() == null ) {
            return;
        }

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder( getActivity() );

        // With zero or one option there is nothing to choose, so no dialog is shown.
        if ( matchTypes != null && matchTypes.size() > 1 ) {
            builder.setTitle("MATCH TYPES");
            // Row 0 starts checked; tapping a row applies its match type at once and redraws the
            // current statistic, and Ok just closes the dialog.
            builder.setSingleChoiceItems( matchTypes.toArray(new String[0]), 0, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    matchType = matchTypes.get(which);
                    showStats(statType);
                }
            });

            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            builder.show();
        }

    }

    private void bindClickListeners() {
        // The batting button starts selected, matching the runs default set in onCreateView.
        selectButton(bat_button);

        bat_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectButton(bat_button);
                showStats("runs");
            }
        });

        bat_str_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectButton(bat_str_button);
                showStats("srte");
            }
        });

        bwl_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectButton(bwl_button);
                showStats("wkt");
            }
        });

        bwl_econ_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectButton(bwl_econ_button);
                showStats("econ");
            }
        });

        teamssel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( matchTypes != null) {
                    showMatchTypeDialog();
                }
            }
        });
    }


    /**
     * Marks the given button selected and clears the other three stat buttons; the match-type
     * button is not part of the group.
     */
    private void selectButton( ImageButton button ) {

        ImageButton[] buttons = new ImageButton[] {
                bat_button,
                bat_str_button,
                bwl_button,
                bwl_econ_button
        };

        for ( ImageButton abutton : buttons ) {
            if ( abutton != button ) {
                abutton.setSelected(false);
            }
        }

        button.setSelected(true);
    }


    private void showStats( String statType ) {

        // The service is read only when no event is cached yet; refresh always stores the
        // service's event before calling here.
        if ( event == null ) {
            if ( CIServiceInjector.getInjector().getInstance(CIEventDetailService.class).event == null ) {
                return;
            }

            event = CIServiceInjector.getInjector().getInstance(CIEventDetailService.class).event;
        }

        // Stored before drawing so refresh and the match-type dialog redraw the same statistic.
        this.statType = statType;

        StringBuilder sb = new StringBuilder();
        // For example wkt with match type ODI gives the title "BEST BOWLING STATS in ODI"; an
        // unknown code gets no prefix and the title starts with " in ".
        if (statType.equals("runs")) {
            sb.append("BEST BATTING STATS");

        } else if (statType.equals("srte")) {
            sb.append("BEST BATTING STRIKE RATES");

        } else if (statType.equals("wkt")) {
            sb.append("BEST BOWLING STATS");

        } else if (statType.equals("econ")) {
            sb.append("BEST BOWLING ECONOMY");

        }

        sb.append( " in " ).append( matchType );
        perf_title.setText(sb);

        // The query carries cat, eid, typ and rmt in that order; for wkt, event folder F and match
        // type M it ends in ?cat=wkt&eid=F&typ=M&rmt=1.
        sb = new StringBuilder();
        sb.append("http://").append("stats.example").append("/evt");
        sb.append("/evtach");

        sb.append("?").append("cat=");
        sb.append(statType);

        sb.append("&").append("eid=");
        sb.append( event.getFolder());

        sb.append("&").append("typ=");
        sb.append( matchType);

        sb.append("&").append("rmt=");
        sb.append("1" );

        // The page lives in a nested fragment declared in the layout; if it is not found, the
        // title still changes but no content is fetched.
        CIGenericWebViewFragment fragment = (CIGenericWebViewFragment) getChildFragmentManager().findFragmentById(R.id.web_frag);

        if (fragment != null) {
            fragment.fetchContent(sb.toString());
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
