/*
 * A name/value request parameter that orders by name, then value, together with the query and
 * signature builders for signed requests. buildSignedString drops any "reqParames" entry, sorts
 * the rest and joins them as name=value&.... It then URL-decodes that string, re-encodes it as
 * UTF-8, takes the MD5 text, RSA-signs it with the key RsaSigner supplies, and returns the
 * signature URL-encoded.
 */
package com.bravavik.mobile.client.sign;

import com.bravavik.mobile.client.crypto.RsaSigner;
import com.bravavik.mobile.client.utils.Md5Util;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NameValuePair implements Serializable, Comparable {
	private static final long SERIAL_VERSION_UID = -2984681566296254227L;

	public String name;
	public String value;

	@Override
	public int compareTo(Object o) {
		NameValuePair other = (NameValuePair) o;
		return compareToPair(other);
	}

	public NameValuePair(String name, String value) {
		this.name = name;
		// Values are trimmed at construction, so " 5 " is stored as "5"; a null value stays null.
		this.value = value == null ? value : value.trim();
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj != null) {
			if (this == obj) {
				result = true;
			} else {
				if (obj instanceof NameValuePair) {
					NameValuePair other = (NameValuePair) obj;
					if (this.name.equals(other.name)
							&& this.value.equals(other.value)) {
						result = true;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Compares lexicographically, name first: ("a","2") sorts before ("b","1"), and ("a","1")
	 * before ("a","2"). Both names and values must be non-null.
	 */
	public int compareToPair(NameValuePair pair) {
		int result = name.compareTo(pair.name);
		if (result == 0) {
			result = value.compareTo(pair.value);
		}
		return result;
	}

	/**
	 * Joins pairs in list order without encoding; an empty list gives "".
	 */
	public static String buildQueryString(List<NameValuePair> params) {
		StringBuffer query = new StringBuffer();
		int size = params.size();
		for (int i = 0; i < size; i++) {
			NameValuePair nv = params.get(i);
			query.append(nv.name);
			query.append("=");
			query.append(nv.value);
			if (i < size - 1) {
				query.append("&");
			}
		}
		return query.toString();
	}

	public static String buildSignedString(List<NameValuePair> params) {
		String result = null;
		if (params != null && params.size() > 0) {
			// step 1: 排除 reqParames 参数
			List<NameValuePair> sortedList = new ArrayList<NameValuePair>();
			for (NameValuePair nv2 : params) {
				if (!"reqParames".equals(nv2.name)) {
					sortedList.add(nv2);
				}
			}

			// step 2: sort
			Collections.sort(sortedList);

			// step 3: get query string
			String plainQueryString = buildQueryString(sortedList);
			try {
				// Decoding turns already-encoded values back into plain text before the digest. A
				// malformed escape is printed, and the string stays undecoded.
				plainQueryString = URLDecoder.decode(plainQueryString,
						"UTF-8");
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			} catch (IllegalArgumentException e2) {
				e2.printStackTrace();
			}
			if (plainQueryString != null) {
				try {
					// step 4: md5 digest query string
					String plainQueryBytes = Md5Util
							.md5(URLEncoder.encode(plainQueryString,
									"UTF-8"));

					// step 5: rsa sign plainQueryString's md5
					String privateKey = RsaSigner
							.shiftDown(RsaSigner.embeddedString);
					String rsaSignedPlainQueryString = null;
					rsaSignedPlainQueryString = RsaSigner.sign(
							plainQueryBytes, privateKey);

					result = URLEncoder.encode(rsaSignedPlainQueryString,
							"utf-8");
				} catch (Exception e) {
					// Any failure in encoding, digesting or signing gives null instead of an
					// exception.
					result = null;
				}
			}

		}
		// Null for a null or empty list.
		return result;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

}
