/*
 * An ArrayAdapter of matches whose rows use the match_list_item layout. Each row's
 * CIMatchViewHolder is stored as the view's tag, so recycled rows are rebound instead of being
 * inflated again. The adapter keeps its own reference to the list given to ArrayAdapter, and
 * replaceMatches refills that same list in place.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.ciframework.model.Match;

import java.util.List;

public class CIMatchesArrayAdapter extends ArrayAdapter<Match> {

    /**
     * The same list object that ArrayAdapter counts, so changes made here change getCount after
     * notifyDataSetChanged.
     */
    private List<Match> matches;

    public CIMatchesArrayAdapter(Context context, int resource, List<Match> matches) {
        super(context, resource, matches);
        this.matches = matches;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Match m = matches.get(position);
        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        CIMatchViewHolder viewHolder;

        // A recycled view already carries its holder as its tag, set when the view was inflated
        // below.
        if (convertView != null) {
            viewHolder = (CIMatchViewHolder)convertView.getTag();
        }
        else {
            convertView = inflater.inflate(R.layout.match_list_item, parent, false);
            viewHolder = new CIMatchViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder.bind(m);

        return convertView;
    }

    /**
     * Copies the given entries into the backing list; callers must call notifyDataSetChanged
     * afterwards, as refreshList does.
     */
    public void replaceMatches(List<Match> matches) {
        this.matches.clear();
        this.matches.addAll(matches);
    }
}
