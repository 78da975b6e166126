/*
 * Runs requests in the background and delivers results on the main thread. Each execute starts its
 * own thread, which calls the blocking client. The finished Response is then posted to the main
 * looper, so the handler's callbacks run on the UI thread and may touch views.
 */
package com.evderen.cwb.litesuits.http.async;

import android.os.Handler;
import android.os.Looper;

import com.evderen.cwb.litesuits.http.LiteHttpClient;
import com.evderen.cwb.litesuits.http.request.Request;
import com.evderen.cwb.litesuits.http.response.Response;
import com.evderen.cwb.litesuits.http.response.handler.HttpResponseHandler;

/**
 * Runs each request on a worker thread and hands the response to its handler
 * on the main thread.
 */
public class HttpAsyncExecutor {
	private final LiteHttpClient client;

	private HttpAsyncExecutor(LiteHttpClient client) {
		this.client = client;
	}

	public static HttpAsyncExecutor newInstance(LiteHttpClient client) {
		return new HttpAsyncExecutor(client);
	}

	public void execute(final Request request, final HttpResponseHandler handler) {
		// Bound to the main looper, whatever thread calls execute.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		// One new thread per request, with no pool or limit.
		new Thread("HttpAsyncExecutor") {
			@Override
			public void run() {
				final Response response = client.execute(request);
				// With a null handler the request is still sent, but its result is dropped.
				if (handler != null) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							// Runs on the main thread after the request has ended, with failures
							// carried inside the response.
							handler.handleResponse(response);
						}
					});
				}
			}
		}.start();
	}
}
