/*
 * Turns input streams into byte arrays or text, and text into a byte stream.
 */
package com.bravavik.mobile.client.utils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
*
* 流工具类，将流转换为byte数组或字符串
*
*/
public class IOUtils {
 /**
		*
		* @param inStream
		* 输入流
		* @return 字节数组
		* @throws Exception
		*/
 public static byte[] readStream(InputStream inStream) throws Exception {
  byte[] buffer = new byte[1024];
  int len = -1;
  ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
  // Reads in 1024-byte chunks until read returns -1 and keeps every byte. The input stream is left
  // open for the caller to close.
  while ((len = inStream.read(buffer)) != -1) {
   outSteam.write(buffer, 0, len);
  }
  outSteam.close();
  return outSteam.toByteArray();
 }

 public static String convertStreamToString(InputStream is) {
	 
  try {
   // Decodes as UTF-8 and joins lines with no separator, so "a\nb" becomes "ab". Any exception
   // prints a stack trace and returns null.
   BufferedReader reader = new BufferedReader(new InputStreamReader(is,
     "UTF-8"));
   StringBuffer sb = new StringBuffer();
   String line = null;
   while ((line = reader.readLine()) != null) {
    sb.append(line);
   }
   return sb.toString();
  } catch (Exception e) {
   e.printStackTrace();
   try {
    return null;
   } catch (Exception e2) {
    
   }
  }
  
  return null;
 }

 /**
  * String转换为InputStream
  * @param sInputString
  * @return
  */
 public static InputStream convertStringToStream(String sInputString) {
  
  ByteArrayInputStream tInputStringStream = null;
  
  // Null, empty or whitespace-only text gives null instead of an empty stream.
  if (sInputString != null && !sInputString.trim().equals("")) {
   
   try{
    // getBytes() with no argument encodes with the platform default charset, not a fixed UTF-8.
    tInputStringStream = new ByteArrayInputStream(sInputString
      .getBytes());
   }catch(Exception e){
    e.printStackTrace();
   }
  }
  return tInputStringStream;
 }

}
