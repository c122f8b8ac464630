/*
 * Loads "mepf_publickey.der" from the classpath into RSACipher, then passes a fixed request string
 * and a fixed signature string to RSACipher.verify. Any exception is caught and its stack trace
 * printed.
 */
package com.bravavik.mobile.client.activity;

import android.test.AndroidTestCase;

import com.bravavik.mobile.client.rsa.utils.RSACipher;

import java.io.InputStream;

public class RSATest extends AndroidTestCase {
	
	public void veriryRSA(){
		try {
			InputStream is = this.getClass().getClassLoader().getResourceAsStream("mepf_publickey.der");
			
			RSACipher.setPublicKey(is);
			
			String requestStr = "test000009600000天翼手机网1890000000032110715085755596110726006811115100100天下通10元1";
			String expString = "B9260E768CE93DEC1BA2AE9697E65F7D8488E77F14F5701612E1B734D76D3FDCE361B53681F7370F23E9AAA6C4F065EF6B9C2EB68FC7A2774FB38CDDF4268CEFB4CACE6503627F5080DB6F0EAB4B629BD6013E3E990BB37D2E0A0BE1EB647BA6F6A237742C403473E45E5985596146DFB0FC9C65A919027C1110AC8B9DA50465";

			RSACipher.verify(requestStr, expString);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
