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
 * Sends one request on its own thread (a POST of body, or a GET when body is null) and posts the
 * outcome to the main thread: ConnectCallTask when the host cannot be reached, ConnectTask with a
 * status other than 200, ConnectMessageTask with the reply text.
 */
class EncryptedPostTask extends Thread {
	private final ThreadTask task;
	private final String url;
	private final String body;
	private final int timeout;
	private final ResponseListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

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
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				handler.post(new ConnectTask(this, listener, task, status));
				return;
			}
			handler.post(new ConnectMessageTask(this, listener, task, read(connection.getInputStream())));
		} catch (IOException e) {
			handler.post(new ConnectCallTask(this, listener, task));
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}
}
