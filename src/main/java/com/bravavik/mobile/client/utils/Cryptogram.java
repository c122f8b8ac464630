package com.bravavik.mobile.client.utils;

import com.bravavik.mobile.client.crypto.Base64Util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * UDB接口认证串：用密钥对明文做3DES加密，再Base64编码
 */
public class Cryptogram {

	/**
	 * The key's UTF-8 bytes must be at least 24 long. DESedeKeySpec uses the first 24 and throws
	 * InvalidKeyException on fewer. The same text and key always give the same output.
	 */
	public static String getAuthenicator(String text, String key) throws Exception {
		SecretKey secretKey = SecretKeyFactory.getInstance("DESede").generateSecret(
				new DESedeKeySpec(key.getBytes("UTF-8")));
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, secretKey);
		return Base64Util.encode(cipher.doFinal(text.getBytes("UTF-8")));
	}
}
