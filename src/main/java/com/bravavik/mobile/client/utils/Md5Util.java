/*
 * Computes upper-case hexadecimal MD5 digests of strings encoded as UTF-8.
 */
package com.bravavik.mobile.client.utils;

import java.security.MessageDigest;

public class Md5Util {
    /**
     * Each byte is masked to 0–255 and padded to two digits, so 0x0A becomes 0A and a 16-byte
     * digest gives 32 characters.
     */
    private static String toHex(byte[] buffer){
        String s="";
        String hex;
        for(int n=0;n<buffer.length;n++){

            hex=Integer.toHexString(buffer[n] & 0xff);
            if(hex.length()==1){
                s+="0"+hex;
            }
            else{
                s+=hex;
            }
        }
        return s.toUpperCase();
    }

    /**
     * Returns null if getting the digest or encoding the input throws.
     */
    public static String md5(String input){
        String s=null;
        try {
            MessageDigest alg=MessageDigest.getInstance("MD5");
            alg.update(input.getBytes("utf-8")); //utf-8
            byte[] bb=alg.digest();
            s=toHex(bb);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }
}
