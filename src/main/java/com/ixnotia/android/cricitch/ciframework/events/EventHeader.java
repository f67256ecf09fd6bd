/*
 * Fills an event header on screen with the status label, the image, the name and a start-to-end
 * date range, each view looked up by id in the given activity.
 */
package com.ixnotia.android.cricitch.ciframework.events;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.ciframework.model.CricEvent;
import com.ixnotia.android.net.utils.ImageLoader;

public class EventHeader extends Activity {

    public void bindEvent(Context context, CricEvent event) {

        // The context must be an Activity whose layout holds these views; bindEvent reads them
        // from that parent, not from this class's own views.
        Activity parent = ((Activity) context);
        TextView status = (TextView) parent.findViewById(R.id.eventStatus);
        // Live is checked before past, so an event that reports both shows "ongoing", and one that
        // reports neither shows "upcoming".
        status.setText(event.isLive() ? "ongoing" :
                (event.isPast() ? "completed" : "upcoming"));

        ImageView image = (ImageView) parent.findViewById(R.id.eventImage);
        String eventImage = event.getImage();
        if (!eventImage.startsWith("http")) {
            eventImage = new StringBuffer("http://").append(event.getImage()).toString();
        }
        ImageLoader.getInstance().load(image, eventImage, true);

        TextView name = (TextView) parent.findViewById(R.id.eventName);
        TextView dates = (TextView) parent.findViewById(R.id.eventDates);
        name.setText(event.getName());

        String sdate = event.formatDate(event.getStartDate());
        String edate = event.formatDate(event.getEndDate());

        StringBuffer sb = new StringBuffer(sdate);
        sb.append(" - ").append(edate);

        dates.setText(sb.toString());
    }
}
