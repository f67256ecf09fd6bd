/*
 * Sends a POST request on a background AsyncTask and hands the outcome to the handler stored on
 * the service. send records the handler, makes sure the shared client exists and starts the task.
 * fetch builds the request from the subclass's URL, content type and body, and passes a 2xx reply
 * to parseResponse. deliver runs on the main thread and calls the handler.
 */
package com.ixnotia.android.cricitch.ciframework;

import android.os.AsyncTask;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;

public abstract class CIBasePostService extends CIBaseService {
	
	private class AsyncHttpTask extends AsyncTask<String, Void, AppServiceResponse> {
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
				MediaType mediaType = MediaType.parse(getContentType());
				Request request = new Request.Builder()
					.url(url)
					.post(RequestBody.create(mediaType, getBody()))
					.build();

				Response background_response = CIBaseService.httpClient.newCall(request).execute();
				  // A non-2xx code is thrown here so it falls into the IOException branch and
				  // yields a failure response.
				  if (!background_response.isSuccessful()) {
					  throw new IOException("Unexpected code " + background_response);
				  }

				//get the response body
				  String background_response_body = background_response.body().string();
				
				  // The base parseResponse returns null, so the data stays null unless a subclass
				  // overrides it.
				  Map parsedResponse = parseResponse(background_response_body);

				//create a AppServiceResponse object
				response = new AppServiceResponse();
				response.setSuccess(true);
				response.setCode(""+background_response.code());
				response.setBody(background_response_body);
				response.setData(parsedResponse);

			} catch (IOException e) {
				// I/O and runtime errors both end in a default response whose success is false.
				response = new AppServiceResponse();
			} catch (RuntimeException ex) {
				response = new AppServiceResponse();
			}
			
			return response;
		}

		/**
		 * Skipped when no handler is set; the source passed on is the service given to the task
		 * constructor.
		 */
		protected void deliver(AppServiceResponse result) {
      if (getHandler() != null) {
              getHandler().onResponse(result.isSuccess(), result, service);
      }
            
		}
		
		final CIBasePostService service;
		
		AsyncHttpTask(CIBasePostService theService) {
			this.service = theService;
		}
		
	}
	
	@Override
	public void send(AppServiceResponseHandler handler) {
		setHandler(handler);
		
		service = this;
		// Only a missing shared client is created here, and it has no cache; GET services that run
		// later reuse it as it is.
		if (httpClient == null)
			httpClient = new OkHttpClient();
		new AsyncHttpTask(this).execute();
	}
	
	protected abstract String getBody();
	
	protected abstract String getContentType();
}
