package com.ixnotia.android.cricitch.customviews;

import tasks.TaskRunner;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnotia.android.cricitch.content.ApiResponse;
import com.ixnotia.android.cricitch.content.ContentLoader;
import com.ixnotia.android.cricitch.lite.R;

import java.util.concurrent.Callable;

public class CIGenericWebViewFragment extends Fragment
{
    private  String   url;
    private  String   content;
    @BindView(R.id.htmlcard) WebView webView;

    /**
     * The Handler binds to the thread that constructs the fragment, so updateRunnable runs there
     * and may touch the WebView.
     */
    final Handler     handler = new Handler();
    final Runnable    updateRunnable = new Runnable() {
        public void run() {
            updateWebView();
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.generic_webcard_frag, container, false);
        ButterKnife.bind(this, view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Transparent background so the container behind the card shows through.
        webView.setBackgroundColor(0x00000000);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume url is still null unless fetchContent was called earlier;
        // fetchContent then returns without loading.
        fetchContent(url);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void fetchContent(String url) {
        if (url == null)  return;
        this.url = url;
        final ContentLoader loader = ContentLoader.getInstance();
        loader.setUrl(this.url);

        // ContentLoader is a shared instance, so its url is set just before the background call
        // reads the response. content is written on the worker thread and only rendered after the
        // post to the handler.
        TaskRunner.execute(new Callable<Object>() {
            public Object call() throws Exception {
                ApiResponse response = loader.getResponse();
                if (response != null) {
                    content = response.getContent();
                    // fix css link for web view
                    if (content != null)
                        content = content.replaceFirst("iphone.css", "/istyle/iphone.css");
                    // Nothing is posted when the response is null, so the previous page stays
                    // visible.
                    handler.post(updateRunnable);
                }
                return null;
            }
        });
    }

    public void setContent(String htmlContent) {
        if (htmlContent == null)  return;
        this.content = htmlContent;
        handler.post(updateRunnable);
    }

    private void updateWebView() {
        // A null content leaves the WebView unchanged.
        if (content != null)
            webView.loadDataWithBaseURL("http://null", content, "text/html", "utf-8", null);
    }
}
