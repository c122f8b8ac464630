/* Stand-in for the Base64 library in it.sauronsoftware.base64 (not on a public registry): only the members this app calls, over java.util.Base64. */
package it.sauronsoftware.base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 without line breaks on output; decoding skips line breaks and any other character
 * outside the Base64 alphabet.
 */
public class Base64 {

	public static byte[] encode(byte[] bytes) {
		return java.util.Base64.getEncoder().encode(bytes);
	}

	public static byte[] decode(byte[] bytes) {
		return java.util.Base64.getMimeDecoder().decode(bytes);
	}

	/** Encodes the string's bytes in charset; the result is ASCII. */
	public String encode(String value, String charset) {
		try {
			return new String(encode(value.getBytes(charset)), "US-ASCII");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException("unsupported charset " + charset, e);
		}
	}

	/** Decodes value and reads the bytes as a string in charset. */
	public String decode(String value, String charset) {
		try {
			return new String(decode(value.getBytes("US-ASCII")), charset);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException("unsupported charset " + charset, e);
		}
	}
}
