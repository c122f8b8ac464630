/*
 * Exercises the RSA helpers as an Android test. One test generates a key pair, encodes both halves
 * and encrypts with a key read as a classpath resource stream. The other reads both key resources
 * as strings and checks that decrypting an encrypted message gives back the same text. Both tests
 * turn any exception into a failure carrying the exception's text.
 */
package com.bravavik.mobile.client.crypto;

import android.test.AndroidTestCase;

import com.bravavik.mobile.client.utils.IOUtils;

import java.io.InputStream;

public class RsaKeyTest extends AndroidTestCase
{
	/**
	 * Fails if generation or encryption throws.
	 */
	public void testKeyGeneration()
	{
		InputStream pub = this.getClass().getClassLoader().getResourceAsStream("public_key.txt");
		this.getClass().getClassLoader().getResourceAsStream("private_key.txt");
		
		try
		{
			RsaKeyManager.generateKeyPair();
			RsaKeyManager.encodeKey(RsaKeyManager.publicKey);
			RsaKeyManager.encodeKey(RsaKeyManager.privateKey);
			RsaMessageCipher.encrypt(pub, "jifef\u8ba1\u8d39\u5730\u5730\u809d\u573e\u662f");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
	}
	
	public void testEncryptDecrypt()
	{
	
		InputStream pub = this.getClass().getClassLoader().getResourceAsStream("public_key.txt");
		InputStream pri = this.getClass().getClassLoader().getResourceAsStream("private_key.txt");
		
		
		String pubKey = IOUtils.convertStreamToString(pub);
		String privKey = IOUtils.convertStreamToString(pri);
		
		try
		{
			String text = "jifef\u8ba1\u8d39\u5730\u5730\u809d\u573e\u662f";
			// The sample mixes ASCII with non-ASCII characters, so the round trip is checked on
			// more than plain ASCII.
			String original = RsaMessageCipher.decrypt(privKey,RsaMessageCipher.encrypt(pubKey, text));
			assertEquals(text, original);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			fail(e.toString());
		}
		
	}
	
	
}
