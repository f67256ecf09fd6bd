/*
 * Renders CricEvent rows in the event_item layout, keeping a CIEventViewHolder in each row view's
 * tag so recycled rows skip building a new holder. The events field is the same list given to the
 * ArrayAdapter constructor, so ArrayAdapter.clear and replaceEvents both change the list the rows
 * are drawn from.
 */
package com.ixnotia.android.cricitch.app.events;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.ciframework.model.CricEvent;

import java.util.List;

public class CIEventsArrayAdapter extends ArrayAdapter<CricEvent> {

    private List<CricEvent> events;

    public CIEventsArrayAdapter(Context context, int view_id, List<CricEvent> events) {
        super(context, view_id, events);

        this.events = events;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final CricEvent event = events.get(position);

        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        CIEventViewHolder viewHolder = null;

        // A recycled view already carries its holder in the tag; a holder is made only when a row
        // is inflated.
        if (convertView != null) {
            viewHolder = (CIEventViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.event_item, parent, false);
            viewHolder = new CIEventViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        viewHolder.bind(event);

        return convertView;
    }

    /**
     * Does not notify observers; callers call notifyDataSetChanged afterwards, as
     * CIEventListFragment.refreshList does.
     */
    public void replaceEvents(List<CricEvent> events) {
        this.events.clear();
        this.events.addAll(events);
    }
}
