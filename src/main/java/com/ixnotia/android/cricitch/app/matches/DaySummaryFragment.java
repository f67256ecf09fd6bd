package com.ixnotia.android.cricitch.app.matches;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.matches.CIMatchDetailService;
import com.ixnotia.android.cricitch.ciframework.model.Match;
import com.ixnotia.android.cricitch.lite.R;

/**
 * Report page "DAY SUMMARY" of a Test: the current match's day summary, {ws}/test_sum?mid=<mid>&rmt=1.
 */
public class DaySummaryFragment extends Fragment {

    @BindView(R.id.htmlcard)
    WebView webview;

    public DaySummaryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.match_daysummary_frag, container, false);
        ButterKnife.bind(this, view);

        webview.getSettings().setJavaScriptEnabled(true);
        webview.setBackgroundColor(0x00000000);

        return view;
    }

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

        Match match = CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class).getMatch();

        if(match == null || webview == null) return;

        webview.loadUrl("http://iapp.scorefeed.example/ws/test_sum?mid=" + match.getMatchId() + "&rmt=1");
    }
}
