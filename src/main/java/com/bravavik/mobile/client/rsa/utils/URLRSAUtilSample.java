/*
 * Android tests for URLRSAUtil that read RSA key text from classpath resources and encrypt a
 * string mixing ASCII and CJK characters; testStr also decrypts it and checks the round trip.
 */
package com.bravavik.mobile.client.rsa.utils;

import android.test.AndroidTestCase;

import com.bravavik.mobile.client.utils.IOUtils;

import java.io.InputStream;

public class URLRSAUtilSample extends AndroidTestCase {
	public void testIs() {
		InputStream isPub = this.getClass().getClassLoader().getResourceAsStream("public_key.txt");
		InputStream isPrv = this.getClass().getClassLoader().getResourceAsStream("private_key.txt");
		String info="jifef计费地地肝圾是";
		try {
			// Exceptions from key generation only print a stack trace; only failures inside the
			// inner block fail the test.
			URLRSAConfig.generateKeyPair();
			String publicKey = URLRSAConfig.getKeyString(URLRSAConfig.publicKey);
			String privateKey = URLRSAConfig.getKeyString(URLRSAConfig.privateKey);

			try {
				// Encrypts with the public key read directly from the resource stream.
				String SIGN = URLRSAUtil.encryptGetStringByIs(isPub,info);
			} catch (Exception e) {
				e.printStackTrace();
				fail(e.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public void testStr() {
		 InputStream isPub =
		 this.getClass().getClassLoader().getResourceAsStream("public_key.txt");
		 InputStream isPrv =
		 this.getClass().getClassLoader().getResourceAsStream("private_key.txt");
		 String publicKey= IOUtils.convertStreamToString(isPub);
		 String privateKey=IOUtils.convertStreamToString(isPrv);
		 
		 String info="jifef计费地地肝圾是";
			try {
				String SIGN = URLRSAUtil.encryptGetString(publicKey,info);
				// Decrypting with the matching private key must restore the non-ASCII text exactly
				// for assertEquals to pass.
				String DeSIG =URLRSAUtil.decryptGetString(privateKey, SIGN); 
				assertEquals(info, DeSIG);
			} catch (Exception e) {
				e.printStackTrace();
				fail(e.toString());
			}
	}

}
