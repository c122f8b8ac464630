package com.bravavik.mobile.client.crypto;

import com.bravavik.mobile.client.utils.IOUtils;

import it.sauronsoftware.base64.Base64;

import java.io.InputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA encryption.
 *
 * This class handles RSA encryption and decryption operations using public and private keys.
 * It supports loading keys from strings or input streams, encrypting and decrypting messages, 
 * and converting between byte arrays and strings.
 */
public class RsaMessageCipher {
	
	/** Byte array for encrypted data. */
    static byte[] encryptedData;
    
    /** Byte array for decrypted data. */
    static byte[] decryptedData;
    
    /** Byte array buffer. */
    static byte[] rawBytes;
    
    /** X509EncodedKeySpec used for handling the public key encoding. */
    static X509EncodedKeySpec x509KeySpec;
    
    /** KeyFactory used for generating keys. */
    static KeyFactory keyFactory;
    
    /** Public key used for encryption. */
    static PublicKey publicKey;
    
    /** PKCS8EncodedKeySpec used for handling the private key encoding. */
    static PKCS8EncodedKeySpec pkcs8KeySpec;
    
    /** KeyFactory used for generating keys. */
    static KeyFactory keyFactory0;
    
    /** Private key used for decryption. */
    static PrivateKey privateKey;
    
    /** Base64 encoded public key as a String, loaded from an InputStream. */
    private static String rawCipherB64;
    
    /** Base64 encoded private key as a String, loaded from an InputStream. */
    private static String privateKeyStr;
    
    /** Flag indicating whether encryption is enabled. */
    private static String encryptionEnabled = "" + (char) 111 + (char) 'n';
    
    /** Cipher instance used for RSA encryption and decryption operations. */
    private static Cipher cipher;

    static {
    	
        // This runs once when the class loads. If getInstance fails, the error is only printed and
        // cipher stays null, so every later call that uses it throws NullPointerException.
        try {
        	
            cipher = Cipher.getInstance("" + (char) 82 + (char) 'S' + (char) 'A');
            
        } catch (NoSuchAlgorithmException e) {
        	
            e.printStackTrace();
            
        } catch (NoSuchPaddingException e) {
        	
            e.printStackTrace();
        }
    }

    /**
     * Loads a public key from a base64 encoded string.
     * 
     * @param base64 the base64 encoded public key string.
     * @return the loaded PublicKey.
     * @throws Exception if there is an error while processing the key.
     */
    public static synchronized PublicKey loadPublicKey(final String base64) throws Exception {
    	
        // The key text is taken as UTF-8 bytes and Base64-decoded into an X.509 key spec. The
        // method is synchronized because the results go into static fields shared with every other
        // caller.
        x509KeySpec = new X509EncodedKeySpec(Base64.decode(base64.getBytes("utf-8")));
        keyFactory = KeyFactory.getInstance("" + (char) 'R' + (char) 'S' + (char) 'A');
        publicKey = keyFactory.generatePublic(x509KeySpec);
        return publicKey;
    }

    /**
     * Loads a private key from a base64 encoded string.
     * 
     * @param base64 the base64 encoded private key string.
     * @return the loaded PrivateKey.
     * @throws Exception if there is an error while processing the key.
     */
    public static synchronized PrivateKey loadPrivateKey(final String base64) throws Exception {
    	
        // The key text is taken as UTF-8 bytes and Base64-decoded into a PKCS#8 key spec, under
        // the same class lock as loadPublicKey.
        pkcs8KeySpec = new PKCS8EncodedKeySpec(Base64.decode(base64.getBytes("utf-8")));
        keyFactory0 = KeyFactory.getInstance("" + (char) 'R' + (char) 'S' + (char) 'A');
        privateKey = keyFactory0.generatePrivate(pkcs8KeySpec);
        return privateKey;
    }

