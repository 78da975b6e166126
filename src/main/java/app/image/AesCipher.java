/*
 * Encrypts and decrypts strings with AES/ECB/PKCS5Padding. The UTF-8 text is encrypted under a key
 * derived by keySpec and the ciphertext is passed through Base64Coder; decrypt reverses these
 * steps with the same key string. Every failure, including a wrong key or bad padding, surfaces as
 * IllegalStateException.
 */
package app.image;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口敏感字段的加解密：AES/ECB/PKCS5Padding，密钥为密钥串的 MD5，密文 Base64
 */
public class AesCipher {

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	public static String encrypt(String text, String key) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
			return Base64Coder.encode(cipher.doFinal(text.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String decrypt(String text, String key) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
			return new String(cipher.doFinal(Base64Coder.decode(text)), "UTF-8");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static SecretKeySpec keySpec(String key) throws Exception {
		// MD5 gives 16 bytes, so any key string becomes an AES-128 key.
		byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
		return new SecretKeySpec(md5, "AES");
	}
}
