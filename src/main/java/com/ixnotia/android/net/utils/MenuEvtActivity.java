/*
 * Turns each entry of the event menu into a launch of one event screen: matches, teams, players,
 * points table, score details or event details. The event comes from the "selEvent" extra of the
 * starting intent, and only its id is passed on, as sel_event_id. Status, match id and match type
 * are kept in fields that are filled only through the setters here. They are sent as the extras
 * live, sel_match_id and sel_match_type; any field that was never set is sent as null.
 */
package com.ixnotia.android.net.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.ixnotia.android.cricitch.app.EventDetailActivity;
import com.ixnotia.android.cricitch.app.EventMatchDetailActivity;
import com.ixnotia.android.cricitch.app.EventPointTableActivity;
import com.ixnotia.android.cricitch.app.EventScoreDetailActivity;
import com.ixnotia.android.cricitch.app.PlayerViewGridActivity;
import com.ixnotia.android.cricitch.app.TeamViewGridActivity;
import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.model.CricEvent;

public class MenuEvtActivity extends Activity {
	/**
	 * Sent as the live extra with every launch.
	 */
	private String evtStatus;
	/**
	 * Sent only to the match list, as sel_match_id.
	 */
	private String matchId;
	/**
	 * Sent only to the score-detail and event-detail screens, as sel_match_type.
	 */
	private String matchType; 
	public MenuEvtActivity() {		
	}
	public String getEvtStatus() {
		return evtStatus;
	}
	public void setEvtStatus(String evtStatus) {
		this.evtStatus = evtStatus;
	}
	public String getMatchId() {
		return matchId;
	}
	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}
	public String getMatchType() {
		return matchType;
	}
	public void setMatchType(String matchType) {
		this.matchType = matchType;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	MenuInflater inflater = getMenuInflater();
	        inflater.inflate(R.layout.menu_evt, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	Intent intent;
	// Read again from the intent on each selection rather than kept in a field.
	CricEvent currEvent = (CricEvent)getIntent().getSerializableExtra("selEvent");
		    switch (item.getItemId()) {
		    case R.id.matchessel_button:
			    intent = new Intent(MenuEvtActivity.this, EventMatchDetailActivity.class);	                    		         
		    	intent.putExtra("sel_match_id", getMatchId());
		    	intent.putExtra("live", getEvtStatus());
		    	intent.putExtra("sel_event_id", currEvent.getEventId());
		    	startActivity(intent);
		        break;
		    case R.id.teamssel_button:
		    	intent = new Intent(MenuEvtActivity.this, TeamViewGridActivity.class);
		    	intent.putExtra("sel_event_id", currEvent.getEventId());
		    	intent.putExtra("live", getEvtStatus());
		    	startActivity(intent);
		    	break;			        
		    case R.id.playerssel_button:
		    	intent = new Intent(MenuEvtActivity.this, PlayerViewGridActivity.class);	    	
		    	intent.putExtra("sel_event_id", currEvent.getEventId());
		    	intent.putExtra("live", getEvtStatus());
		    	startActivity(intent);
		    	break;
		    case R.id.evtwinner_button:
		    	intent = new Intent(MenuEvtActivity.this, EventPointTableActivity.class);
		    	intent.putExtra("sel_event_id", currEvent.getEventId());
		    	intent.putExtra("live", getEvtStatus());
		    	startActivity(intent);
		    	break;
		    case R.id.playerinfo_button:
		    	intent = new Intent(MenuEvtActivity.this, EventScoreDetailActivity.class);
		    	intent.putExtra("sel_event_id", currEvent.getEventId());
		    	intent.putExtra("live", getEvtStatus());
		    	intent.putExtra("sel_match_type", getMatchType());
		    	// Both the score-detail and the event-detail screens open on the runs category.
		    	intent.putExtra("sel_categ", "runs");
		    	startActivity(intent);
		    	break;
		    case R.id.eventdetails_button:
		    	intent = new Intent(MenuEvtActivity.this, EventDetailActivity.class);
		    	intent.putExtra("sel_event_id", currEvent.getEventId());
		    	intent.putExtra("live", getEvtStatus());
		    	intent.putExtra("sel_match_type", getMatchType());
		    	intent.putExtra("sel_categ", "runs");
		    	startActivity(intent);
		    	break;			        			        		    	
		    }
	    // Returns true for every item, so ids matching no case are also reported as handled.
	    return true;
	}
    
}