    /**
     * Encrypts the given string message using the provided public key.
     * 
     * @param publicKey the PublicKey to use for encryption.
     * @param msg the plain text message to be encrypted.
     * @return the encrypted byte array.
     * @throws Exception if there is an error during encryption.
     */
    private static synchronized byte[] encryptBytes(final PublicKey publicKey, final String msg) throws Exception {
    	
        // The shared cipher is re-initialized on each call and the result goes into the static
        // encryptedData, which is why this method locks the class. When encryptionEnabled is not
        // "on", the message's UTF-8 bytes come back unencrypted.
        if (encryptionEnabled.equals("on")) {
        	
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            encryptedData = cipher.doFinal(msg.getBytes("utf-8"));
            
        } else {
        	
            encryptedData = msg.getBytes("utf-8");
        }
        
        return encryptedData;
    }

    /**
     * Encrypts the given string message and returns the encrypted message as a base64 encoded string.
     * 
     * @param publicKey the PublicKey to use for encryption.
     * @param msg the plain text message to be encrypted.
     * @return the encrypted message as a base64 encoded string.
     * @throws Exception if there is an error during encryption.
     */
    public static synchronized String encrypt(final PublicKey publicKey, final String msg) throws Exception {
    	
        // encryptBytes reports through encryptedData rather than through its return value. Both
        // methods lock the class and the lock is reentrant, so no other thread can replace
        // encryptedData before it is read here.
        encryptBytes(publicKey, msg);
        if (encryptedData != null) {
            if (encryptionEnabled.equals("on")) {
                // Ciphertext is binary, so it is Base64-encoded. The other branch hands the
                // message text back as it came in.
                return new String(Base64.encode(encryptedData), "utf-8");
            } else {
                return new String(encryptedData, "utf-8");
            }
        }
        return null;
    }

    /**
     * Encrypts the given string message using a public key loaded from a base64 encoded string.
     * 
     * @param rawCipherB64 the base64 encoded public key.
     * @param msg the plain text message to be encrypted.
     * @return the encrypted byte array.
     * @throws Exception if there is an error during encryption.
     */
    private static byte[] encryptBytes(final String rawCipherB64, final String msg) throws Exception {
    	
        // The key is parsed again on every call.
        return encryptBytes(loadPublicKey(rawCipherB64), msg);
    }

    /**
     * Encrypts the given string message and returns the encrypted message as a base64 encoded string.
     * 
     * @param rawCipherB64 the base64 encoded public key.
     * @param msg the plain text message to be encrypted.
     * @return the encrypted message as a base64 encoded string.
     * @throws Exception if there is an error during encryption.
     */
    public static String encrypt(final String rawCipherB64, final String msg) throws Exception {
    	
        return encrypt(loadPublicKey(rawCipherB64), msg);
    }

    /**
     * Encrypts the given string message using a public key loaded from an InputStream.
     * 
     * @param pubCipherInputStream the InputStream containing the base64 encoded public key.
     * @param msg the plain text message to be encrypted.
     * @return the encrypted byte array.
     * @throws Exception if there is an error during encryption.
     */
    private static byte[] encryptBytes(final InputStream pubCipherInputStream, final String msg) throws Exception {
    	
        // The key text is stored in the static rawCipherB64 before use, and it stays there after
        // the call.
        rawCipherB64 = IOUtils.convertStreamToString(pubCipherInputStream);
        return encryptBytes(rawCipherB64, msg);
    }

    /**
     * Encrypts the given string message and returns the encrypted message as a base64 encoded string.
     * 
     * @param pubCipherInputStream the InputStream containing the base64 encoded public key.
     * @param msg the plain text message to be encrypted.
     * @return the encrypted message as a base64 encoded string.
     * @throws Exception if there is an error during encryption.
     */
    public static String encrypt(final InputStream pubCipherInputStream, final String msg) throws Exception {
    	
        // The key text is stored in the static rawCipherB64 before use, and it stays there after
        // the call.
        rawCipherB64 = IOUtils.convertStreamToString(pubCipherInputStream);
        return encrypt(rawCipherB64, msg);
    }

