/*
 * Turns each Match in a list into one row of a list view, reusing rows the list recycles. getView
 * inflates or reuses a row, tints it by live, past or future state, then fills title, venue, date,
 * team names, flags and won, toss and batting icons. A future match gets a countdown in days in
 * place of scores. A started match gets first-innings scores, then either second-innings scores
 * for a Test or overs and run rate. Each branch writes every view it covers, with blank text or a
 * zero background included, so values left from an earlier match do not show through.
 */
package com.ixnotia.android.cricitch.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.model.Match;
import com.ixnotia.android.net.utils.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MatchArrayAdapter extends ArrayAdapter<Match> {

	/**
	 * The same list is handed to ArrayAdapter, so getView indexes the items the adapter counts,
	 * and changes made through add or clear show up here too.
	 */
	private ArrayList<Match> mList; 
	/**
	 * Row layout inflated for new rows; it must hold every view id looked up in getView, or
	 * findViewById returns null and the setText calls fail.
	 */
	private final int mLayoutRes; 
	private final LayoutInflater mInflater;
	private Context context;
	private String bookmarks;

	public MatchArrayAdapter (Context ctext, int resource, ArrayList<Match> objects, String bookmarks) {
		super(ctext, resource, objects); 
		mLayoutRes = resource;
		mList = objects;
		context = ctext;
		// The inflater comes from the context's system service once and is reused for every new
		// row.
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		this.bookmarks = bookmarks;
    } 


	@Override 
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		
		// A recycled row keeps its old texts and backgrounds until they are overwritten. Inflating
		// with attachToRoot false applies the parent's layout params while leaving the list to add
		// the row itself.
		if(convertView == null)
		{
			view = mInflater.inflate(mLayoutRes, parent, false);
		}
		else
		{
			view = convertView;
		}
		
		// Update the contents of the View 
        final Match curMatch = mList.get(position); 

		final TextView mstatus = (TextView) view.findViewById(R.id.mstatus);
        final ViewGroup mitem_list = (ViewGroup)view.findViewById(R.id.mitem_list);

        // Live is tested before past, so a match reporting both gets the live background; only
        // live rows show a status label.
        if(curMatch.isLive())
        {
        	mitem_list.setBackgroundResource(R.drawable.livebg);
        	mstatus.setText("LIVE");
        }
        else if(curMatch.isPast())
        {
        	mitem_list.setBackgroundResource(R.drawable.pastbg);
        	mstatus.setText("");
        }
        else
        {
        	mitem_list.setBackgroundResource(R.drawable.futrbg);
        	mstatus.setText("");
        }
        
		TextView matchTitle = (TextView) view.findViewById(R.id.title);
        TextView matchVenue = (TextView) view.findViewById(R.id.venue);
        TextView matchDateText = (TextView) view.findViewById(R.id.date);
        TextView matchTeamA = (TextView) view.findViewById(R.id.teamA);
        TextView matchTeamB = (TextView) view.findViewById(R.id.teamB);
           
        matchTitle.setText(curMatch.getMatchLabel());
        
        // Example: a 24-character name plus ", " and an 11-character country makes 37 characters,
        // which is over 30, so only the name is shown.
        String mvenue = curMatch.getVenue().getName().trim()+", "+curMatch.getVenue().getCountry();
        
        if(mvenue.length() > 30)
        {       
        	matchVenue.setText(curMatch.getVenue().getName().trim());
        }
        else
        {
        	matchVenue.setText(curMatch.getVenue().getName().trim()+", "+curMatch.getVenue().getCountry());
        }
                
        matchDateText.setText(curMatch.getFormatDate());
        matchTeamA.setText(curMatch.getTeamA().getShortName());
        matchTeamB.setText(curMatch.getTeamB().getShortName());

        TextView scoreA1 = (TextView) view.findViewById(R.id.scoreA1);
        TextView scoreA2 = (TextView) view.findViewById(R.id.scoreA2);
        TextView scoreA3 = (TextView) view.findViewById(R.id.scoreA3);

        TextView vS2 = (TextView) view.findViewById(R.id.vS2);
        TextView vS3 = (TextView) view.findViewById(R.id.vS3);

        TextView scoreB1 = (TextView) view.findViewById(R.id.scoreB1);
        TextView scoreB2 = (TextView) view.findViewById(R.id.scoreB2);
        TextView scoreB3 = (TextView) view.findViewById(R.id.scoreB3);

        ImageView tmAFlag = (ImageView) view.findViewById(R.id.tmAFlag);
        ImageView tmBFlag = (ImageView) view.findViewById(R.id.tmBFlag);

        ImageView tmAWon  = (ImageView) view.findViewById(R.id.tmAWon);
        ImageView tmBWon  = (ImageView) view.findViewById(R.id.tmBWon);

        // If neither team has "won", both won icons are cleared, so a recycled row shows no old
        // winner; the toss and bat/ball icons below work the same way.
        if(curMatch.getTeamA().getWonStatus().equals("won"))
		{
			tmAWon.setBackgroundResource(R.drawable.won);
			tmBWon.setBackgroundResource(0);
		}
        else if(curMatch.getTeamB().getWonStatus().equals("won"))
		{
			tmAWon.setBackgroundResource(0);
			tmBWon.setBackgroundResource(R.drawable.won);
		}
        else
		{
			tmAWon.setBackgroundResource(0);
			tmBWon.setBackgroundResource(0);
		}

        // Flags are requested again on every bind, so a recycled row is pointed at the current
        // teams' icons.
        ImageLoader.getInstance().load(tmAFlag, curMatch.getTeamA().getIknUrl(), true);
    	ImageLoader.getInstance().load(tmBFlag, curMatch.getTeamB().getIknUrl(), true);
		
        if(curMatch.isFuture())
        {
        	vS2.setText("");
        	vS3.setText("");

            // Swaps the first two slash-separated fields so the date matches the dd/MM/yy pattern
            // below: "03/15/12" becomes "15/03/12". A date string with fewer than three fields
            // throws ArrayIndexOutOfBoundsException.
            String mdate = curMatch.getDateStr().split("/")[1]+ "/" +
            			curMatch.getDateStr().split("/")[0]+ "/" +
            			curMatch.getDateStr().split("/")[2];
           

            // If parsing fails, the current time stays in matchdate, the month test below gives a
            // difference of 0, and the row reads "Its Today".
            Date matchdate = new Date(); 
            try {
            	
            	SimpleDateFormat sdfSource = new SimpleDateFormat("dd/MM/yy");
            	matchdate = sdfSource.parse(mdate);
            }
            catch (ParseException pe) { 
            	System.out.println("Parse Exception : " + pe );
            }

        	Date today = new Date();

        	int dateDiff = 0;

        	// Within the same month this is a plain day-of-month difference, so 20 minus 15 gives
        	// 5. Otherwise milliseconds are divided by 86,400,000 with truncation and 1 is added:
        	// a match at midnight on the 2nd, seen at 18:00 on the 30th of the month before, is 54
        	// hours away, 54/24 truncates to 2, and adding 1 gives 3.
        	if(matchdate.getMonth() == today.getMonth())
        	{
        		dateDiff = matchdate.getDate() - today.getDate();
        	}
        	else
        	{
            	long diff = matchdate.getTime() - today.getTime();
            	long diffDays = diff / (24 * 60 * 60 * 1000) +1;
            	dateDiff = (int)diffDays;
        	}
        	
                	
        	TextView vS1 = (TextView) view.findViewById(R.id.vS1);

        	// More than one day gives "N days to go." and exactly one gives "1 day to go."; zero
        	// or a negative value shows "Its Today".
        	if(dateDiff > 0)
        	{
               	if(dateDiff > 1)
        		{
              		scoreA1.setText(dateDiff+" days ");
        		}
                else if(dateDiff > 0)
        		{
              		scoreA1.setText(dateDiff+" day ");
        		}
                vS1.setText("");
                scoreB1.setText("to go.");
        	}
        	else
        	{
          		scoreA1.setText("Its");
        		vS1.setText("");
          		scoreB1.setText("Today");
        	}
        }
        else
        {
            // A runs value of -1 means no score, so the score and the vS2 text are cleared.
            // Otherwise the score prints as runs-wickets, with "d" for a declared or "fo" for a
            // follow-on innings in Tests only. A wickets value of -1 is stripped, so 120 runs with
            // -1 wickets reads "120-".
            if( curMatch.getTeamAScore().getRuns() != -1)
            {
            	if(curMatch.isTestMatch() && curMatch.getTeamAScore().isDeclared())
            	{
            		scoreA1.setText(curMatch.getTeamAScore().getRuns().toString().replaceAll("-1","")+"-"+curMatch.getTeamAScore().getWickets().toString().replaceAll("-1","")+"d");
            	}
            	else if(curMatch.isTestMatch() && curMatch.getTeamAScore().isFollowOn())
            	{
            		scoreA1.setText(curMatch.getTeamAScore().getRuns().toString().replaceAll("-1","")+"-"+curMatch.getTeamAScore().getWickets().toString().replaceAll("-1","")+"fo");
            	}
            	else
            	{
            		scoreA1.setText(curMatch.getTeamAScore().getRuns().toString().replaceAll("-1","")+"-"+curMatch.getTeamAScore().getWickets().toString().replaceAll("-1",""));
            	}
            }
            else
            {
            	scoreA1.setText("");
                vS2.setText("");
            }
            // Team B follows the same rules, clearing vS3 when it has no score.
            if( curMatch.getTeamBScore().getRuns() != -1)
            {
            	if(curMatch.isTestMatch() && curMatch.getTeamBScore().isDeclared())
            	{
            		scoreB1.setText(curMatch.getTeamBScore().getRuns().toString().replaceAll("-1","")+"-"+curMatch.getTeamBScore().getWickets().toString().replaceAll("-1","")+"d");
            	}
            	else if(curMatch.isTestMatch() && curMatch.getTeamBScore().isFollowOn())
            	{
            		scoreB1.setText(curMatch.getTeamBScore().getRuns().toString().replaceAll("-1","")+"-"+curMatch.getTeamBScore().getWickets().toString().replaceAll("-1","")+"fo");
            	}
            	else
            	{
            		scoreB1.setText(curMatch.getTeamBScore().getRuns().toString().replaceAll("-1","")+"-"+curMatch.getTeamBScore().getWickets().toString().replaceAll("-1",""));
            	}
            }
            else
            {
            	scoreB1.setText("");
            	vS3.setText("");
            }
        }

        ImageView tossA = (ImageView) view.findViewById(R.id.tossA);
        ImageView tossB = (ImageView) view.findViewById(R.id.tossB);

        // Team A is tested first, so if both report "yes" only A gets the toss icon; with neither,
        // both icons are cleared.
        if(curMatch.getTeamA().getTossWinningStatus().equals("yes"))
        {
            tossA.setBackgroundResource(R.drawable.toss);
            tossB.setBackgroundResource(0);
        }
        else if(curMatch.getTeamB().getTossWinningStatus().equals("yes"))
        {
        	tossB.setBackgroundResource(R.drawable.toss);
        	tossA.setBackgroundResource(0);
        }
        else
        {
        	tossA.setBackgroundResource(0);
        	tossB.setBackgroundResource(0);
        }

        ImageView bat_bwl_A = (ImageView) view.findViewById(R.id.bat_bwl_A);
        ImageView bat_bwl_B = (ImageView) view.findViewById(R.id.bat_bwl_B);

        // The batting side gets the bat icon and the other side the ball icon; with no batting
        // side both are cleared.
        if(curMatch.getTeamA().getBattingStatus().equals("yes"))
        {
        	bat_bwl_A.setBackgroundResource(R.drawable.bat_l);
        	bat_bwl_B.setBackgroundResource(R.drawable.ball_l);
        }
        else if(curMatch.getTeamB().getBattingStatus().equals("yes"))
        {
        	bat_bwl_A.setBackgroundResource(R.drawable.ball_l);
        	bat_bwl_B.setBackgroundResource(R.drawable.bat_l);
        }
        else
        {
        	bat_bwl_A.setBackgroundResource(0);
        	bat_bwl_B.setBackgroundResource(0);
        }

        // Tests use the second row for a second innings score. Other started matches use it for
        // overs and the third row for run rate. A future match leaves both rows empty.
        if(curMatch.isTestMatch() && !curMatch.isFuture())
		{
          	// Cleared so a recycled row from a non-Test match drops its run rates.
          	scoreA3.setText("");
          	scoreB3.setText("");
          	// Second-innings scores use the same -1 test and the same runs-wickets format, with
          	// "d" or "fo" suffixes, as the first innings above.
          	if( curMatch.getTeamAScore2().getRuns() != -1)
        	{
          		if(curMatch.isTestMatch() && curMatch.getTeamAScore2().isDeclared())
            	{
            		scoreA2.setText(curMatch.getTeamAScore2().getRuns().toString().replaceAll("-1","")+"-"+curMatch.getTeamAScore2().getWickets().toString().replaceAll("-1","")+"d");
            	}
            	else if(curMatch.isTestMatch() && curMatch.getTeamAScore2().isFollowOn())
            	{
            		scoreA2.setText(curMatch.getTeamAScore2().getRuns().toString().replaceAll("-1","")+"-"+curMatch.getTeamAScore2().getWickets().toString().replaceAll("-1","")+"fo");
            	}
            	else
            	{
            		scoreA2.setText(curMatch.getTeamAScore2().getRuns().toString().replaceAll("-1","")+"-"+curMatch.getTeamAScore2().getWickets().toString().replaceAll("-1",""));
            	}
        	}
        	else
        	{
        		scoreA2.setText("");
        	}
          	if( curMatch.getTeamBScore2().getRuns() != -1)
        	{
          		if(curMatch.isTestMatch() && curMatch.getTeamBScore2().isDeclared())
            	{
            		scoreB2.setText(curMatch.getTeamBScore2().getRuns().toString().replaceAll("-1","")+"-"+curMatch.getTeamBScore2().getWickets().toString().replaceAll("-1","")+"d");
            	}
            	else if(curMatch.isTestMatch() && curMatch.getTeamBScore2().isFollowOn())
            	{
            		scoreB2.setText(curMatch.getTeamBScore2().getRuns().toString().replaceAll("-1","")+"-"+curMatch.getTeamBScore2().getWickets().toString().replaceAll("-1","")+"fo");
            	}
            	else
            	{
            		scoreB2.setText(curMatch.getTeamBScore2().getRuns().toString().replaceAll("-1","")+"-"+curMatch.getTeamBScore2().getWickets().toString().replaceAll("-1",""));
            	}
        	}
        	else
        	{
        		scoreB2.setText("");
        	}
		}
        else if(!curMatch.isFuture())
        {
			// When getMaxOvers equals getRealOvers the overs show alone, e.g. "20.0"; otherwise
			// the limit follows in brackets, e.g. "18.3 (50)". An overs value of -1.1 prints as
			// "-1.1" and is replaced with empty text.
			if(curMatch.getMaxOvers() == curMatch.getRealOvers())
			{
	        	scoreA2.setText(Float.toString(curMatch.getTeamAScore().getOvers()).replaceAll("-1.1",""));
	        	scoreB2.setText(Float.toString(curMatch.getTeamBScore().getOvers()).replaceAll("-1.1",""));			
			}
			else
			{
        		scoreA2.setText(Float.toString(curMatch.getTeamAScore().getOvers()).replaceAll("-1.1","")+
           		" ("+Integer.toString(curMatch.getMaxOvers()).replaceAll("-1","")+")");
        		scoreB2.setText(Float.toString(curMatch.getTeamBScore().getOvers()).replaceAll("-1.1","")+
            	" ("+Integer.toString(curMatch.getMaxOvers()).replaceAll("-1","")+")");			
			}

			// Run rates fill the third row, and -1.1 is blanked the same way.
			scoreA3.setText(Float.toString(curMatch.getTeamAScore().getRunRate()).replaceAll("-1.1",""));
            scoreB3.setText(Float.toString(curMatch.getTeamBScore().getRunRate()).replaceAll("-1.1",""));
         }
        else
        {
        	scoreA2.setText("");
        	scoreB2.setText("");
        	scoreA3.setText("");
        	scoreB3.setText("");
        }
 
         // "n.a" marks a match with no notes. In that case the notes view is emptied, so a
         // recycled row shows no old notes.
         TextView notes = (TextView) view.findViewById(R.id.notes);
         if(!curMatch.getNotes().equals("n.a"))
         {
         	String notes_1line = "";
         	// Notes over 70 characters are cut to their first 70 plus "...", so an 85-character
         	// note shows as 73 characters.
         	if(curMatch.getNotes().length() > 70)
         	{
         		notes_1line = curMatch.getNotes().substring(0,70)+"...";	
         	}
     		else
     		{
     			notes_1line = curMatch.getNotes();
     		}
         	notes.setText(notes_1line);
         }
         else
         {
         	notes.setText("");
         }
		// The returned row may be the recycled convertView, now rebound to this position's match.
		return view;
	}
}
