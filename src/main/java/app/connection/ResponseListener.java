/*
 * Callbacks through which a request's outcome arrives: a bare result, an integer code, or a text
 * message.
 */
package app.connection;

import com.evderen.cwb.AppConstants.ThreadTask;

public interface ResponseListener {
	void onResult(ThreadTask task);
	void onResultCode(ThreadTask task,int code);
	void onResultMessage(ThreadTask task,String message);
}
