/*
 * Fills SOAP request templates loaded from the classpath with values taken by reflection from a
 * request object. Each public build method reads the whole template into one string and walks the
 * fields declared by the request's class. For each field it asks FiledUtils for the value as a
 * string and hands non-null values to a private replacer, which swaps an '@' placeholder for the
 * value. Order requests use replace, which knows three placeholder shapes, while MDN queries use
 * replaceQueryMDNByIMSISOAPRequest, which knows one. After all substitutions, every '@' still in
 * the text is deleted.
 */
package com.bravavik.mobile.client.soap.process;

import com.bravavik.mobile.client.domain.OrderRequestBody;
import com.bravavik.mobile.client.domain.QueryMDNRequest;
import com.bravavik.mobile.client.utils.FiledUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;

public class BulidRequestSoapUtils {
	/**
	 * Entity-escaped forms of &, <, > and the double quote, plus a plain '='. replace builds its
	 * placeholders from these so it can match them when the template writes them in escaped form.
	 */
	public static final String AMP = "&amp;";
	public static final String LT = "&lt;";
	public static final String GT = "&gt;";
	public static final String EQ = "=";
	public static final String QUOT = "&quot;";

	/**
	 * @param fileName
	 *            the soap template resource
	 * @param orderRequestBody
	 *            orderRequestBody
	 * @return String A String type data
	 */
	public String buildGeneratedOrderSAOP(String fileName,
			OrderRequestBody orderRequestBody) {
		String str = "";
		try {
			StringBuffer strs = new StringBuffer();
			InputStream is = this.getClass().getClassLoader()
					.getResourceAsStream(fileName);

			// readLine drops line terminators, so the template's lines are joined with nothing
			// between them. A missing resource gives a null stream, the reader constructor then
			// throws NullPointerException, and the method returns an empty string.
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line;
			while ((line = br.readLine()) != null) {
				strs.append(line);
			}
			br.close();
			is.close();
			str = strs.toString();
			// getDeclaredFields returns only fields declared by the object's own class, not
			// inherited ones. A placeholder named after a superclass field is therefore never
			// filled here.
			Field[] fds = orderRequestBody.getClass().getDeclaredFields();
			FiledUtils filUtils = new FiledUtils();
			for (Field fd : fds) {
				String filedName = fd.getName();
				String filedValue = filUtils.getFieldValue(orderRequestBody,
						filedName);
				// A null value leaves that field's placeholders untouched, and the final '@'
				// removal then empties them. For example, <ns1:name>@</ns1:name> ends as
				// <ns1:name></ns1:name>.
				if (filedValue != null) {
					str = replace(str, filedName, filedValue);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Removes every '@' in the text, wherever it came from, not just those in placeholders.
		return str.replace("@", "");
	}

	/**
	 * Replace the target string into the model
	 * 
	 * @param model
	 *            :the soap model
	 * @param filedName
	 *            : name
	 * @param filedValue
	 *            : value
	 * @return the final result
	 */
	private String replace(String model, String filedName, String filedValue) {
		String result = model;
		if (filedValue == null) {
			filedValue = "";
		}
		StringBuffer src = new StringBuffer();
		StringBuffer src2 = new StringBuffer();
		StringBuffer src3 = new StringBuffer();

		StringBuffer dest = new StringBuffer();
		StringBuffer dest2 = new StringBuffer();
		StringBuffer dest3 = new StringBuffer();

		// Three placeholder shapes are tried. For field userId with value 42, userId=&quot;@&quot;
		// becomes userId=&quot;42&quot;, the escaped &lt;userId&gt;@&lt;/userId&gt; becomes
		// &lt;userId&gt;42&lt;/userId&gt;, and <ns1:userId>@</ns1:userId> becomes
		// <ns1:userId>42</ns1:userId>.
		src.append(filedName).append(EQ).append(QUOT).append("@").append(QUOT);

		src2.append(LT).append(filedName).append(GT).append("@").append(LT)
				.append("/").append(filedName).append(GT);

		src3.append("<ns1:").append(filedName).append(">").append("@").append(
				"</ns1:").append(filedName).append(">");

		dest.append(filedName).append(EQ).append(QUOT).append(filedValue)
				.append(QUOT);

		dest2.append(LT).append(filedName).append(GT).append(filedValue).append(
				LT).append("/").append(filedName).append(GT);

		dest3.append("<ns1:").append(filedName).append(">").append(filedValue)
				.append("</ns1:").append(filedName).append(">");

		// String.replace swaps every occurrence, so a field used in several places is filled
		// everywhere. The three shapes are tried in turn, and each one present is replaced.
		if (result.indexOf(src.toString()) != -1) {
			result = result.replace(src.toString(), dest.toString());
		}

		if (result.indexOf(src2.toString()) != -1) {
			result = result.replace(src2.toString(), dest2.toString());
		}

		if (result.indexOf(src3.toString()) != -1) {
			result = result.replace(src3.toString(), dest3.toString());
		}

		return result;
	}

	/**
	 * Replace the target string into the model
	 * 
	 * @param model
	 *            :the soap model
	 * @param filedName
	 *            : name
	 * @param filedValue
	 *            : value
	 * @return the final result
	 */
	private String replaceQueryMDNByIMSISOAPRequest(String model,
			String filedName, String filedValue) {
		String result = model;
		if (filedValue == null) {
			filedValue = "";
		}
		StringBuffer src = new StringBuffer();
		StringBuffer dest = new StringBuffer();

		// Matches only an unescaped opening tag with no namespace prefix, followed by '@'; the
		// closing tag is not checked. For field code and value 123, <code>@</code> becomes
		// <code>123</code>.
		src.append("<").append(filedName).append(">").append("@");
		dest.append("<").append(filedName).append(">").append(filedValue);

		if (result.indexOf(src.toString()) != -1) {
			result = result.replace(src.toString(), dest.toString());
		}
		return result;
	}

	/**
	 * @param fileName
	 *            the soap template resource
	 * @param queryMDNRequest
	 *            queryMDNRequest
	 * @return String A String type data
	 */
	public String buildQueryMDNByIMSISOAPRequest(String fileName,
			QueryMDNRequest queryMDNRequest) {
		String str = "";
		try {
			StringBuffer strs = new StringBuffer();
			InputStream is = this.getClass().getClassLoader()
					.getResourceAsStream(fileName);

			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line;
			while ((line = br.readLine()) != null) {
				strs.append(line);
			}
			br.close();
			is.close();
			str = strs.toString();
			Field[] fds = queryMDNRequest.getClass().getDeclaredFields();
			FiledUtils filUtils = new FiledUtils();
			for (Field fd : fds) {
				String filedName = fd.getName();
				String filedValue = filUtils.getFieldValue(queryMDNRequest,
						filedName);
				if (filedValue != null) {
					str = replaceQueryMDNByIMSISOAPRequest(str, filedName,
							filedValue);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str.replace("@", "");
	}

}
