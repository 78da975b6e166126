/*
 * Synchronous HTTP GET client. execute turns a Request into a URL with its parameters as the
 * query, sends it, and copies the status, headers and body into a Response. Every failure ends up
 * as an HttpException on that Response. Each call builds and then shuts down its own Apache
 * client, so calls share no connection state and may run on separate threads. It blocks, which is
 * why HttpAsyncExecutor calls it from a worker thread.
 */
package com.evderen.cwb.litesuits.http;

import android.content.Context;

import com.evderen.cwb.litesuits.http.data.HttpStatus;
import com.evderen.cwb.litesuits.http.data.NameValuePair;
import com.evderen.cwb.litesuits.http.exception.HttpException;
import com.evderen.cwb.litesuits.http.request.Request;
import com.evderen.cwb.litesuits.http.response.Response;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends a {@link Request} over HTTP with Apache's client and waits for the reply.
 */
public class LiteHttpClient {
	/**
	 * Twenty seconds, used both to connect and to wait for data.
	 */
	private static final int TIMEOUT = 20000;
	private static final String CHARSET = "UTF-8";

	private LiteHttpClient() {
	}

	/**
	 * Returns a new client on each call; the context is not kept.
	 */
	public static LiteHttpClient newApacheHttpClient(Context context) {
		return new LiteHttpClient();
	}

	/**
	 * Runs the request on the calling thread; a failure is kept in the
	 * response's exception, never thrown.
	 */
	public Response execute(Request request) {
		Response response = new Response();
		// A fresh client per request; its connection manager is shut down in finally.
		DefaultHttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), TIMEOUT);
		HttpConnectionParams.setSoTimeout(client.getParams(), TIMEOUT);
		try {
			HttpGet get = new HttpGet(buildUrl(request));
			HttpResponse httpResponse = client.execute(get);
			StatusLine statusLine = httpResponse.getStatusLine();
			HttpStatus status = new HttpStatus(statusLine.getStatusCode(), statusLine.getReasonPhrase());
			response.setHttpStatus(status);
			Header[] allHeaders = httpResponse.getAllHeaders();
			NameValuePair[] headers = new NameValuePair[allHeaders.length];
			for (int i = 0; i < allHeaders.length; i++) {
				headers[i] = new NameValuePair(allHeaders[i].getName(), allHeaders[i].getValue());
			}
			response.setHeaders(headers);
			HttpEntity entity = httpResponse.getEntity();
			if (entity != null) {
				// The body is read as UTF-8 before the status check, so the body of an error reply
				// stays available in the Response.
				response.setString(EntityUtils.toString(entity, CHARSET));
			}
			// A non-2xx status keeps its status, headers and body but is still marked failed, so
			// handlers treat it as an error.
			if (!status.isSuccess()) {
				response.setException(new HttpException("HTTP " + status));
			}
		} catch (Exception e) {
			// Any earlier failure, including a malformed URL or a timeout, is wrapped, so the
			// caller always gets a Response back.
			response.setException(new HttpException(e));
		} finally {
			// Runs on success and on failure alike, releasing the client's connections.
			client.getConnectionManager().shutdown();
		}
		return response;
	}

	private static String buildUrl(Request request) throws Exception {
		StringBuilder sb = new StringBuilder(request.getUrl());
		char sep = request.getUrl().indexOf('?') < 0 ? '?' : '&';
		for (Map.Entry<String, String> param : request.getParams().entrySet()) {
			// Both name and value are URL-encoded as UTF-8, spaces becoming +, and sent in the
			// order getParams inserted them.
			sb.append(sep).append(URLEncoder.encode(param.getKey(), CHARSET))
					.append('=').append(URLEncoder.encode(param.getValue(), CHARSET));
			sep = '&';
		}
		return sb.toString();
	}
}
