/*
 * Fills a cricket match header screen from a Match: status background, event labels, team flags,
 * won/toss/batting markers, score rows, an equation panel, notes, a countdown for future matches
 * and a sub-header chosen by an innings code. Every view is looked up through the Context passed
 * in, which must be an Activity. load_values does most of the work and calls load_inngsHeader near
 * its end. The field skipOnRefresh carries state between calls, so the equation panel is shown on
 * one live refresh and hidden on the next.
 */
package com.ixnotia.android.cricitch.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.model.Match;
import com.ixnotia.android.net.utils.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Although it extends Activity, its methods never use this instance's own views; they cast the
 * caller's Context and search that screen's layout.
 */
public class MatchHeader extends Activity {
	 
 /**
  * Takes the match serial number at the end of each load_values call that gets past the team A
  * flag check.
  */
 private String  prevSerialNo="0";
 /**
  * Holds "1" when the next live refresh should show the equation panel and "0" when it should hide
  * it.
  */
 private String  skipOnRefresh="1";  //every 2nd refresh screen matchHeader switches between Equation and display mode
 
   
 /**
  * Does nothing when currMatch is null. liveFlag "1" allows the equation panel, and ingType is
  * passed on unchanged to load_inngsHeader. Every step from the flags onward sits inside the team
  * A icon check, so a match without team A or its icon URL only gets its status, labels and date
  * updated.
  */
 public void load_values(Context cntxt, Match currMatch, String liveFlag, String ingType)
 {
	 if(currMatch != null){
		 Log.i("test","####### load_values ##### for match id="+currMatch.getMatchId()+"  "+currMatch.getEvent());
		 
		TextView mstatus = (TextView)((Activity)cntxt).findViewById(R.id.mstatus);
		ViewGroup mitem_tab = (ViewGroup)((Activity)cntxt).findViewById(R.id.mitem_tab);
		// A past match is checked before a live one, so a match flagged both ways gets the past
		// background and no LIVE label.
		if(currMatch.isPast()){
			 mitem_tab.setBackgroundResource(R.drawable.pastbg);
			 mstatus.setText("");
		 }else if(currMatch.isLive()){
			 mitem_tab.setBackgroundResource(R.drawable.livebg);			 
			 mstatus.setText("LIVE");
		 }else {
			 mitem_tab.setBackgroundResource(R.drawable.futrbg);
			 mstatus.setText("");
		 }	     
		//get references to the header labels
		 TextView evtName = (TextView)((Activity)cntxt).findViewById(R.id.title);
		 TextView evtVenue = (TextView)((Activity)cntxt).findViewById(R.id.venue);
		 TextView evtDate = (TextView)((Activity)cntxt).findViewById(R.id.date);
		 TextView matchTeamA = (TextView)((Activity)cntxt).findViewById(R.id.teamA);
		 TextView matchTeamB = (TextView)((Activity)cntxt).findViewById(R.id.teamB);
		 
		 evtName.setText(currMatch.getMatchLabel());
		 try {
			 // Any failure building "venue, country" (for example a missing venue) is swallowed
			 // and leaves the venue label as it was.
			 evtVenue.setText(currMatch.getVenue().getName().trim() + ", "+currMatch.getVenue().getCountry());
		 }catch (Exception e) {		 }
		
		String mtchdate=currMatch.getFormatDate();
        evtDate.setText(mtchdate); 
		 
		 try {	
			 matchTeamA.setText(currMatch.getTeamA().getShortName());
			 matchTeamB.setText(currMatch.getTeamB().getShortName());			
	   
		 }catch (Exception e) {
			 
		 }
   
		 TextView scoreA1 = (TextView)((Activity)cntxt).findViewById(R.id.scoreA1);
		 TextView scoreA2 = (TextView)((Activity)cntxt).findViewById(R.id.scoreA2);
		 TextView scoreA3 = (TextView)((Activity)cntxt).findViewById(R.id.scoreA3);
		 TextView scoreB1 = (TextView)((Activity)cntxt).findViewById(R.id.scoreB1);
		 TextView scoreB2 = (TextView)((Activity)cntxt).findViewById(R.id.scoreB2);
		 TextView scoreB3 = (TextView)((Activity)cntxt).findViewById(R.id.scoreB3);
		 		
		 TextView vS2 = (TextView)((Activity)cntxt).findViewById(R.id.vS2);
		 TextView vS3 = (TextView)((Activity)cntxt).findViewById(R.id.vS3);
		 
		 ImageView tmAFlag = (ImageView)((Activity)cntxt).findViewById(R.id.tmAFlag);
		 ImageView tmBFlag = (ImageView)((Activity)cntxt).findViewById(R.id.tmBFlag);
		 
		// Everything below this check, including the scores, notes, innings header and countdown,
		// runs only when team A and its icon URL are present.
		if(currMatch.getTeamA() !=null && currMatch.getTeamA().getIknUrl() !=null)	{			
			ImageLoader.getInstance().load(tmAFlag, currMatch.getTeamA().getIknUrl(), true);
			ImageLoader.getInstance().load(tmBFlag, currMatch.getTeamB().getIknUrl(), true);
		
		ImageView tmAWon = (ImageView)((Activity)cntxt).findViewById(R.id.tmAWon);
		ImageView tmBWon = (ImageView)((Activity)cntxt).findViewById(R.id.tmBWon);
		// Team A is checked first, so if both teams report "won" only team A's marker is set.
		if(currMatch.getTeamA().getWonStatus().equals("won")){
		 tmAWon.setBackgroundResource(R.drawable.won);
	 	}else if(currMatch.getTeamB().getWonStatus().equals("won")){
		 tmBWon.setBackgroundResource(R.drawable.won);
	 	}
		 
		 ImageView tossA = (ImageView)((Activity)cntxt).findViewById(R.id.tossA);
		 ImageView tossB = (ImageView)((Activity)cntxt).findViewById(R.id.tossB);	 
		 
		// Background 0 removes the toss icon from the other team, so the marker moves cleanly when
		// the toss status flips.
		if(currMatch.getTeamA().getTossWinningStatus().equals("yes")){
			tossA.setBackgroundResource(R.drawable.toss);
			tossB.setBackgroundResource(0);
		}else if(currMatch.getTeamB().getTossWinningStatus().equals("yes")){
			tossB.setBackgroundResource(R.drawable.toss);
			tossA.setBackgroundResource(0);
		}				 
			 
		 ImageView bat_bwl_A = (ImageView)((Activity)cntxt).findViewById(R.id.bat_bwl_A);
		 ImageView bat_bwl_B = (ImageView)((Activity)cntxt).findViewById(R.id.bat_bwl_B);
		 
				 
		// If neither team reports batting "yes", both bat/ball icons keep whatever they showed
		// before.
		if(currMatch.getTeamA().getBattingStatus().equals("yes")){
			bat_bwl_A.setBackgroundResource(R.drawable.bat_l);
			bat_bwl_B.setBackgroundResource(R.drawable.ball_l);
		}else if(currMatch.getTeamB().getBattingStatus().equals("yes")){
		 	bat_bwl_A.setBackgroundResource(R.drawable.ball_l);
		 	bat_bwl_B.setBackgroundResource(R.drawable.bat_l);
		}
			 	
	
 		// Runs of -1 mean no innings yet, so the first score and the vS2 label are blanked.
 		// Otherwise any "-1" text is stripped from runs and wickets, so 120 runs with wickets -1
 		// reads "120-".
 		if(currMatch.getTeamAScore().getRuns() !=-1){
 			// Test innings get a suffix: 350 runs for 7 declared shows "350-7d", and a follow-on
 			// innings shows "fo" instead. Declared is checked first, so it wins when both flags
 			// are set.
 			if(currMatch.isTestMatch() && currMatch.getTeamAScore().isDeclared()){
 				scoreA1.setText(currMatch.getTeamAScore().getRuns().toString().replaceAll("-1", "") +"-"+
 					currMatch.getTeamAScore().getWickets().toString().replaceAll("-1", "")+"d" 
 	             );
 			}else if (currMatch.isTestMatch() && currMatch.getTeamAScore().isFollowOn()){
 				scoreA1.setText(currMatch.getTeamAScore().getRuns().toString().replaceAll("-1", "") +"-"+
 	            currMatch.getTeamAScore().getWickets().toString().replaceAll("-1", "")+"fo"
 	            );	
 			}else {			
 				scoreA1.setText(currMatch.getTeamAScore().getRuns().toString().replaceAll("-1", "") +"-"+
 	            currMatch.getTeamAScore().getWickets().toString().replaceAll("-1", "")
 	            );		
 			}	
         }else{
        	 scoreA1.setText("");
        	 vS2.setText(""); 
         }
 		
 		
 		// Same rules as team A's first row, with -1 runs blanking vS3 instead of vS2.
 		if(currMatch.getTeamBScore().getRuns() !=-1){
 			if(currMatch.isTestMatch() && currMatch.getTeamBScore().isDeclared()){
 				scoreB1.setText(currMatch.getTeamBScore().getRuns().toString().replaceAll("-1", "") +"-"+
 					currMatch.getTeamBScore().getWickets().toString().replaceAll("-1", "")+"d" 
 	             );
 			}else if (currMatch.isTestMatch() && currMatch.getTeamBScore().isFollowOn()){
 				scoreB1.setText(currMatch.getTeamBScore().getRuns().toString().replaceAll("-1", "") +"-"+
 	            currMatch.getTeamBScore().getWickets().toString().replaceAll("-1", "")+"fo"
 	            );	
 			}else {			
 				scoreB1.setText(currMatch.getTeamBScore().getRuns().toString().replaceAll("-1", "") +"-"+
 	            currMatch.getTeamBScore().getWickets().toString().replaceAll("-1", "") 
 	            );		
 			}
         }else{
        	 scoreB1.setText("");
        	 vS3.setText(""); 
         }
 		
 	                               
        // In a Test the second row holds each team's second innings. In other formats it holds
        // overs, and the third row holds the run rate.
        if(currMatch.isTestMatch()){
        if(currMatch.getTeamAScore2().getRuns() !=-1){
        	if(currMatch.isTestMatch() && currMatch.getTeamAScore2().isDeclared()){
        		scoreA2.setText(currMatch.getTeamAScore2().getRuns().toString().replaceAll("-1", "") +"-"+
 	            currMatch.getTeamAScore2().getWickets().toString().replaceAll("-1", "")+"d"
	             );
        	}else if (currMatch.isTestMatch() && currMatch.getTeamAScore2().isFollowOn()){
        		scoreA2.setText(currMatch.getTeamAScore2().getRuns().toString().replaceAll("-1", "") +"-"+
        	            currMatch.getTeamAScore2().getWickets().toString().replaceAll("-1", "")+"fo"
        	            );	
        	}else {
        		scoreA2.setText(currMatch.getTeamAScore2().getRuns().toString().replaceAll("-1", "") +"-"+
 	            currMatch.getTeamAScore2().getWickets().toString().replaceAll("-1", "")
 	            );		
        	}
	     }else{
	    	 scoreA2.setText("");
	     }
	     
	     if(currMatch.getTeamBScore2().getRuns() !=-1){
	    	 if(currMatch.isTestMatch() && currMatch.getTeamBScore2().isDeclared()){
	    		 scoreB2.setText(currMatch.getTeamBScore2().getRuns().toString().replaceAll("-1", "") +"-"+
	 	            currMatch.getTeamBScore2().getWickets().toString().replaceAll("-1", "")+"d"
		             );
	    	}else if (currMatch.isTestMatch() && currMatch.getTeamBScore2().isFollowOn()){
	    		scoreB2.setText(currMatch.getTeamBScore2().getRuns().toString().replaceAll("-1", "") +"-"+
	        	            currMatch.getTeamBScore2().getWickets().toString().replaceAll("-1", "")+"fo"
	        	            );	
	    	}else {
	    		scoreB2.setText(currMatch.getTeamBScore2().getRuns().toString().replaceAll("-1", "") +"-"+
	 	            currMatch.getTeamBScore2().getWickets().toString().replaceAll("-1", "")
	 	            );		 
	    	}
         }else{
        	 scoreB2.setText("");
         }
	     
        }else{
        	// When the scheduled overs equal the real overs, only overs are shown; otherwise the
        	// maximum follows in brackets, so 32.4 overs of 50 reads "32.4 (50)". Any "-1.1" or
        	// "-1" text is blanked.
        	if(currMatch.getMaxOvers() == currMatch.getRealOvers() ){
        		scoreA2.setText(Float.toString(currMatch.getTeamAScore().getOvers()).replaceAll("-1.1", ""));
        		scoreB2.setText(Float.toString(currMatch.getTeamBScore().getOvers()).replaceAll("-1.1", ""));
        	}else{
	 			scoreA2.setText( Float.toString(currMatch.getTeamAScore().getOvers()).replaceAll("-1.1", "") + " (" + Integer.toString(currMatch.getMaxOvers()).replaceAll("-1", "") + ")");
	 			scoreB2.setText( Float.toString(currMatch.getTeamBScore().getOvers()).replaceAll("-1.1", "") + " (" + Integer.toString(currMatch.getMaxOvers()).replaceAll("-1", "") + ")");
        	}
	 		scoreA3.setText( Float.toString(currMatch.getTeamAScore().getRunRate()).replaceAll("-1.1", ""));
	 		scoreB3.setText( Float.toString(currMatch.getTeamBScore().getRunRate()).replaceAll("-1.1", ""));
     
        }
         
 		//EQUATION LAYOUT LOAD
 		if (liveFlag.equals("1") && !currMatch.getTeamB().getWonStatus().equals("won") && !currMatch.getTeamA().getWonStatus().equals("won") )    {
 			//TeamA summary would be overridden if equation layout displayed
 			ViewGroup eqnlayout = (ViewGroup)((Activity)cntxt).findViewById(R.id.eqnlayout);
 			
 			TextView to_win = (TextView)((Activity)cntxt).findViewById(R.id.to_win);
 			TextView runs_val = (TextView)((Activity)cntxt).findViewById(R.id.runs_val);
 			TextView runs_lbl = (TextView)((Activity)cntxt).findViewById(R.id.runs_lbl);
 			TextView from_balls = (TextView)((Activity)cntxt).findViewById(R.id.from_balls);
 			TextView req_rr = (TextView)((Activity)cntxt).findViewById(R.id.req_rr);

 			
 			ViewGroup teamA_detail = (ViewGroup)((Activity)cntxt).findViewById(R.id.teamA_detail);
 			teamA_detail.setVisibility(View.VISIBLE);
 	    	
 			// On "1" the panel is built and the flag flips to "0"; on "0" the panel is hidden and
 			// the flag returns to "1", so consecutive live refreshes alternate between panel and
 			// normal view.
 			if(skipOnRefresh.equals("1")){
			 	String batTeam = "";
	    		String leads = "";
			    	if(currMatch.isTestMatch()){
			    		// Shown only once a second innings is under way: team A's second innings
			    		// or either of team B's. The batting side is team A if its second innings
			    		// is batting, otherwise team B.
			    		if(currMatch.getTeamAScore2().getBattingStatus().equals("yes") || currMatch.getTeamBScore().getBattingStatus().equals("yes") || currMatch.getTeamBScore2().getBattingStatus().equals("yes")){
				    		eqnlayout.setBackgroundResource(R.drawable.eq_bl);
				    			if(currMatch.getTeamAScore2().getBattingStatus().equals("yes")){
				    				batTeam = currMatch.getTeamA().getShortName();
				    			}else{
				    				batTeam = currMatch.getTeamB().getShortName();    					
				    			}
				    					 			
				    			if(currMatch.getLeadRuns() !=null){
				    				teamA_detail.setVisibility(View.INVISIBLE);
				    				eqnlayout.setVisibility(View.VISIBLE);
				    				int runs=0;
				    				// Only a positive lead reads "Leads by". Zero or negative
				    				// reads "Trails by", with the absolute value shown, so -42
				    				// becomes "Trails by 42 run(s)".
				    				if(currMatch.getLeadRuns().intValue() >0){
				    					leads=" Leads by";
				    				}else{
				    					leads=" Trails  by";				    					
				    				}
				    				 runs = Math.abs(currMatch.getLeadRuns().intValue());
				    				
				    				to_win.setText(batTeam+leads);
				    				runs_val.setText("" + runs);
				    				runs_lbl.setText(" run(s)" );
				    				from_balls.setText( currMatch.getRemainingWickets() + " wicket(s) left");
				    			}else{
				    	    		// With no lead figure the panel is hidden and team A's detail
				    	    		// stays visible.
				    	    		teamA_detail.setVisibility(View.VISIBLE); 				    	    			
				    				eqnlayout.setVisibility(View.GONE);				    					
				    				}
	    			}
			    	
			    }else{ 
		   	 		// In limited-overs play the chase panel appears only while team B bats and an
		   	 		// equation exists, for example "To WIN 45 run(s) from 30 ball(s)" plus the
		   	 		// required rate.
		   	 		if(currMatch.getTeamB().getBattingStatus().equals("yes")){
			 			
			 			if(currMatch.getEquation() !=null){
				 			eqnlayout.setVisibility(View.VISIBLE);
				 			eqnlayout.setBackgroundResource(R.drawable.eq_bl);
				 			teamA_detail.setVisibility(View.INVISIBLE);
				 			batTeam = currMatch.getTeamB().getShortName();
				 			leads=" To WIN ";			
				 			int runs = Math.abs(currMatch.getEquation().getRuns().intValue());
				 			to_win.setText(batTeam+leads);
			 				runs_val.setText("" + runs);
			 				runs_lbl.setText("  run(s)  " );
			 				from_balls.setText( "from " + currMatch.getEquation().getBalls() + " ball(s)");
			 				req_rr.setText("Req. RR "+ currMatch.getEquation().getRunRate());
			 			}else{
			 				eqnlayout.setVisibility(View.INVISIBLE);
			 				teamA_detail.setVisibility(View.VISIBLE);
			 			}
			 			
		   	 		}
		   			// During a super over ("so") the panel shows each side's super-over figures,
		   			// overriding the chase text. Each batting string is split on commas and its
		   			// second and third fields are used, so it must have at least three fields:
		   			// team B's line comes from the first string and team A's from the second.
		   			if(currMatch.getCurrOverType() !=null && currMatch.getCurrOverType().equals("so")){
		   				eqnlayout.setVisibility(View.VISIBLE);
		   				eqnlayout.setBackgroundResource(R.drawable.soimg);
		   				eqnlayout.setBackgroundResource(R.drawable.eq_bl);
		   				teamA_detail.setVisibility(View.INVISIBLE);
		   				to_win.setText(currMatch.getTeamB().getShortName()+":"+currMatch.getSoFBatStr().split(",")[1]+" - "+currMatch.getSoFBatStr().split(",")[2] );
		   				from_balls.setText(currMatch.getTeamA().getShortName()+": "+currMatch.getSoSBatStr().split(",")[1]+" - "+currMatch.getSoSBatStr().split(",")[2]  );
		   			}		   			 		
			    }
	    		skipOnRefresh= "0";
 			}else{
 				eqnlayout.setVisibility(View.GONE);
	    		teamA_detail.setVisibility(View.VISIBLE); 
	    		skipOnRefresh= "1";
 			}
	    	}//@END eqn_layout load
 		
 		//set the notes 		
		TextView notes = (TextView)((Activity)cntxt).findViewById(R.id.notes);
		 
 		// Notes equal to "n.a" count as no notes. Longer than 70 characters, they are cut to the
 		// first 70 plus "...", so a 100-character note shows as 73 characters.
 		if(currMatch.getNotes() !=null && currMatch.getNotes().equals("n.a")==false ){
 				
	 		
	 		String notes_1line;		
			if(currMatch.getNotes() !=null && currMatch.getNotes().length() >70){
				notes_1line=currMatch.getNotes().substring(0,70)+"...";			
			}else{
				notes_1line=currMatch.getNotes();			
			}
			notes.setText(notes_1line);
	 	}else{
	 		notes.setText("");
	 	}
	 	// Runs after the header values are set, so the innings code can swap team B's detail block
	 	// for the innings sub-header.
	 	load_inngsHeader(cntxt, currMatch, ingType);
     
	 	prevSerialNo = currMatch.getSerialNo();
		 // Future matches reuse the first score row as a countdown and clear the vS2/vS3 labels.
		 if(currMatch.isFuture()){
			 
			 vS2.setText("");
			 vS3.setText("");			 

			Date matchdate = new Date();		
				
			//swap the first two parts of dateStr so it can be parsed as dd/MM/yy
			 String mdate = "";
			 // A date string "a/b/c" becomes "b/a/c". It needs at least two slashes, or the split
			 // index throws.
			 mdate = currMatch.getDateStr().split("/")[1]+"/"+currMatch.getDateStr().split("/")[0]+"/"+currMatch.getDateStr().split("/")[2];
				
		      SimpleDateFormat sdfSource = null;
		      try {
	      		sdfSource = new SimpleDateFormat("dd/MM/yy");
		        // If parsing fails, matchdate keeps the current time from its initial value, so
		        // the countdown falls through to "Its Today".
		        matchdate = sdfSource.parse(mdate);
		      } catch (ParseException pe) {
		        System.out.println("Parse Exception : " + pe);
		      }
		      
		      
			 
			 
			 
			Date today = new Date();		
			long dateDiffMs = matchdate.getTime() - today.getTime();
			int dateDiff=0;
 	 	    // Within the same month the day-of-month difference is used. Otherwise the millisecond
 	 	    // gap is divided by 86,400,000 and 1 is added, so a match 36 hours away counts as 1 +
 	 	    // 1 = 2 days.
 	 	    if((matchdate).getMonth() == today.getMonth() )//for matches in the same month
 	 	    {
 	 	    	dateDiff = matchdate.getDate() - today.getDate();
 	 	    }else{
				dateDiff = (int)(dateDiffMs/(60 * 60 * 1000 * 24)) + 1;// 1000 milliseconds  * 60 seconds * 60 minutes * 24 hrs				
 	 	    }
			 
				 TextView vS1 = (TextView)((Activity)cntxt).findViewById(R.id.vS1);
		            /*
		             * check if the match is on a later day
		             */
		            if (dateDiff > 0) {
		                if (dateDiff > 1) {
		                	scoreA1.setText(dateDiff + " days ");//in how many days
		                } else if (dateDiff > 0) {
		                	scoreA1.setText(dateDiff + " day ");//in how many days		                    
		                }
		                vS1.setText("to");
		                scoreB1.setText(" go.");
		            } else {
		                // its a match day
		                scoreA1.setText("Its");
		                vS1.setText(" ");				            
		            	scoreB1.setText("Today");
		            }
		        
		    }//@END IF match is in the future
		}
	 }//@END IF currMatch is not null
 }//end load_values
   
 
 /**
  * Chooses between team B's detail block and an innings sub-header from ingType, sets the team
  * name and caption for detail views, and reads no match data for the summary codes.
  */
 public void  load_inngsHeader(Context cntxt, Match currMatch, String ingType) 
 {
	 
	 //******** Load the Innings Header **************
	 ViewGroup inningsHeader = (ViewGroup)((Activity)cntxt).findViewById(R.id.inningsHeader);
	 ViewGroup teamB_detail = (ViewGroup)((Activity)cntxt).findViewById(R.id.teamB_detail);
	 ImageView view = (ImageView)((Activity)cntxt).findViewById(R.id.vs);			 
	 TextView innings_type = (TextView)((Activity)cntxt).findViewById(R.id.innings_type);	
	 
	 // The summary codes "0", "GLANCE", "COMP" and "DSUM" keep team B's detail visible and hide
	 // the sub-header. Only "COMP" changes the caption, and the caption view sits outside the
	 // hidden sub-header.
	 if(ingType.equals("0") || ingType.equals("GLANCE") || ingType.equals("COMP") || ingType.equals("DSUM"))
	 {    	
		teamB_detail.setVisibility(View.VISIBLE);
		inningsHeader.setVisibility(View.GONE);	
		if(ingType.equals("COMP")){
			innings_type.setText("Over Summary");
		}
	}else//if its inngs header/batting/bowling figures
	{
		teamB_detail.setVisibility(View.GONE);
		inningsHeader.setVisibility(View.VISIBLE);
		TextView team_name = (TextView)((Activity)cntxt).findViewById(R.id.team_name);	
		TextView bwling_team = (TextView)((Activity)cntxt).findViewById(R.id.bwling_team);
		// The bowling-team label is cleared first, so only bowling figures show the opposing side
		// in brackets. An unknown code leaves the team name and caption as they were.
		bwling_team.setText("");
		// The suffix 1 or 2 (first or second innings) never changes the result; the A or B letter
		// picks the team, and the prefix picks the caption.
		if(ingType.equals("A1") || ingType.equals("A2"))
		{
			team_name.setText(currMatch.getTeamA().getShortName());
			innings_type.setText("Batting Figures");				 
		}else if(ingType.equals("B1") || ingType.equals("B2"))
		{
			team_name.setText(currMatch.getTeamB().getShortName());
			innings_type.setText("Batting Figures");
		}else if(ingType.equals("BWL_A1") || ingType.equals("BWL_A2"))
		{
			team_name.setText(currMatch.getTeamA().getShortName());
			innings_type.setText("Bowling Figures");
			// For bowling figures the team name shows the team whose innings it is, and the
			// brackets name the other team, whose bowlers those are.
			bwling_team.setText("("+ currMatch.getTeamB().getShortName() +")");
		}else if(ingType.equals("BWL_B1") || ingType.equals("BWL_B2"))
		{
			team_name.setText(currMatch.getTeamB().getShortName());
			innings_type.setText("Bowling Figures");
			bwling_team.setText("("+ currMatch.getTeamA().getShortName() +")");
		}	
		else if(ingType.equals(  "FOW_A1") || ingType.equals( "FOW_A2") )
		{
			team_name.setText(currMatch.getTeamA().getShortName());
			innings_type.setText("Fall of Wickets");			
		}else if(ingType.equals(  "FOW_B1") || ingType.equals( "FOW_B2") )
		{
			team_name.setText(currMatch.getTeamB().getShortName());
			innings_type.setText("Fall of Wickets");			
		}
		else if(ingType.equals(  "PSP_A1") || ingType.equals( "PSP_A2") )
		{
			team_name.setText(currMatch.getTeamA().getShortName());
			innings_type.setText("Partnerships");			
		}else if(ingType.equals(  "PSP_B1") || ingType.equals( "PSP_B2") )
		{
			team_name.setText(currMatch.getTeamB().getShortName());
			innings_type.setText("Partnerships");			
		}
		else if(ingType.equals(  "BBB_A1") || ingType.equals( "BBB_A2") )
		{
			team_name.setText(currMatch.getTeamA().getShortName());
			innings_type.setText("Ball By Ball");			
		}else if(ingType.equals(  "BBB_B1") || ingType.equals( "BBB_B2") )
		{
			team_name.setText(currMatch.getTeamB().getShortName());
			innings_type.setText("Ball By Ball");			
		}
	}//END OF innings header display block
	 
	
 }
}
