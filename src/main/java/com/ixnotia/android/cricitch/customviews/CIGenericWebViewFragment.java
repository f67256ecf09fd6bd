/*
 * Shows HTML in a JavaScript-enabled, transparent WebView, either downloaded by fetchContent or
 * handed over through setContent. Both paths store the HTML in content and post updateRunnable, so
 * all rendering happens in updateWebView on the handler's thread. The url field serves both as the
 * page refetched on each resume and as the base URL for rendering.
 */
package com.ixnotia.android.cricitch.customviews;

import android.graphics.Color;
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

import com.ixnotia.android.cricitch.ciframework.AppService;
import com.ixnotia.android.cricitch.ciframework.AppServiceResponse;
import com.ixnotia.android.cricitch.ciframework.AppServiceResponseHandler;
import com.ixnotia.android.cricitch.ciframework.CIGenericUrlSourceGrabberService;
import com.ixnotia.android.cricitch.lite.R;

public class CIGenericWebViewFragment extends Fragment
{
    private  String   url;
    private  String   content;
    @BindView(R.id.htmlcard) WebView webView;

    /**
     * Bound to the looper of the thread that constructs the fragment; updateRunnable runs there.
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
        webView.setBackgroundColor(Color.TRANSPARENT);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the last URL given to fetchContent; before any such call url is null and
        // fetchContent returns at once.
        fetchContent(url);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void fetchContent(String url) {
        if (url == null)  return;
        this.url = url;
        final CIGenericUrlSourceGrabberService loader = new CIGenericUrlSourceGrabberService();
        loader.setUrl(this.url);

        // The page is fetched in the background and answered on the main thread; content is
        // only rendered after the post to the handler.
        loader.send(new AppServiceResponseHandler() {
            public void onResponse(boolean success, AppServiceResponse response, AppService service) {
                if (response.getBody() != null) {
                    // The body replaces any earlier content, and only the first iphone.css
                    // reference in it is rewritten to the /istyle path.
                    content = response.getBody();
                    // fix css link for web view
                    if (content != null)
                        content = content.replaceFirst("iphone.css", "/istyle/iphone.css");
                    // Nothing is posted when the response has no body, so the previous page stays
                    // visible.
                    handler.post(updateRunnable);
                }
            }
        });
    }

    public void setContent(String htmlContent) {
        // A null argument is ignored and the last page stays shown; the stored url remains the
        // base URL.
        if (htmlContent == null)  return;
        this.content = htmlContent;
        handler.post(updateRunnable);
    }

    private void updateWebView() {
        // Loads content with url as its base, so relative links in the page resolve against the
        // fetched address.
        if (content != null)
            webView.loadDataWithBaseURL(url, content, "text/html", "utf-8", null);
    }
}