    /**
     * Decrypts the given base64 encoded message using the provided private key.
     * 
     * @param privateKey the PrivateKey to use for decryption.
     * @param msg the encrypted message to be decrypted.
     * @return the decrypted byte array.
     * @throws Exception if there is an error during decryption.
     */
    private static synchronized byte[] decryptBytes(final PrivateKey privateKey, final String msg) throws Exception {
    	
        // When encryptionEnabled is "on", msg is Base64-decoded and then decrypted with the given
        // key. Otherwise its UTF-8 bytes are returned as they are, which matches what encryptBytes
        // produces in that mode.
        if (encryptionEnabled.equals("on")) {

            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            if (encryptionEnabled.equals("on")) {
                decryptedData = cipher.doFinal(Base64.decode(msg.getBytes("utf-8")));
            } else {
                decryptedData = cipher.doFinal(msg.getBytes("utf-8"));
            }

        } else {

            if (encryptionEnabled.equals("on")) {

                decryptedData = Base64.decode(msg.getBytes("utf-8"));

            } else {

                decryptedData = msg.getBytes("utf-8");
            }
        }

        return decryptedData;
    }

    /**
     * Decrypts the given message and returns the decrypted message as a string.
     * 
     * @param privateKey the PrivateKey to use for decryption.
     * @param msg the encrypted message to be decrypted.
     * @return the decrypted message as a string.
     * @throws Exception if there is an error during decryption.
     */
    public static synchronized String decrypt(final PrivateKey privateKey, final String msg) throws Exception {
    	
        // Like encrypt, this reads the result back from the static decryptedData while holding the
        // class lock.
        decryptBytes(privateKey, msg);
        if (decryptedData != null) {
        	
            // No charset is passed, so the bytes are decoded with the platform default.
            return new String(decryptedData);
        }
        return null;
    }

    /**
     * Decrypts the given string message using a private key loaded from a base64 encoded string.
     * 
     * @param privateKeyStr the base64 encoded private key.
     * @param msg the encrypted message to be decrypted.
     * @return the decrypted byte array.
     * @throws Exception if there is an error during decryption.
     */
    private static byte[] decryptBytes(final String privateKeyStr, final String msg) throws Exception {
    	
        return decryptBytes(loadPrivateKey(privateKeyStr), msg);
    }

    /**
     * Decrypts the given message and returns the decrypted message as a string.
     * 
     * @param privateKeyStr the base64 encoded private key.
     * @param msg the encrypted message to be decrypted.
     * @return the decrypted message as a string.
     * @throws Exception if there is an error during decryption.
     */
    public static String decrypt(final String privateKeyStr, final String msg) throws Exception {
    	
        return decrypt(loadPrivateKey(privateKeyStr), msg);
    }

    /**
     * Decrypts the given string message using a private key loaded from an InputStream.
     * 
     * @param privCipherInputStream the InputStream containing the base64 encoded private key.
     * @param msg the encrypted message to be decrypted.
     * @return the decrypted byte array.
     * @throws Exception if there is an error during decryption.
     */
    private static byte[] decryptBytes(final InputStream privCipherInputStream, final String msg) throws Exception {
    	
        // The key text is stored in the static privateKeyStr before use, and it stays there after
        // the call.
        privateKeyStr = IOUtils.convertStreamToString(privCipherInputStream);
        return decryptBytes(privateKeyStr, msg);
    }

    /**
     * Decrypts the given message and returns the decrypted message as a string.
     * 
     * @param privCipherInputStream the InputStream containing the base64 encoded private key.
     * @param msg the encrypted message to be decrypted.
     * @return the decrypted message as a string.
     * @throws Exception if there is an error during decryption.
     */
    public static String decrypt(final InputStream privCipherInputStream, final String msg) throws Exception {
    	
        privateKeyStr = IOUtils.convertStreamToString(privCipherInputStream);
        return decrypt(privateKeyStr, msg);
    }
}
