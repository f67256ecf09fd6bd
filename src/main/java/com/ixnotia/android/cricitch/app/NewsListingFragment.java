package com.ixnotia.android.cricitch.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnotia.android.cricitch.api.models.NewsItem;
import com.ixnotia.android.cricitch.lite.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of news items and reports taps to a listener supplied through setNews.
 */
public class NewsListingFragment extends Fragment {
    private NewsArrayAdapter adapter;
    private List<NewsItem> items;
    private NewsSelectionListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.generic_list_frag, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.generic_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter starts empty; items arrive through setNews, which may run before the view
        // exists (they are handed over below) or after it.
        adapter = new NewsArrayAdapter(new ArrayList<NewsItem>(), new com.ixnotia.android.cricitch.app.matches.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (listener != null) {
                    // Reads from the list given to setNews, not from the adapter, so both must
                    // hold the same items in the same order.
                    listener.onNewsSelected(items.get(position), position);
                }
            }
        });
        if (items != null) adapter.setItems(items);
        recyclerView.setAdapter(adapter);

        return view;
    }

    public void setNews(List<NewsItem> news, NewsSelectionListener listener) {
        this.listener = listener;
        this.items = news;
        // When called before onCreateView there is no adapter yet; onCreateView hands the news to
        // the adapter it creates.
        if (adapter != null) {
            adapter.setItems(news);
            adapter.notifyDataSetChanged();
        }
    }
}
