/*
 * Encrypts and decrypts strings with RSA, taking keys as Key objects, as Base64 key text, or as
 * streams holding that text. The string and stream variants turn their input into a key through
 * IOUtils and convertStringTo*Key, then delegate to the Key variant, which runs the shared static
 * Cipher. Encryption returns Base64 text of the cipher bytes and decryption expects that text, so
 * decryptGetString(priv, encryptGetString(pub, s)) gives back s for a matching key pair. Scratch
 * results live in static fields shared by all callers.
 */
package com.bravavik.mobile.client.rsa.utils;

import com.bravavik.mobile.client.utils.IOUtils;

import java.io.InputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public class URLRSAUtil {

	static PublicKey publicKey1;
	static byte[] enBytes1;
	static byte[] deBytes1;
	private static Cipher cipher = null;
	static {
		try {
			cipher = Cipher.getInstance("RSA");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
	}

	static KeyFactory keyFactory1 = null;
	static byte[] keyBytes1 = null;
	static X509EncodedKeySpec keySpec1 = null;

	/**
	 * Expects Base64 text of an X.509-encoded RSA public key, the format URLRSAConfig.getKeyString
	 * produces for public keys.
	 */
	public static synchronized PublicKey convertStringToPublicKey(String key) throws Exception {
		keySpec1 = new X509EncodedKeySpec(it.sauronsoftware.base64.Base64.decode(key.getBytes(URLRSAConfig.CHARSET)));
		keyFactory1 = KeyFactory.getInstance("RSA");
		publicKey1 = keyFactory1.generatePublic(keySpec1);
		return publicKey1;
	}

	static KeyFactory keyFactory2 = null;
	static PKCS8EncodedKeySpec keySpec2 = null;
	static PrivateKey privateKey1 = null;

	/**
	 * Expects Base64 text of a PKCS#8-encoded RSA private key, the format
	 * URLRSAConfig.getKeyString produces for private keys.
	 */
	public static synchronized PrivateKey convertStringToPrivateKey(String key) throws Exception {
		keySpec2 = new PKCS8EncodedKeySpec(it.sauronsoftware.base64.Base64.decode(key.getBytes(URLRSAConfig.CHARSET)));
		keyFactory2 = KeyFactory.getInstance("RSA");
		privateKey1 = keyFactory2.generatePrivate(keySpec2);

		return privateKey1;
	}

	/**
	 * SWITCH is copied from RSA_SWITCH and not reassigned in this class. So every comparison of
	 * SWITCH with RSA_SWITCH below is true, and that branch is the one that runs.
	 */
	private static String SWITCH = URLRSAConfig.RSA_SWITCH;

	private static synchronized byte[] encryptGetBytes(PublicKey publicKey, String data) throws Exception {
		if (SWITCH.equals(URLRSAConfig.RSA_SWITCH)) {
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			// doFinal encrypts the whole input as one RSA block. Data longer than the key allows
			// (under 256 bytes for a 2048-bit key, depending on padding) makes it throw.
			enBytes1 = cipher.doFinal(data.getBytes(URLRSAConfig.CHARSET));
		} else {
			enBytes1 = data.getBytes(URLRSAConfig.CHARSET);
		}
		return enBytes1;
	}

	public static synchronized String encryptGetString(PublicKey publicKey, String data) throws Exception {
		enBytes1 = encryptGetBytes(publicKey, data);
		if (enBytes1 != null) {
			// SWITCH and BASE64_SWITCH are both "on", so the cipher bytes are returned as Base64
			// text, the form that decryptGetBytes decodes.
			if (SWITCH.equals(URLRSAConfig.BASE64_SWITCH)) {
				return new String(it.sauronsoftware.base64.Base64.encode(enBytes1), URLRSAConfig.CHARSET);
			} else {
				return new String(enBytes1, URLRSAConfig.CHARSET);
			}
		} else {
			return null;
		}
	}

	private static byte[] encryptGetBytes(String publicKey, String data) throws Exception {
		publicKey1 = convertStringToPublicKey(publicKey);
		return encryptGetBytes(publicKey1, data);
	}

	public static synchronized String encryptGetString(String publicKey, String data) throws Exception {
		publicKey1 = convertStringToPublicKey(publicKey);
		return encryptGetString(publicKey1, data);
	}

	private static String publicKey;
	private static byte[] encryptGetBytesByIs(InputStream is, String data) throws Exception {
		publicKey = IOUtils.convertStreamToString(is);
		return encryptGetBytes(publicKey, data);
	}

	/**
	 * Reads the whole stream as public key text into the shared publicKey field before delegating.
	 * The stream must hold the same Base64 text that convertStringToPublicKey accepts.
	 */
	public static synchronized String encryptGetStringByIs(InputStream is, String data) throws Exception {
		publicKey = IOUtils.convertStreamToString(is);
		return encryptGetString(publicKey, data);
	}

	private static synchronized byte[] decryptGetBytes(PrivateKey privateKey, String data) throws Exception {
		// With SWITCH equal to RSA_SWITCH, the path taken is to Base64-decode data and then
		// RSA-decrypt it with the private key; the other branches do not run.
		if (SWITCH.equals(URLRSAConfig.RSA_SWITCH)) {
			cipher.init(Cipher.DECRYPT_MODE, privateKey);
			if (SWITCH.equals(URLRSAConfig.RSA_SWITCH)) {
				deBytes1 = cipher.doFinal(it.sauronsoftware.base64.Base64.decode(data.getBytes(URLRSAConfig.CHARSET)));
			} else {
				deBytes1 = cipher.doFinal(data.getBytes(URLRSAConfig.CHARSET));
			}
		} else {
			if (SWITCH.equals(URLRSAConfig.RSA_SWITCH)) {
				deBytes1 = it.sauronsoftware.base64.Base64.decode(data.getBytes(URLRSAConfig.CHARSET));
			} else {
				deBytes1 = data.getBytes(URLRSAConfig.CHARSET);
			}
		}
		return deBytes1;
	}

	public static synchronized String decryptGetString(PrivateKey privateKey, String data) throws Exception {
		deBytes1 = decryptGetBytes(privateKey, data);
		if (deBytes1 != null) {
			// new String uses the platform default charset, while encryption encoded the text as
			// UTF-8. The original text therefore comes back intact where the default is UTF-8, as
			// it is on Android.
			return new String(deBytes1);
		} else {
			return null;
		}
	}

	private static byte[] decryptGetBytes(String privateKey, String data) throws Exception {
		privateKey1 = convertStringToPrivateKey(privateKey);
		return decryptGetBytes(privateKey1, data);
	}

	public static synchronized String decryptGetString(String privateKey, String data) throws Exception {
		privateKey1 = convertStringToPrivateKey(privateKey);
		return decryptGetString(privateKey1, data);
	}

	private static String privateKey;
	private static byte[] decryptGetBytesByIs(InputStream is, String data) throws Exception {
		privateKey = IOUtils.convertStreamToString(is);
		return decryptGetBytes(privateKey, data);
	}

	/**
	 * Reads the private key text from the stream into the shared privateKey field, then decrypts
	 * the same way decryptGetString(String, String) does.
	 */
	public static synchronized String decryptGetStringByIs(InputStream is, String data) throws Exception {
		privateKey = IOUtils.convertStreamToString(is);
		return decryptGetString(privateKey, data);
	}

}
