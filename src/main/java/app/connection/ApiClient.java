package app.connection;

import app.crypto.SignUtil;
import app.image.AesCipher;

import com.evderen.cwb.AppConstants;
import com.evderen.cwb.AppConstants.ThreadTask;

import java.util.Map;

import org.json.JSONObject;

/**
 * Requests to the IVHS host. The base is AppConstants.IVHS_BASE_URL unless the system property
 * cwb.ivhs.base names another (tests and the start point it at this machine). Replies reach the
 * listener on the main thread: onResultMessage with the reply text, onResultCode with an HTTP
 * status other than 200, onResult when the host cannot be reached.
 */
public class ApiClient {
	private static final String ENCRYPT_KEY = "YOUR_ENCRYPT_KEY";

	private static String getBaseUrl() {
		return System.getProperty("cwb.ivhs.base", AppConstants.IVHS_BASE_URL);
	}

	/**
	 * GET baseUrl (the IVHS base when null) + action + "?" + query. When signed, "&sign=" follows:
	 * the MD5 of the query and key.
	 */
	public static void submitGet(String baseUrl, ThreadTask task, String action, String query,
			boolean signed, int timeout, String key, ResponseListener listener) {
		String url = (baseUrl == null ? getBaseUrl() : baseUrl) + action + "?" + query;
		if (signed) {
			url += "&sign=" + SignUtil.md5Hex(query + key, "UTF-8");
		}
		new EncryptedPostTask(task, url, null, timeout, listener).start();
	}

	/**
	 * POSTs the JSON of params, AesCipher-encrypted, to the IVHS MsgPortServlet.
	 */
	public static void sendEncryptedPost(ThreadTask task, Map<String, Object> params, int timeout,
			ResponseListener listener) {
		String body = AesCipher.encrypt(new JSONObject(params).toString(), ENCRYPT_KEY);
		new EncryptedPostTask(task, getBaseUrl() + "servlet/MsgPortServlet", body, timeout, listener).start();
	}
}
