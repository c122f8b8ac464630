/*
 * Builds signed request parameters and URLs. signParams and buildSignedUrl add appkey, v and
 * format from ConfigUtil plus a millisecond timestamp to the caller's map. sign computes a
 * signature over the non-empty parameters, and buildQuery joins parameters into a query string.
 * signParams also records its timestamp and signature in static fields shared by all callers and
 * read by getLastSignature.
 */
package com.bravavik.mobile.client.utils;

import android.text.TextUtils;

import com.bravavik.mobile.client.crash.AppLog;
import com.bravavik.mobile.client.crypto.RsaSigner;
import com.bravavik.mobile.client.sign.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class UrlBuilder {
	
 private static String lastSignature = null;
 private static String lastTimestamp=null;
  /**
   * Map转化为get请求Url
   */
  public static String buildQuery(Map<String, String> map, List<NameValuePair> params) {
    StringBuffer sb = new StringBuffer();
    // A null map with a list joins every pair in list order, so a=1 and b=2 give a=1&b=2.
    // Otherwise the map is used, skipping null or empty values.
    if (map == null && params != null) {
      int size = params.size();
      for (int i = 0; i < size; i++) {
        NameValuePair param = params.get(i);
        sb.append(param.name).append("=").append(param.value);

        if (i < size - 1) {
          sb.append("&");
        }
      }

    } else {                
      int k = 0;
      for (String m : map.keySet()) {
        if (TextUtils.isEmpty(map.get(m))) {
          continue;
        }
        k++;
        sb.append(m).append("=").append(map.get(m).toString());
        if (k < map.keySet().size()) {
          sb.append("&");
        }
      }
    }
    return sb.toString();
  }

  /**
   * Signs the sorted non-empty parameters; returns null if signing fails.
   */
  public static String sign(Map<String, String> map) {

    // The remaining pairs are sorted by NameValuePair's ordering, so the signed text does not
    // depend on the map's iteration order.
    List<NameValuePair> list = new ArrayList<NameValuePair>();
    for (String m : map.keySet()) {
      if (TextUtils.isEmpty(map.get(m))) {
        continue;
      }
      list.add(new NameValuePair(m, map.get(m).toString()));
    }

    Collections.sort(list);

    String buff = buildQuery(null, list);

    try {      
        // If decoding throws, buff keeps the undecoded query.
        buff= URLDecoder.decode(buff, "UTF-8");
      } catch (UnsupportedEncodingException e) {        
        e.printStackTrace();
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      }



    if (buff != null) {
      try {
        // The decoded query is URL-encoded, hashed to upper-case hex MD5 and signed with
        // RsaSigner. The signature is then URL-encoded so it can go straight into a query string,
        // and any exception here gives null.
        String md5 = Md5Util.md5(URLEncoder.encode(buff, "UTF-8"));

        String temp = RsaSigner.sign(md5,
            RsaSigner.shiftDown(RsaSigner.embeddedString));        
        

        return URLEncoder.encode(temp, "utf-8");
      } catch (final Exception es) {

      }

    }
    return null;
  }

  /**
   * Adds to and changes the caller's map. With a null map it returns the signature from the
   * previous call.
   */
  public static String signParams(Map<String, String> map) {
    if (map != null) {

      String appkey = ConfigUtil.getInstance().getProperty("appkey");
      String v = ConfigUtil.getInstance().getProperty("v");
      String format = ConfigUtil.getInstance().getProperty("format");

      map.put("appkey", appkey);
      map.put("v", v);
      map.put("format", format);      

      lastTimestamp = (new Date().getTime())+"";
      
      map.put("timestamp",lastTimestamp);
      

      lastSignature = UrlBuilder.sign(map);
    }
    return lastSignature;
  }    

  public static String buildSignedUrl(String url, Map<String, String> map) {

    if (map != null) {

      String appkey = ConfigUtil.getInstance().getProperty("appkey");
      String v = ConfigUtil.getInstance().getProperty("v");
      String format = ConfigUtil.getInstance().getProperty("format");
      
      

      map.put("appkey", appkey);
      map.put("v", v);      
      map.put("format", format);
      
      

      map.put("timestamp", (new Date().getTime())+"");
      // sig is added after signing, so the signature covers only the other parameters. A null
      // signature is dropped by buildQuery as empty.
      map.put("sig", UrlBuilder.sign(map));      

      url = url + "?" + UrlBuilder.buildQuery(map, null);
    }
    AppLog.warn(url);
    return url;
  }

  /**
   * Only signParams updates this value; buildSignedUrl does not.
   */
  public static String getLastSignature() {
    return lastSignature;
  }    

}
