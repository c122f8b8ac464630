/*
 * Holds the switches, the charset and RSA key material, all as shared static fields.
 * generateKeyPair fills publicKey and privateKey with a fresh 2048-bit pair. getKeyString turns a
 * key into Base64 text, and getPublicKey and getPrivateKey turn such text back into keys. The
 * intermediate values of each step are kept in static fields, so concurrent calls share them.
 */
package com.bravavik.mobile.client.rsa.utils;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class URLRSAConfig {

	public static final String RSA_TAG = "RSA";

	public static final String CHARSET = "UTF-8";

	/**
	 * URLRSAUtil compares its switch, copied from RSA_SWITCH, with this value to decide whether to
	 * produce Base64 output. Both are "on" now, so setting only one of them to another value turns
	 * Base64 off in encryptGetString.
	 */
	public static final String BASE64_SWITCH = "on";
	/**
	 * 这个值是过滤字段加密的开关，修改为：“on”，所有参数都将进行加密，否则，所有参数明文传输
	 */

	public static final String RSA_SWITCH = "on";

	static KeyPairGenerator keyPairGen = null;

	// 双钥初始化规模
	public static final int INIT_SIZE = 2048;

	static KeyPair keyPair = null;

	public static PrivateKey privateKey = null;

	public static PublicKey publicKey = null;

	// java keypair 转换为 string

	public static String publicKeyString = null;

	public static String privateKeyString = null;

	/**
	 * 
	 * @方法名称 : generateKeyPair
	 * @功能描述 : 每次使用都必须调用此方法初始化公私钥
	 * @输入参数 :
	 * @返 回 值 : void
	 */
	public static void generateKeyPair() {
		// On failure the exception is only printed, and publicKey and privateKey keep their
		// previous values, which are null before the first successful call.
		try {
			keyPairGen = KeyPairGenerator.getInstance("RSA");
			keyPairGen.initialize(INIT_SIZE);
			keyPair = keyPairGen.generateKeyPair();
			publicKey = (RSAPublicKey) keyPair.getPublic();
			privateKey = (RSAPrivateKey) keyPair.getPrivate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * getEncoded gives X.509 bytes for a public key and PKCS#8 bytes for a private key, the
	 * formats getPublicKey and getPrivateKey expect. So getPublicKey(getKeyString(publicKey))
	 * rebuilds an equal key.
	 */
	public static String getKeyString(Key key) throws Exception {
		keyBytes3 = key.getEncoded();
		String str = new String(it.sauronsoftware.base64.Base64.encode(keyBytes3), "UTF-8");
		return str;
	}

	static KeyFactory keyFactory1 = null;
	static byte[] keyBytes1 = null;
	static X509EncodedKeySpec keySpec1 = null;
	static PublicKey publicKey1 = null;

	/**
	 * Reverses getKeyString for public keys: the text is read as UTF-8, Base64-decoded and parsed
	 * as X.509. Text that is not valid Base64 of an X.509 RSA key makes the call throw.
	 */
	public static PublicKey getPublicKey(String key) throws Exception {
		keyBytes1 = it.sauronsoftware.base64.Base64.decode(key.getBytes(CHARSET));
		keySpec1 = new X509EncodedKeySpec(keyBytes1);
		keyFactory1 = KeyFactory.getInstance("RSA");
		publicKey1 = keyFactory1.generatePublic(keySpec1);

		return publicKey1;
	}

	static KeyFactory keyFactory2 = null;
	static byte[] keyBytes2 = null;
	static PKCS8EncodedKeySpec keySpec2 = null;
	static PrivateKey privateKey1 = null;

	/**
	 * Works like getPublicKey, but parses the decoded bytes as a PKCS#8 private key.
	 */
	public static PrivateKey getPrivateKey(String key) throws Exception {
		keyBytes2 = it.sauronsoftware.base64.Base64.decode(key.getBytes(CHARSET));
		keySpec2 = new PKCS8EncodedKeySpec(keyBytes2);
		keyFactory2 = KeyFactory.getInstance("RSA");
		privateKey1 = keyFactory2.generatePrivate(keySpec2);

		return privateKey1;
	}

	static byte[] keyBytes3 = null;
	static String str = null;

}
