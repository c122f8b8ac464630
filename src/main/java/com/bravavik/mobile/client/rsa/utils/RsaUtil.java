/*
 * Signs text with an RSA private key and provides a reversible character shift. sign decodes a
 * Base64 PKCS#8 private key, computes a SHA1withRSA signature over the UTF-8 bytes of the content,
 * and returns the signature Base64-encoded. encodeAscii and decodeAscii shift every char up or
 * down by one through char2ASCII and ascii2Char.
 */
package com.bravavik.mobile.client.rsa.utils;

import com.bravavik.mobile.client.crypto.Base64Util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaUtil {
	private static final String ALGORITHM = "RSA";

	/** 签名算法 */
	public static final String SIGN_ALGORITHMS = "SHA1WithRSA";

	public static String privateKey = "NJJDehJCBEBOChlriljH:x1CBRFGBBTDBnBxhhKdBhFBBpHCBLiGWRnYMJ5oxB8V{YtZVFlt,G9VWdjI76uZ6FM0P,Bp53PiozLO7eFhkHPOvp1tCL7ZfpsgLwZbigHeKEJxJb5{0fO:nuKpgLOCz244N,zN8eQUyIYwhi,Ko8zJX9mKIXH7SEw6hOrOyNFZ[YFlk0EEd:6z,LopZ0FyNoYzo7V0BhNCBBFDhZCeSblhXtrZu[Ix6r[MlDvZmEQNTEKRrI8CrnGFgdQMvg6qFJKtIfv5QvmznYJKqKfoz::KNQEZY:WWH{zhFTwqSIXSvsH5LGd462qST1dFo1gilXiX:[l21PoxoGkCbKqwhdUHIqNxWxMSI8mv:Z2D,G,zS28oJFiDLDcUi8bnfRKCBOvNQWkok9WMQLLXSwzs9g2FLkH2yplKW9D2UM43kG:d8,p86ICmGirnElPFW60dlLRT7wy9p[weS,I0HKwEBQNDRREFO[fg4dU78xttvd[qfMH:z,uvCcEDyEe6N3Dl:Xygcr8xE1cvIqLfSLlM4wXo5OVpCWP8nCk3zd3U9gpRJQ3GBlBzMfy8oIm1z5yyVN3ryKZMo00R3t5l2ikUe:zydm,GFGY[hKUny5Q12V2gTzmI6Y7:tZF69k[y{IL5jcjULV0YBlBjMmgpxNDmHnnv90puv6o{Q5hYGbTzfX6Vkf0EMRJiLf5O5huxSjFzt{Gk5RbZqXGd6Ijv1KOhxt1vgeRc[UQmBlFB{32c2OuVKy8hZ,JVb5GYhE3,4DCIhzCtuQT8ruuSJ[jCnEWkuIlWKLbreQd4Bu2{UezNF[7J4XDimTo52rSQ8h>>";

	/**
	 * RSA签名
	 * 
	 * @param content
	 *            待签名数据
	 * @param privateKey
	 *            商户私钥
	 * @input_charset 编码格式
	 * @return 签名值
	 */
	public static String sign(String content, String privateKey) {
		String charset = "utf-8";
		try {
			// The key string must be Base64 of a PKCS#8-encoded RSA private key. Anything else
			// makes generatePrivate throw, and sign then returns null.
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Util.decode(privateKey));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);

			signature.initSign(priKey);
			signature.update(content.getBytes(charset));

			byte[] signed = signature.sign();

			return Base64Util.encode(signed);
		} catch (Exception e) {
			// Any failure, including a null content, is printed and becomes a null return, so
			// callers must check the result for null.
			e.printStackTrace();
		}

		return null;
	}

	public static char ascii2Char(int ascii) {
		return (char) ascii;
	}

	public static int char2ASCII(char c) {
		return (int) c;
	}

	/**
	 * Adds one to every UTF-16 char, so "abc" becomes "bcd". A char of 0xFFFF wraps to 0x0000 in
	 * the cast back to char.
	 */
	public static String encodeAscii(String str) {
		StringBuffer sb = new StringBuffer("");
		char[] cs = str.toCharArray();
		for (char c : cs) {
			int cInt = char2ASCII(c);
			cInt += 1;
			sb.append(ascii2Char(cInt));
		}
		return sb.toString();
	}

	/**
	 * Inverse of encodeAscii: it subtracts one per char, so "bcd" gives "abc", and 0x0000 wraps
	 * back to 0xFFFF. As a result, decodeAscii(encodeAscii(s)) equals s for every string.
	 */
	public static String decodeAscii(String str) {
		StringBuffer sb = new StringBuffer("");
		char[] cs = str.toCharArray();
		for (char c : cs) {
			int cInt = char2ASCII(c);
			cInt -= 1;
			sb.append(ascii2Char(cInt));
		}
		return sb.toString();
	}
}
