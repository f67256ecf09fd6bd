/*
 * Fills an event header in the calling activity's layout from one CricEvent, choosing the
 * background and status text by whether the event is past, live or upcoming, then loading the flag
 * icon, the title and the date range.
 */
package com.ixnotia.android.cricitch.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.model.CricEvent;
import com.ixnotia.android.net.utils.ImageLoader;

public class EventHeader extends Activity {	
	
	public void load_values(Context cntxt,CricEvent cEvent){
		Log.i("test","####### load_values ##### for match id="+cEvent.getEventId());
				
		ViewGroup eitem_tab = (ViewGroup) ((Activity)cntxt).findViewById(R.id.eitem_tab);
		// If the host layout has no header container, it returns before any other view is looked
		// up.
		if(eitem_tab==null){
			return;
		}
		
		TextView event_status = (TextView) ((Activity)cntxt).findViewById(R.id.event_status);
		// The past check runs first, so an event reporting both past and live gets the past style;
		// anything neither past nor live gets the future style.
		if(cEvent.isPast()){
			eitem_tab.setBackgroundResource(R.drawable.pastbg);
			event_status.setText("");
		
		}else if(cEvent.isLive()){
			eitem_tab.setBackgroundResource(R.drawable.livebg);
			event_status.setText("Ongoing");
					
		}else{
			eitem_tab.setBackgroundResource(R.drawable.futrbg);
			event_status.setText("");	
		}
		
		ImageView event_flag = (ImageView) ((Activity)cntxt).findViewById(R.id.event_flag);
		ImageLoader.getInstance().load(event_flag,
				cEvent.getIknUrl(),true);

		TextView eventTitle = (TextView) ((Activity)cntxt).findViewById(R.id.event_title);
		TextView event_period__date = (TextView) ((Activity)cntxt).findViewById(R.id.event_period__date);
		
		eventTitle.setText(cEvent.getName());
		// Start and end are each passed through getFormatDate and joined as "start - end".
		event_period__date.setText(cEvent.getFormatDate(cEvent.getStartDateStr())+" - "+cEvent.getFormatDate(cEvent.getEndDateStr()));		
	}

}
