/*
 * Builds one list row per CricEvent. getView reuses convertView when one is given, so every branch
 * resets each field another row may have set. Background and status follow whether the event is
 * live, past or future, and a day counter is worked out from the start date. Only past rows show
 * the champion and MVP with their images. All images are requested through the shared ImageLoader
 * instance.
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
import com.ixnotia.android.cricitch.model.CricEvent;
import com.ixnotia.android.net.utils.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EventArrayAdapter extends ArrayAdapter<CricEvent> {
	private final LayoutInflater eInflater;
	private Context context;
	private String bookmarks;
	private final int eLayoutRes;
	private ArrayList<CricEvent> eList;
	
	public EventArrayAdapter(Context ctext, int resource, ArrayList<CricEvent> objects, String bmarks) {
		super(ctext, resource, objects);
		eLayoutRes = resource;
		// The same list object handed to the superclass; getView reads rows from it by position.
		eList = objects;
		context = ctext;
		eInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		bookmarks = bmarks;		
	}
	
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = eInflater.inflate(eLayoutRes, parent, false);
		} else {
			view = convertView;
		}
        CricEvent curEvent = eList.get(position);
		ViewGroup eitem_tab = (ViewGroup)view.findViewById(R.id.eitem_tab);				
		TextView event_status = (TextView)view.findViewById(R.id.event_status);
        // Live rows read "Ongoing"; past and future rows get empty status text, so a recycled row
        // loses its old label.
        if (curEvent.isLive()) {
        	eitem_tab.setBackgroundResource(R.drawable.livebg);
			event_status.setText("Ongoing");	
        } else if (curEvent.isPast()) {
        	eitem_tab.setBackgroundResource(R.drawable.pastbg);
        	event_status.setText("");
        } else {
        	eitem_tab.setBackgroundResource(R.drawable.futrbg);
			event_status.setText("");        	
        }        
		TextView eventTitle = (TextView)view.findViewById(R.id.event_title);
		TextView evtDate = (TextView)view.findViewById(R.id.event_date);	

		TextView days = (TextView)view.findViewById(R.id.days);
		ImageView eventFlag = (ImageView)view.findViewById(R.id.event_flag);
		eventTitle.setText(curEvent.getName());
		// Both ends of the range go through the event's own formatter.
		evtDate.setText(curEvent.getFormatDate(curEvent.getStartDateStr())+ " - " + curEvent.getFormatDate(curEvent.getEndDateStr()));
		ImageLoader.getInstance().load(eventFlag, curEvent.getIknUrl(), true);
		// A start date with parts A/B/C is rearranged to B/A/C and parsed as dd/MM/yy, so the
		// stored string's second part is read as the day and its first part as the month.
		String edate = curEvent.getStartDateStr().split("/")[1] + "/" +
		curEvent.getStartDateStr().split("/")[0] + "/" +
		curEvent.getStartDateStr().split("/")[2];
		
		// Defaults to now: if parsing fails, the difference below is 0 and the row reads day 1.
		Date eventDate = new Date();
		try {			
			SimpleDateFormat sdfSource = new SimpleDateFormat("dd/MM/yy");			
			eventDate = sdfSource.parse(edate);
		} catch (ParseException pe) {
			System.out.println("Parse Exception : " + pe);			
		}			
		Date today = new Date();
		int dateDiff = 0;
		if (curEvent.isFuture()) {
			// Whole days truncated toward zero, plus 1. For example, 36 hours ahead gives 1 + 1 =
			// 2. A started event counts its days from the start: 12 hours in gives 0 + 1 = 1.
			dateDiff = (int)((eventDate.getTime() - today.getTime()) / (1000 * 60 * 60 * 24))  + 1;
		} else {
			dateDiff = (int)((today.getTime() - eventDate.getTime()) / (1000 * 60 * 60 * 24)) + 1;
		}		
		// Example using the truncation above: a future event whose start was 30 hours ago gives -1
		// + 1 = 0, shown as " Its Today", and one 50 hours ago gives -2 + 1 = -1, shown as "Days
		// -1". Non-future rows reach zero or below only when the start is still ahead.
		if (dateDiff > 0) {			
			if (dateDiff > 1) {
				if (curEvent.isFuture()) {
					days.setText("Days " + dateDiff + " togo.");
				} else {
					days.setText("Days " + dateDiff);
				}
			} else if (dateDiff > 0) {
				if (curEvent.isFuture()) {
					days.setText("Day " + dateDiff + " togo.");
				} else {
					days.setText("Day " + dateDiff);
				}				
			}
		} else if (dateDiff < 0) {
			days.setText("Days " + dateDiff);
		} else {
			days.setText(" Its Today");
		}
        // Past rows hide the day count; the winner and MVP fields are filled only here, and
        // emptied on other rows. "n.a" names are shown as empty text.
		TextView win_team = (TextView)view.findViewById(R.id.win_team);
		ImageView win_team_flag = (ImageView)view.findViewById(R.id.win_team_flag);	
		TextView mvplayer = (TextView)view.findViewById(R.id.mvplayer);	
		ImageView mvplayer_icon = (ImageView)view.findViewById(R.id.mvplayer_icon);
        if (curEvent.isPast())  {
        	days.setVisibility(View.GONE);
        	// Past events are expected to carry both a champion and an MVP, since both are
        	// dereferenced here.
        	if (!curEvent.getChampion().getName().equals("n.a")) {
        		win_team.setText(curEvent.getChampion().getName());
        	} else {
        		win_team.setText("");
        	}
        	if (!curEvent.getMvp().getDisplayName().equals("n.a")) {	        		
        		mvplayer.setText(curEvent.getMvp().getDisplayName());
        	} else {
        		mvplayer.setText("");
        	}	
        	ImageLoader.getInstance().load(win_team_flag, curEvent.getIknUrlChampion(), true);
        	ImageLoader.getInstance().load(mvplayer_icon, curEvent.getIknUrlMvp(), true);				
        } else {
        	// Shown again because a recycled past row may have hidden it.
        	days.setVisibility(View.VISIBLE);
        	win_team.setText("");
        	mvplayer.setText("");
        	ImageLoader.getInstance().load(win_team_flag, null, true);
        	ImageLoader.getInstance().load(mvplayer_icon, null, true);
        }
		return view;
	}

}
