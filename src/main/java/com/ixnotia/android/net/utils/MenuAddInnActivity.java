/*
 * Shows one view of one innings in a WebView when a scorecard menu item is chosen: batting,
 * bowling, fall of wickets, partnerships or ball by ball. It reads the Match from the "currMatch"
 * extra and the innings code from "sel_inn_no". It then builds a static HTML page address from the
 * event id, match id and a team id, loads that page, sets the caption, and asks MatchHeader to
 * redraw the header for the chosen view. After each load it writes the innings back into its own
 * intent, so the next menu choice stays on the same innings. The current content view must contain
 * views with the ids screencaption and htmlcard.
 */
package com.ixnotia.android.net.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixnotia.android.cricitch.helper.MatchHeader;
import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.model.Match;

public class MenuAddInnActivity extends Activity{
	/**
	 * One header helper is held for the life of the activity and reused on every menu choice.
	 */
	private MatchHeader mHeader = new MatchHeader();
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	MenuInflater inflater = getMenuInflater();
	// The same scorecard menu is inflated for every match and innings.
	inflater.inflate(R.layout.menu_incard, menu);
	return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	Match currMatch = (Match)getIntent().getSerializableExtra("currMatch");
	TextView screencaption = (TextView)findViewById(R.id.screencaption);
	WebView webview = (WebView)findViewById(R.id.htmlcard);
	// Scripting is set on each selection before the load, so the page being loaded already runs
	// with JavaScript enabled.
	webview.getSettings().setJavaScriptEnabled(true);
	// The page is transparent, so the activity background shows through it.
	webview.setBackgroundColor(Color.TRANSPARENT);
	// The innings on screen; the summary pages (GLANCE, COMP, DSUM) show team A's first innings
	String innNo = getIntent().getStringExtra("sel_inn_no").matches("[AB][12]") ? getIntent().getStringExtra("sel_inn_no") : "A1";
    // ingType starts as the plain innings code. Each branch replaces it with the header code for
    // the chosen view, such as BWL_B1 for bowling in team B's first innings.
    String ingType=innNo;
    // Because innNo is exactly A1, B1, A2 or B2, one branch always fires in each case below. An
    // item id not listed here leaves the page, caption and extras as they were.
    switch (item.getItemId()) {
		    case R.id.bat_button:
		    	screencaption.setText("Batting Figure");
		    	if (innNo.startsWith("A1"))
		    	{	
		    		// The address pattern is event id / match id / match id _ team id _ page. With
		    		// event id E, match id M and team A id T, this gives
		    		// st_files/E/M/M_T_bats.html.
		    		webview.loadUrl("http://scores.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamA().getTeamId()+"_bats.html");
		    		ingType="A1";
		    		// sel_inn_type records which view is showing. sel_inn_no keeps only the bare
		    		// innings code, so the [AB][12] test above still matches on the next
		    		// selection.
		    		getIntent().putExtra("sel_inn_type", "A1");
		    		getIntent().putExtra("sel_inn_no", "A1");
		    	}
		    	else if (innNo.startsWith("B1"))
		    	{
		    		webview.loadUrl("http://scores.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamB().getTeamId()+"_bats.html");
		    		ingType="B1";
		    		getIntent().putExtra("sel_inn_type", "B1");
		    		getIntent().putExtra("sel_inn_no", "B1");
		    	}
		    	else if (innNo.startsWith("A2"))
		    	{
		    		// Second-innings pages carry the suffix _2 before .html; first-innings pages
		    		// have no suffix.
		    		webview.loadUrl("http://scores.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamA().getTeamId()+"_bats_2.html");
		    		ingType="A2";
		    		getIntent().putExtra("sel_inn_type", "A2");
		    		getIntent().putExtra("sel_inn_no", "A2");
		    	}
		    	else if (innNo.startsWith("B2"))
		    	{
		    		webview.loadUrl("http://scores.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamB().getTeamId()+"_bats_2.html");
		    		ingType="B2";
		    		getIntent().putExtra("sel_inn_type", "B2");
		    		getIntent().putExtra("sel_inn_no", "B2");
		    	}
			    // Redraws the header after the load call. For batting, the code passed is the bare
			    // innings code, A1 to B2.
			    mHeader.load_inngsHeader(this, currMatch, ingType);
		        break;
		    case R.id.bwl_button:
		    	screencaption.setText("Bowling Figure");
		    	if (innNo.startsWith("A1"))
		    	{	
		    		// Bowling in an innings is shown from the fielding side, so team A's innings
		    		// loads team B's _bwls page. The header code gains the BWL_ prefix, for
		    		// example BWL_A1.
		    		webview.loadUrl("http://scores.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamB().getTeamId()+"_bwls.html");
		    		ingType="BWL_A1";
		    		getIntent().putExtra("sel_inn_type", "BWL_A1");
		    		// Only the bare code goes back into sel_inn_no. The prefixed code would fail
		    		// the [AB][12] test and reset the innings to A1 on the next selection.
		    		getIntent().putExtra("sel_inn_no", "A1");
		    	}
		    	else if (innNo.startsWith("B1"))
		    	{
		    		webview.loadUrl("http://scores.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamA().getTeamId()+"_bwls.html");
		    		ingType="BWL_B1";
		    		getIntent().putExtra("sel_inn_type", "BWL_B1");
		    		getIntent().putExtra("sel_inn_no", "B1");
		    	}
		    	else if (innNo.startsWith("A2"))
		    	{
		    		webview.loadUrl("http://scores.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamB().getTeamId()+"_bwls_2.html");
		    		ingType="BWL_A2";
		    		getIntent().putExtra("sel_inn_type", "BWL_A2");
		    		getIntent().putExtra("sel_inn_no", "A2");
		    	}
		    	else if (innNo.startsWith("B2"))
		    	{
		    		webview.loadUrl("http://scores.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamA().getTeamId()+"_bwls_2.html");
		    		ingType="BWL_B2";
		    		getIntent().putExtra("sel_inn_type", "BWL_B2");
		    		getIntent().putExtra("sel_inn_no", "B2");
		    	}
			    mHeader.load_inngsHeader(this, currMatch, ingType);
		        break;
		    case R.id.fow_button:
		    	screencaption.setText("Fall of Wicket");
		    	if (innNo.startsWith("A1"))
		    	{	
		    		// Fall of wickets, like partnerships and ball by ball below, uses the batting
		    		// team's id, as the batting page does. Its header code takes the FOW_ prefix,
		    		// with PSP_ and BBB_ for the other two.
		    		webview.loadUrl("http://scores.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamA().getTeamId()+"_fow.html");
		    		ingType="FOW_A1";
		    		getIntent().putExtra("sel_inn_type", "FOW_A1");
		    		getIntent().putExtra("sel_inn_no", "A1");
		    	}
		    	else if (innNo.startsWith("B1"))
		    	{
		    		webview.loadUrl("http://scores.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamB().getTeamId()+"_fow.html");
		    		ingType="FOW_B1";
		    		getIntent().putExtra("sel_inn_type", "FOW_B1");
		    		getIntent().putExtra("sel_inn_no", "B1");
		    	}
		    	else if (innNo.startsWith("A2"))
		    	{
		    		webview.loadUrl("http://scores.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamA().getTeamId()+"_fow_2.html");
		    		ingType="FOW_A2";
		    		getIntent().putExtra("sel_inn_type", "FOW_A2");
		    		getIntent().putExtra("sel_inn_no", "A2");
		    	}
		    	else if (innNo.startsWith("B2"))
		    	{
		    		webview.loadUrl("http://scores.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamB().getTeamId()+"_fow_2.html");
		    		ingType="FOW_B2";
		    		getIntent().putExtra("sel_inn_type", "FOW_B2");
		    		getIntent().putExtra("sel_inn_no", "B2");
		    	}
			    mHeader.load_inngsHeader(this, currMatch, ingType);
		       break;
		    case R.id.psp_button:
		    	screencaption.setText("Partnership");
		    	if (innNo.startsWith("A1"))
		    	{	
		    		webview.loadUrl("http://scores.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamA().getTeamId()+"_pshp.html");
		    		ingType="PSP_A1";
		    		getIntent().putExtra("sel_inn_type", "PSP_A1");
		    		getIntent().putExtra("sel_inn_no", "A1");
		    	}
		    	else if (innNo.startsWith("B1"))
		    	{
		    		webview.loadUrl("http://scores.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamB().getTeamId()+"_pshp.html");
		    		ingType="PSP_B1";
		    		getIntent().putExtra("sel_inn_type", "PSP_B1");
		    		getIntent().putExtra("sel_inn_no", "B1");
		    	}
		    	else if (innNo.startsWith("A2"))
		    	{
		    		webview.loadUrl("http://scores.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamA().getTeamId()+"_pshp_2.html");
		    		ingType="PSP_A2";
		    		getIntent().putExtra("sel_inn_type", "PSP_A2");
		    		getIntent().putExtra("sel_inn_no", "A2");
		    	}
		    	else if (innNo.startsWith("B2"))
		    	{
		    		webview.loadUrl("http://scores.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamB().getTeamId()+"_pshp_2.html");
		    		ingType="PSP_B2";
		    		getIntent().putExtra("sel_inn_type", "PSP_B2");
		    		getIntent().putExtra("sel_inn_no", "B2");
		    	}
			    mHeader.load_inngsHeader(this, currMatch, ingType);
		      	break;
		    case R.id.bbb_button:
		    	screencaption.setText("Ball by Ball");
		    	if (innNo.startsWith("A1"))
		    	{	
		    		webview.loadUrl("http://scores.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamA().getTeamId()+"_bbb.html");
		    		ingType="BBB_A1";
		    		getIntent().putExtra("sel_inn_type", "BBB_A1");
		    		getIntent().putExtra("sel_inn_no", "A1");
		    	}
		    	else if (innNo.startsWith("B1"))
		    	{
		    		webview.loadUrl("http://scores.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamB().getTeamId()+"_bbb.html");
		    		ingType="BBB_B1";
		    		getIntent().putExtra("sel_inn_type", "BBB_B1");
		    		getIntent().putExtra("sel_inn_no", "B1");
		    	}
		    	else if (innNo.startsWith("A2"))
		    	{
		    		webview.loadUrl("http://scores.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamA().getTeamId()+"_bbb_2.html");
		    		ingType="BBB_A2";
		    		getIntent().putExtra("sel_inn_type", "BBB_A2");
		    		getIntent().putExtra("sel_inn_no", "A2");
		    	}
		    	else if (innNo.startsWith("B2"))
		    	{
		    		webview.loadUrl("http://scores.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamB().getTeamId()+"_bbb_2.html");
		    		ingType="BBB_B2";
		    		getIntent().putExtra("sel_inn_type", "BBB_B2");
		    		getIntent().putExtra("sel_inn_no", "B2");
		    	}
			    mHeader.load_inngsHeader(this, currMatch, ingType);
		        break;		        
    }
    // Reports every selection as handled, including ids that matched no case.
    return true;
	}
}
