/*
 * Verifies an RSA signature over an order. It loads the public key from a classpath resource,
 * joins nine order fields in a fixed order with no separator, and checks SIG against that string.
 */
package com.bravavik.mobile.client.utils;

import com.bravavik.mobile.client.crypto.RsaCipher;

import java.io.InputStream;

public class SignVerifyUtils {
	// 用公钥校验订单字段拼接串的签名
	public boolean verifyGeneratedOrderSign(String PARTNERID, String PARTNERNAME,
			String PRODUCTNO, String PARTNERORDERID, String ORDERID,
			String TXNAMOUNT, String RATING, String GOODSNAME,
			String GOODSCOUNT, String SIG) {
		// Stays false if any step throws, because the catch only prints the exception.
		boolean result = false;
		InputStream is = null;
		try {
			is = getClass().getClassLoader().getResourceAsStream(
					"mepf_publickey.der");
			RsaCipher.loadPublicKey(is);
			// The field order must match the signer's, and a null field is appended as the text
			// "null".
			String tbsText = PARTNERID + PARTNERNAME + PRODUCTNO
					+ PARTNERORDERID + ORDERID + TXNAMOUNT + RATING + GOODSNAME
					+ GOODSCOUNT;
			result = RsaCipher.verifyDigest(tbsText, SIG);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}
}
