/*
 * Fetches the news feed through the injected news service on every resume and hands the returned
 * list to the inherited list view. The same list is kept in a field, so a tap at a row index can
 * be turned back into its News item and opened in the detail screen.
 */
package com.ixnotia.android.cricitch.app;

import android.content.Intent;

import com.ixnotia.android.cricitch.ciframework.AppService;
import com.ixnotia.android.cricitch.ciframework.AppServiceResponse;
import com.ixnotia.android.cricitch.ciframework.AppServiceResponseHandler;
import com.ixnotia.android.cricitch.ciframework.CINewsService;
import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.model.News;

import java.util.List;

/**
 * The CI app's news page: the news list, filled from the news feed each time the page shows. A
 * tap opens NewsDetailActivity with the extras NewsListActivity puts.
 */
public class CINewsLandingFragment extends NewsListFragment implements ItchItemSelectionDelegate, AppServiceResponseHandler {

    private CINewsService newsService;
    private List<News> news;

    @Override
    public void onResume() {
        super.onResume();
        // The service is looked up once and then reused, so the identity check in onResponse
        // compares against the same instance that sent the request.
        if (newsService == null) {
            newsService = CIServiceInjector.getInjector().getInstance(CINewsService.class);
        }
        newsService.send(this);
    }

    @Override
    public void onResponse(boolean success, AppServiceResponse response, AppService service) {
        // Responses from any other service, failed responses, and responses with no data map are
        // all ignored, which leaves the previous list on screen.
        if (success && response.getData() != null && service == newsService) {
            news = (List<News>) response.getData().get("DATA");
            setItems(news, this);
        }
    }

    @Override
    public void onItemSelected(int index) {
        // index is a position in the list last passed to setItems, so a successful response must
        // have arrived before any tap can be resolved here.
        News selNews = news.get(index);
        Intent actionIntent = new Intent(getActivity(), NewsDetailActivity.class);
        actionIntent.putExtra("sel_news_ttl", selNews.getTitle());
        actionIntent.putExtra("sel_news_ikn", selNews.getFullImageUrl());
        actionIntent.putExtra("sel_news_dsc", selNews.getDescription());
        actionIntent.putExtra("sel_ng_type", "nws");
        startActivity(actionIntent);
    }

    @Override
    public void onItemChosen(Object item, int index) {
    }
}
