/*
 * Shows one match's web card in a WebView with JavaScript enabled and a transparent background,
 * and loads it whenever the page is both resumed and visible to the user. The match comes from the
 * shared CIMatchDetailService, so the card follows whichever match that service holds at load
 * time. The page address comes from cardUrl, which subclasses such as DaySummaryFragment override
 * to show a different card in the same view.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.graphics.Color;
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
 * Report page "AT-A-GLANCE": the current match's at-a-glance card, <st_files>/<eid>/<mid>/<mid>_matchaag.html.
 */
public class CIMatchAtAGlanceCardFragment extends Fragment {

    @BindView(R.id.htmlcard)
    WebView webview;

    public CIMatchAtAGlanceCardFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.match_ataglance_frag, container, false);
        ButterKnife.bind(this, view);

        // The cards' pages need scripts to run, and the transparent background lets the fragment's
        // own background show through.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setBackgroundColor(Color.TRANSPARENT);

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // In a ViewPager, the pages next to the visible one are already resumed, so becoming
        // visible does not trigger onResume; calling it here loads the card when the page is
        // swiped to.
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

        // Hidden neighbour pages skip the load, which happens later when setUserVisibleHint
        // reports them visible.
        if(!getUserVisibleHint()) {
            return;
        }

        Match match = CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class).getMatch();

        // With no match selected or no view created, the WebView keeps whatever it last showed.
        if(match == null || webview == null) return;

        webview.loadUrl(cardUrl(match));
    }

    /** The page of the card this report page shows. */
    String cardUrl(Match match) {
        return match.getStorageUrl().append("matchaag.html").toString();
    }
}
