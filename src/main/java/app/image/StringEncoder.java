/*
 * Turns text into the Base64Coder form of its UTF-8 bytes and back, so decode(encode(s)) gives s
 * again. Both methods wrap the charset exception, which cannot occur because Java always supports
 * UTF-8.
 */
package app.image;

import java.io.UnsupportedEncodingException;

/**
 * 请求数据的传输编码：UTF-8 字节的 Base64（不换行）
 */
public class StringEncoder {

	private static final String CHARSET = "UTF-8";

	public static String encode(String text) {
		try {
			return Base64Coder.encode(text.getBytes(CHARSET));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String decode(String text) {
		try {
			return new String(Base64Coder.decode(text), CHARSET);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
