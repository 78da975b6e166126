/*
 * Builds IVHS request URLs and bodies and hands each to a fresh EncryptedPostTask thread, which
 * reports back on the main thread to the given ResponseListener. Both methods resolve the host
 * through ivhsBase, so setting the system property cwb.ivhs.base redirects GET and POST alike.
 */
package app.connection;

import com.evderen.cwb.AppConstants;
import com.evderen.cwb.AppConstants.ThreadTask;

import java.util.Map;

import org.json.JSONObject;

import app.image.AesCipher;

/**
 * IVHS 接口：GET 请求和加密的 POST 请求，结果在主线程回调 ResponseListener。
 * 服务地址取 AppConstants.IVHS_BASE_URL，可由系统属性 cwb.ivhs.base 指向其它主机。
 */
public class ApiClient {

	private static final String ENCRYPT_KEY = "YOUR_ENCRYPT_KEY";

	/**
	 * The property is read on every call, so changing it affects later requests.
	 */
	static String ivhsBase() {
		return System.getProperty("cwb.ivhs.base", AppConstants.IVHS_BASE_URL);
	}

	/**
	 * GET baseUrl + action + "?" + params。baseUrl 为 null 时用 IVHS 服务地址。
	 * encrypted 表示 params 中的值已由调用方用 key 加密，由服务端解密，这里原样发送。
	 */
	public static void submitGet(String baseUrl, ThreadTask task, String action, String params,
			boolean encrypted, int timeout, String key, ResponseListener listener) {
		// Drops one leading '&' so callers may build params as "&a=1&b=2"; with action "query"
		// that gives base + "query?a=1&b=2".
		String query = params.startsWith("&") ? params.substring(1) : params;
		String url = (baseUrl != null ? baseUrl : ivhsBase()) + action + "?" + query;
		// A null body makes the task send a GET.
		new EncryptedPostTask(task, url, null, timeout, listener).start();
	}

	/**
	 * 把参数的 JSON 用 IVHS 密钥加密后 POST 到 IVHS 消息接口。
	 */
	public static void sendEncryptedPost(ThreadTask task, Map<String, Object> params, int timeout,
			ResponseListener listener) {
		// Swaps the built-in IVHS base inside MSG_SERVLET_URL for the current one, so the override
		// also reaches the message endpoint.
		String url = AppConstants.MSG_SERVLET_URL.replace(AppConstants.IVHS_BASE_URL, ivhsBase());
		String body = AesCipher.encrypt(new JSONObject(params).toString(), ENCRYPT_KEY);
		new EncryptedPostTask(task, url, body, timeout, listener).start();
	}
}
