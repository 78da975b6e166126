package app.image;

/**
 * Base64 字母表与填充字符
 */
class Base64Constants {

	static final String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	static final char padChar = '=';
}
