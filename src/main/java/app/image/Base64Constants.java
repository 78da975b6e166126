/*
 * Both values are read once when the class loads, so Base64Codec.ALPHABET must hold at least 65
 * characters.
 */
package app.image;

/**
 * Base64 字母表与填充字符，取自 Base64Codec 的编码表（前 64 个字符，末位为填充字符）
 */
class Base64Constants {

	static final String alphabet = new String(Base64Codec.ALPHABET, 0, 64);

	static final char padChar = Base64Codec.ALPHABET[64];
}
