/*
 * Builds the options menu for a match screen and turns each chosen item into a launch of
 * InningsDetailActivity. Both callbacks read the Match that the starting intent carries under
 * "selMatch", so that extra must be present before the menu is built or used. The menu layout
 * depends on whether the match is a test match. Each item maps to one innings or summary code,
 * which is passed on as "sel_inn_no".
 */
package com.ixnotia.android.net.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.ixnotia.android.cricitch.app.InningsDetailActivity;
import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.model.Match;

public class MenuAddActivity extends Activity {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	MenuInflater inflater = getMenuInflater();	
	 Match currMatch = (Match)getIntent().getSerializableExtra("selMatch");
		// The layout is chosen each time the menu is created: test matches inflate menu_test and
		// all other matches inflate the plain menu. The handler below treats any item id it
		// receives the same way, whichever layout was inflated.
		if(currMatch.isTestMatch())
		{
		          inflater.inflate(R.layout.menu_test, menu);
		 }
		else
		{
	        inflater.inflate(R.layout.menu, menu);	
	       }

		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	Intent intent;
	 Match currMatch = (Match)getIntent().getSerializableExtra("selMatch");
		    // Every case sends the same three extras and differs only in the code: A1, B1, A2 or
		    // B2 for an innings, or COMP, GLANCE or DSUM for the summary views. The match id goes
		    // out as sel_match_id, and the whole Match goes out as currMatch, the key
		    // MenuAddInnActivity reads. An id matching no case starts nothing.
		    switch (item.getItemId()) {
		    case R.id.a_button:
			    intent = new Intent(MenuAddActivity.this, InningsDetailActivity.class);	                    	            
			    intent.putExtra("sel_match_id", currMatch.getMatchId());
			    intent.putExtra("sel_inn_no", "A1");	
			    intent.putExtra("currMatch", currMatch);
			    startActivity(intent);
		        break;
		    case R.id.b_button:
			    intent = new Intent(MenuAddActivity.this, InningsDetailActivity.class);	                    	            
			    intent.putExtra("sel_match_id", currMatch.getMatchId());
			    intent.putExtra("sel_inn_no", "B1");	
			    intent.putExtra("currMatch", currMatch);
			    startActivity(intent);
		        break;
		    case R.id.a2_button:
			    intent = new Intent(MenuAddActivity.this, InningsDetailActivity.class);	                    	            
			    intent.putExtra("sel_match_id", currMatch.getMatchId());
			    intent.putExtra("sel_inn_no", "A2");
			    intent.putExtra("currMatch", currMatch);
			    startActivity(intent);
		        break;
		    case R.id.b2_button:
			    intent = new Intent(MenuAddActivity.this, InningsDetailActivity.class);	                    	            
			    intent.putExtra("sel_match_id", currMatch.getMatchId());
			    intent.putExtra("sel_inn_no", "B2");
			    intent.putExtra("currMatch", currMatch);
			    startActivity(intent);
		        break;
		    case R.id.cmp_button:
			    intent = new Intent(MenuAddActivity.this, InningsDetailActivity.class);	                    	            
			    intent.putExtra("sel_match_id", currMatch.getMatchId());
			    intent.putExtra("sel_inn_no", "COMP");
			    intent.putExtra("currMatch", currMatch);
			    startActivity(intent);
		        break;			        
		    case R.id.ataglance_button:
			    intent = new Intent(MenuAddActivity.this, InningsDetailActivity.class);	                    	            
			    intent.putExtra("sel_match_id", currMatch.getMatchId());
			    intent.putExtra("sel_inn_no", "GLANCE");
			    intent.putExtra("currMatch", currMatch);
			    startActivity(intent);
		        break;
		    case R.id.dsum_button:
			    intent = new Intent(MenuAddActivity.this, InningsDetailActivity.class);	                    	            
			    intent.putExtra("sel_match_id", currMatch.getMatchId());
			    intent.putExtra("sel_inn_no", "DSUM");
			    intent.putExtra("currMatch", currMatch);
			    startActivity(intent);
		        break;			        
		    }
	    // Returns true even for ids it did not handle, so every selection is reported as consumed.
	    return true;
	}
}
