/*
 * Runs one HTTP exchange on its own thread and hands the outcome to the main thread through a
 * Handler bound to the main looper, so listener code may touch the UI. A null body means GET; any
 * other body is sent as a UTF-8 text/plain POST. Only status 200 counts as success, and its body
 * is read in full before the listener sees it. Each task is started once, and the connection is
 * disconnected in finally on every path.
 */
package app.connection;

import android.os.Handler;
import android.os.Looper;

import com.evderen.cwb.AppConstants.ThreadTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在工作线程执行一次 IVHS 请求（body 为 null 时 GET，否则 POST），在主线程回调：
 * 成功 onResultMessage，HTTP 错误码 onResultCode，网络失败 onResult。
 */
class EncryptedPostTask extends Thread {

	/**
	 * Getting the main looper works from any thread, so the task may be built off the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ThreadTask task;
	private final String url;
	private final String body;
	private final int timeout;
	private final ResponseListener listener;

	EncryptedPostTask(ThreadTask task, String url, String body, int timeout, ResponseListener listener) {
		this.task = task;
		this.url = url;
		this.body = body;
		this.timeout = timeout;
		this.listener = listener;
	}

	@Override
	public void run() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// The same value, in milliseconds, limits both connecting and each read; 0 means wait
			// without limit.
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			if (body != null) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				// Any status other than 200, such as 404 or 500, skips reading the body and posts
				// a ConnectTask carrying the code.
				handler.post(new ConnectTask(this, listener, task, code));
				return;
			}
			final String message = read(connection.getInputStream());
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onResultMessage(task, message);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			// Malformed URLs, timeouts and I/O failures all end here and post a ConnectCallTask,
			// which gets no status code.
			handler.post(new ConnectCallTask(this, listener, task));
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
