/*
 * Signs a parameter map in several steps. The entries are copied into a TreeMap under their
 * String.valueOf keys, so they come out in string order. They are then joined as k=v&k=v, the
 * secret is appended with no separator, and the result goes through md5Hex.
 */
package app.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：参数按键排序后拼成 k=v&k=v，再接上密钥取 MD5
 */
public class SignUtil {

	public static String signParams(Map data, String charset, String key) {
		StringBuilder sb = new StringBuilder();
		Map<Object, Object> sorted = new TreeMap<Object, Object>();
		if (data != null) {
			for (Object entry : data.entrySet()) {
				Map.Entry e = (Map.Entry) entry;
				// Keys that print the same, such as Integer 1 and "1", collapse to one entry, and
				// the one met later in iteration wins; a null value is written as "null".
				sorted.put(String.valueOf(e.getKey()), e.getValue());
			}
		}
		for (Map.Entry<Object, Object> e : sorted.entrySet()) {
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(e.getKey()).append("=").append(e.getValue());
		}
		// For example, {b=2, a=1} with key K hashes "a=1&b=2K"; a null or empty map hashes the key
		// alone.
		sb.append(key);
		return md5Hex(sb.toString(), charset);
	}

	public static String md5Hex(String text, String charset) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(text.getBytes(charset));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking gives 0..255, so each byte becomes two lowercase hex digits and the
				// result is always 32 characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
