/*
 * Shows a list of News rows through NewsArrayAdapter, with the items and the tap delegate supplied
 * from outside through setItems. A row tap marks that row checked and passes its position to the
 * delegate. The adapter exists only after onCreate, so setItems called earlier keeps the delegate
 * but drops the news.
 */
package com.ixnotia.android.cricitch.app;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixnotia.android.cricitch.ciframework.model.News;
import com.ixnotia.android.cricitch.lite.R;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends ListFragment {


    private NewsArrayAdapter adapter;
    private ItchItemSelectionDelegate selectionDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new NewsArrayAdapter(getActivity(), R.layout.news_item, new ArrayList<News>());
        setListAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // The result of super.onCreateView is discarded; the inflated layout must hold a ListView
        // with id android.R.id.list for ListFragment to find it.
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

        // change the selection
        getListView().setItemChecked(position, true);

        if(selectionDelegate != null) {
            selectionDelegate.onItemSelected(position);
        }
    }

    public void setItems( List<News> news, ItchItemSelectionDelegate itemSelectionDelegate) {
        selectionDelegate = itemSelectionDelegate;

        // clear, then replaceNews, then notifyDataSetChanged, so the list redraws once with the
        // new items only.
        if (adapter != null) {
            adapter.clear();
            adapter.replaceNews(news);
            adapter.notifyDataSetChanged();
        }
    }
}
