/*
 * Turns SOAP reply text into domain objects. Each parse method first un-escapes the reply with
 * replaceEscape, so XML carried as escaped text inside the SOAP body becomes real elements. It
 * then walks the result with a pull parser and copies the text of known element names into
 * setters. Parsing stops at the first error; fields read before it keep their values, and the
 * partly filled object is returned instead of an exception.
 */
package com.bravavik.mobile.client.payment.service;

import android.util.Xml;

import com.bravavik.mobile.client.domain.OrderResponseBody;
import com.bravavik.mobile.client.domain.QueryMDNResponse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class ResponseBodyParse {

	public static final String AMP = "&amp;";//&
	public static final String LT = "&lt;";//<
	public static final String GT = "&gt;";//>
	public static final String QUOT = "&quot;";//"

	/**
	 * Element names are matched exactly and case-sensitively wherever they appear, and unknown
	 * elements are skipped. If a name occurs twice, the later text overwrites the earlier.
	 */
	public OrderResponseBody parseOrderResponse(String saopResponseBody) {
		OrderResponseBody orderResponseBody = new OrderResponseBody();
		String str;
		try {
			// A null reply throws inside replaceEscape and is caught below, so the caller gets an
			// OrderResponseBody with no fields set.
			str = replaceEscape(saopResponseBody);

			// getBytes() uses the platform default charset, which has to agree with the UTF-8
			// declared to setInput for non-ASCII text to come through unchanged.
			byte[] b = str.getBytes();
			InputStream is = new ByteArrayInputStream(b, 0, b.length);

			XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
			parser.setInput(is, "UTF-8"); // 设置输入流 并指明编码方式

			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if ("RESPONSECODE".equals(name)) {
						// nextText returns the element's text and leaves the parser on its end
						// tag, so the following next() moves past it. An element that has child
						// elements makes nextText throw, which ends the parse. For example,
						// <RESPONSECODE>0</RESPONSECODE> sets RESPONSECODE to "0".
						orderResponseBody.setRESPONSECODE(parser.nextText());
					} else if ("RESPONSECONTENT".equals(name)) {
						orderResponseBody.setRESPONSECONTENT(parser.nextText());
					} else if ("PARTNERID".equals(name)) {
						orderResponseBody.setPARTNERID(parser.nextText());
					} else if ("PARTNERNAME".equals(name)) {
						orderResponseBody.setPARTNERNAME(parser.nextText());
					} else if ("PRODUCTNO".equals(name)) {
						orderResponseBody.setPRODUCTNO(parser.nextText());
					} else if ("PARTNERORDERID".equals(name)) {
						orderResponseBody.setPARTNERORDERID(parser.nextText());
					} else if ("ORDERID".equals(name)) {
						orderResponseBody.setORDERID(parser.nextText());
					} else if ("TXNAMOUNT".equals(name)) {
						orderResponseBody.setTXNAMOUNT(parser.nextText());
					} else if ("RATING".equals(name)) {
						orderResponseBody.setRATING(parser.nextText());
					} else if ("GOODSNAME".equals(name)) {
						orderResponseBody.setGOODSNAME(parser.nextText());
					} else if ("GOODSCOUNT".equals(name)) {
						orderResponseBody.setGOODSCOUNT(parser.nextText());
					} else if ("SIG".equals(name)) {
						orderResponseBody.setSIG(parser.nextText());
					}
					break;
				}
				eventType = parser.next();
			}

		} catch (Exception e) {
			// The error is only printed; the method still returns whatever was filled in before
			// it.
			e.printStackTrace();
		}
		return orderResponseBody;
	}
	
	/**
	 * Follows the same flow as parseOrderResponse, for the Result, DeviceNo, MDN, Status and
	 * Extension elements of an MDN query reply. These names are mixed case and must match exactly.
	 */
	public QueryMDNResponse parseQueryMDNByIMSIResponse(String saopResponseBody){
		QueryMDNResponse queryMDNResponse = new QueryMDNResponse();
		String str;
		try {
			str = replaceEscape(saopResponseBody);

			byte[] b = str.getBytes();
			InputStream is = new ByteArrayInputStream(b, 0, b.length);

			XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
			parser.setInput(is, "UTF-8"); // 设置输入流 并指明编码方式

			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if ("Result".equals(name)) {
						queryMDNResponse.setResult(parser.nextText());
					} else if ("DeviceNo".equals(name)) {
						queryMDNResponse.setDeviceNo(parser.nextText());
					} else if ("MDN".equals(name)) {
						queryMDNResponse.setMDN(parser.nextText());
					} else if ("Status".equals(name)) {
						queryMDNResponse.setStatus(parser.nextText());
					} else if ("Extension".equals(name)) {
						queryMDNResponse.setExtension(parser.nextText());
					}
					break;
				}
				eventType = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return queryMDNResponse;
	}
	

	/**
	 * Only &lt;, &gt; and &quot; are turned back into characters here. &amp; is left in place for
	 * the pull parser to resolve to &.
	 */
	private String replaceEscape(String str) {
		StringBuffer sb = new StringBuffer();
		// The escaped XML declaration is removed first, while it still has its escaped form. After
		// un-escaping it would be a real <?xml ...?> declaration in the middle of the document,
		// which XML does not allow and the parser would reject.
		String strR = str.replace(
				"&lt;?xml version=&quot;1.0&quot; encoding=&quot;UTF-8&quot;?&gt;", "");
		strR = strR.replace("&lt;", "<");
		strR = strR.replace("&gt;", ">");
		strR = strR.replace("&quot;", "\"");
		sb.append(strR);
		return sb.toString();
	}
}
