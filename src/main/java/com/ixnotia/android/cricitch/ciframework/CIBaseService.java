/*
 * Base for GET services. send stores a handler, lazily builds one OkHttp client shared by every
 * service, and runs a background AsyncTask. The task fetches getUrl(), passes a 2xx body to
 * parseResponse, and wraps the code, body and parsed map in an AppServiceResponse; any error gives
 * a default response with success false. deliver then calls the handler on the main thread.
 */
package com.ixnotia.android.cricitch.ciframework;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ixnotia.android.cricitch.app.CricitchApplication;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class CIBaseService implements AppService {
  /**
   * Static, so all services share it; whichever send first finds it null decides whether it gets a
   * disk cache.
   */
  protected static OkHttpClient httpClient;

  private final class AsyncHttpTask extends AsyncTask<String, Void, AppServiceResponse> {
    protected AppServiceResponse doInBackground(String... params) {
      return fetch(params);
    }

    protected void onPostExecute(AppServiceResponse result) {
      deliver(result);
    }

    protected AppServiceResponse fetch(String... params) {
      AppServiceResponse response;
      try {
        String url = getUrl();
        // Lets a cached response up to 300 seconds old answer the request instead of the network.
        CacheControl cacheControl = new CacheControl.Builder().maxAge(300, TimeUnit.SECONDS).build();
        Request background_request = new Request.Builder().url(url).cacheControl(cacheControl).build();
        Response background_response = CIBaseService.httpClient.newCall(background_request).execute();
        // A non-2xx code is only logged; the caller sees success false, with no code or body.
        if (!background_response.isSuccessful()) {
          Log.e("CIBaseService", "failed with error " + background_response.code());
          response = new AppServiceResponse();
        } else {
          String background_response_body = background_response.body().string();
          // Runs the subclass hook on the background thread; the map it returns becomes the
          // response data and may be null.
          Map parsedResponse = service.parseResponse(background_response_body);
          response = new AppServiceResponse();
          response.setSuccess(true);
          response.setCode("" + background_response.code());
          response.setBody(background_response_body);
          response.setData(parsedResponse);
        }
        return response;
      } catch (IOException ae) {
        response = new AppServiceResponse();
      } catch (RuntimeException e) {
        response = new AppServiceResponse();
      }
      return response;
    }

    protected void deliver(AppServiceResponse result) {
      if (service.getHandler() != null) {
        // service.service is the field that send set to this same instance, so the handler's
        // source is the sending service.
        service.getHandler().onResponse(result.isSuccess(), result, service.service);
      }
    }

    private AsyncHttpTask(CIBaseService service) {
      this.service = service;
    }

    private final CIBaseService service;
  }

  protected CIBaseService service;
  protected Context context;

  public void setContext(Context theContext) {
    this.context = theContext;
  }

  /**
   * Hook for subclasses; the result is stored as the response data map.
   */
  protected Map parseResponse(String body) {
    return null;
  }

  public AppServiceResponseHandler getHandler() {
    return this.handler;
  }

  public void setHandler(AppServiceResponseHandler aHandler) {
    this.handler = aHandler;
  }

  /**
   * Each call overwrites the handler, and the task reads it only when it finishes, so an earlier
   * pending request also reports to the latest handler.
   */
  public void send(AppServiceResponseHandler handler) {
    setHandler(handler);
    service = this;
    if (httpClient == null) {
      context = CricitchApplication.appContext;
      // The cache needs a directory, so without an application context the client is built with no
      // cache.
      if (context != null) {
        // 10 MiB response cache in the app's cache directory
        File httpCacheDirectory = new File(context.getCacheDir(), "cihttp");
        try {
          // If this throws, the shared client stays null and the next send tries to build it
          // again.
          Cache cache = new Cache(httpCacheDirectory, 10 * 1024 * 1024);
          httpClient = new OkHttpClient();
          httpClient.setCache(cache);
        } catch (IOException ae) {
          ae.printStackTrace();
        }
      } else {
        httpClient = new OkHttpClient();
      }
    }
    // Anything thrown while loading or starting the task is dropped, and the handler then gets no
    // call.
    try {
      // load AsyncTask before starting the background request
      Class.forName("android.os.AsyncTask");
      new AsyncHttpTask(this).execute();
    } catch (Throwable th) {
    }
  }

  protected abstract String getUrl();

  protected String getStaticUrl() {
    return "http://sc.scorefeed.example/st_files";
  }

  protected String getWsUrl() {
    return "http://iapp.scorefeed.example/ws";
  }

  protected String getEvtUrl() {
    return "http://iapp.scorefeed.example/evt";
  }

  private AppServiceResponseHandler handler;
}
