package com.bravavik.mobile.client.crypto;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RsaSigner provides functionality for signing data using RSA and simple character shifting.
 *
 * Data is signed with a private key in PKCS#8 format and the SHA1WithRSA algorithm.
 */
public class RsaSigner {
	
	/** The signature algorithm used (RSA with SHA-1 hash). */
    public static final String SIGNATURE_ALGORITHM = "" + (char) 'S' + (char) 'H' + (char) 'A' + (char) 49 + (char) 'W' + (char) 'i' + (char) 't' + (char) 'h' + (char) 'R' + (char) 'S' + (char) 'A';
    
    /** The RSA encryption algorithm. */
    private static final String ALGORITHM = "" + (char) 82 + (char) 'S' + (char) 'A';
    
    public static String embeddedString = "NJJDehJCBEBOChlriljH:x1CBRFGBBTDBnBxhhKdBhFBBpHCBLiGWRnYMJ5oxB8V{YtZVFlt,G9VWdjI76uZ6FM0P,Bp53PiozLO7eFhkHPOvp1tCL7ZfpsgLwZbigHeKEJxJb5{0fO:nuKpgLOCz244N,zN8eQUyIYwhi,Ko8zJX9mKIXH7SEw6hOrOyNFZ[YFlk0EEd:6z,LopZ0FyNoYzo7V0BhNCBBFDhZCeSblhXtrZu[Ix6r[MlDvZmEQNTEKRrI8CrnGFgdQMvg6qFJKtIfv5QvmznYJKqKfoz::KNQEZY:WWH{zhFTwqSIXSvsH5LGd462qST1dFo1gilXiX:[l21PoxoGkCbKqwhdUHIqNxWxMSI8mv:Z2D,G,zS28oJFiDLDcUi8bnfRKCBOvNQWkok9WMQLLXSwzs9g2FLkH2yplKW9D2UM43kG:d8,p86ICmGirnElPFW60dlLRT7wy9p[weS,I0HKwEBQNDRREFO[fg4dU78xttvd[qfMH:z,uvCcEDyEe6N3Dl:Xygcr8xE1cvIqLfSLlM4wXo5OVpCWP8nCk3zd3U9gpRJQ3GBlBzMfy8oIm1z5yyVN3ryKZMo00R3t5l2ikUe:zydm,GFGY[hKUny5Q12V2gTzmI6Y7:tZF69k[y{IL5jcjULV0YBlBjMmgpxNDmHnnv90puv6o{Q5hYGbTzfX6Vkf0EMRJiLf5O5huxSjFzt{Gk5RbZqXGd6Ijv1KOhxt1vgeRc[UQmBlFB{32c2OuVKy8hZ,JVb5GYhE3,4DCIhzCtuQT8ruuSJ[jCnEWkuIlWKLbreQd4Bu2{UezNF[7J4XDimTo52rSQ8h>>";
    
	/**
     * Signs data using the RSA algorithm.
     * 
     * This method accepts a string and a private key in PKCS#8 format, signs the data with SHA1WithRSA,
     * and returns the Base64-encoded signature.
     * 
     * @param data the data to be signed.
     * @param privateKeyStr the private key in PKCS#8 format, encoded in Base64.
     * @return the Base64-encoded signature, or null if an error occurs.
     */
    public static String sign(final String data, final String privateKeyStr) {

        // The key string is decoded with Base64Util, so whitespace and line breaks in it are
        // ignored, and a malformed string makes decode return null. Any exception along the way is
        // printed and becomes a null return, and that includes the null case.
        try {
            
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Util.decode(privateKeyStr));
            KeyFactory keyf = KeyFactory.getInstance(ALGORITHM);
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initSign(priKey);
            // The data is signed as UTF-8 bytes, so a verifier must check those same bytes.
            signature.update(data.getBytes("utf-8"));
            byte[] signed = signature.sign();
            return Base64Util.encode(signed);

        } catch (Exception e) {
        	
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Converts an ASCII code to the corresponding character.
     * 
     * @param v the ASCII code of the character.
     * @return the corresponding character.
     */
    public static char toChar(final int v) {
    	
        // The cast keeps only the low 16 bits, so 65601 becomes 'A' (65).
        return (char) v;
    }

    /**
     * Converts a character to its ASCII code.
     * 
     * @param v the character to convert.
     * @return the ASCII code of the character.
     */
    public static int toInt(final char v) {
    	
        return v;
    }

    /**
     * Shifts each character of the string up by one ASCII value.
     * 
     * @param s the string to be modified.
     * @return the modified string with each character shifted up.
     */
    public static String shiftUp(final String s) {
    	
        StringBuffer sf = new StringBuffer("");
        char[] cs = s.toCharArray();
        for (char c : cs) {
        	
            int b = toInt(c);
            b = b + 1;
            sf.append("" + toChar(b));
        }
        return sf.toString();
    }

    /**
     * Shifts each character of the string down by one ASCII value.
     * 
     * @param s the string to be modified.
     * @return the modified string with each character shifted down.
     */
    public static String shiftDown(final String s) {
    	
        StringBuffer sf = new StringBuffer("");
        char[] cs = s.toCharArray();
        for (char c : cs) {
        	
            int b = toInt(c);
            b = b - 1;
            sf.append("" + toChar(b));
        }
        return sf.toString();
    }	    
}
