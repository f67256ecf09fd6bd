package com.ixnotia.android.cricitch.app.matches;

import com.ixnotia.android.cricitch.ciframework.model.Match;

/**
 * Report page "DAY SUMMARY" of a Test: the current match's day summary, {ws}/test_sum?mid=<mid>&rmt=1,
 * in the same web card as the at-a-glance page.
 */
public class DaySummaryFragment extends CIMatchAtAGlanceCardFragment {

    /**
     * Uses the same card, JavaScript and visibility handling as the at-a-glance page. Only the
     * page differs, and it is chosen by match id.
     */
    @Override
    String cardUrl(Match match) {
        return "http://iapp.scorefeed.example/ws/test_sum?mid=" + match.getMatchId() + "&rmt=1";
    }
}
