package com.bravavik.mobile.client.crypto;

import it.sauronsoftware.base64.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * RSAKeyManager provides methods for generating RSA key pairs, loading keys from strings,
 * and encoding keys to Base64 strings.
 */
public class RsaKeyManager {

    /** The key size for RSA key generation (2048 bits). */
    public static final int KEY_SIZE = 2048;

    /** The RSA algorithm. */
    public static final String ALGORITHM = "" + (char) 'R' + (char) 'S' + (char) 'A';

    /** Name of the public key. */
    public static final String PUBLIC_KEY_NAME = "publicKey";

    /** Name of the private key. */
    public static final String PRIVATE_KEY_NAME = "privateKey";

    /** The character set used for encoding. */
    public static final String CHARSET = "" + (char) 'U' + (char) 84 + (char) 70 + (char) '-' + (char) 56;

    /** Option value "on". */
    public static final String OPTION_ON = "on";

    /** Option value "on". */
    public static final String OPTION_ENABLED = "on";

    /** KeyPairGenerator instance for generating RSA key pairs. */
    static KeyPairGenerator keyGene;

    /** KeyPair instance to hold the generated public and private key pair. */
    static KeyPair keyPair;

    /** The public key. */
    public static PublicKey publicKey;

    /** The private key. */
    public static PrivateKey privateKey;

    /** The public key as a string. */
    public static String base64Cipher;

    /** The private key as a string. */
    public static String privateKeyString;
        

    /** Byte array to hold the public key bytes. */
    static byte[] publicKeyBytes;
    
    /** X509EncodedKeySpec for the public key. */
    static X509EncodedKeySpec x509KeySpec;
    
    /** KeyFactory instance for public key operations. */
    static KeyFactory keyFactory;
    
    /** PublicKey instance to hold the parsed public key. */
    static PublicKey publicKeyObj;

    /** Byte array to hold the private key bytes. */
    static byte[] privateKeyBytes;
    
    /** PKCS8EncodedKeySpec for the private key. */
    static PKCS8EncodedKeySpec pkcs8KeySpec;
    
    /** KeyFactory instance for private key operations. */
    static KeyFactory keyFactory0;
    
    /** PrivateKey instance to hold the parsed private key. */
    static PrivateKey privateKeyObj;

    /** Byte array to hold encoded key bytes. */
    static byte[] keyBytes;
    
    /** String for a Base64-encoded key. */
    static String base64ByHex;

    /**
     * Generates a new RSA key pair.
     * 
     * This method initializes the KeyPairGenerator with the RSA algorithm and generates a key pair with a 
     * key size of 2048 bits. It assigns the generated public and private keys to the corresponding static fields.
     * If an exception occurs during key generation, it prints the stack trace.
     */
    public static void generateKeyPair() {
    	
        // On failure the stack trace is printed and the method returns normally. publicKey and
        // privateKey then keep their earlier values, which are null before the first success.
        try {
        	
            keyGene = KeyPairGenerator.getInstance(ALGORITHM);
            keyGene.initialize(KEY_SIZE);
            keyPair = keyGene.generateKeyPair();
            // The casts confirm the provider returned RSA keys. The fields keep the wider
            // PublicKey and PrivateKey types.
            publicKey = (RSAPublicKey) keyPair.getPublic();
            privateKey = (RSAPrivateKey) keyPair.getPrivate();

        } catch (Exception e) {
        	
            e.printStackTrace();
        }
    }

    /**
     * Loads a {@link PublicKey} from a Base64-encoded string.
     * 
     * This method decodes the Base64-encoded string to obtain the raw byte array representation of the public key.
     * It then uses an X509EncodedKeySpec and a KeyFactory to generate a {@link PublicKey} from the byte array.
     * 
     * @param base64 the Base64-encoded string representing the public key.
     * @return the {@link PublicKey} object generated from the Base64-encoded string.
     * @throws Exception if an error occurs during key decoding or key generation.
     */
    public static synchronized PublicKey loadPublicKey(final String base64) throws Exception {
    	
        // The input must be the Base64 of an X.509 public key, which is the form encodeKey writes
        // for a public key. The method is synchronized because each step stores into static fields
        // shared by all callers.
        publicKeyBytes = Base64.decode(base64.getBytes(CHARSET));
        x509KeySpec = new X509EncodedKeySpec(publicKeyBytes);
        keyFactory = KeyFactory.getInstance(ALGORITHM);
        publicKeyObj = keyFactory.generatePublic(x509KeySpec);
        return publicKeyObj;
    }

    /**
     * Loads a {@link PrivateKey} from a Base64-encoded string.
     * 
     * This method decodes the Base64-encoded string to obtain the raw byte array representation of the private key.
     * It then uses a PKCS#8 encoded key specification and a KeyFactory to generate a {@link PrivateKey} from the byte array.
     * 
     * @param base64 the Base64-encoded string representing the private key.
     * @return the {@link PrivateKey} object generated from the Base64-encoded string.
     * @throws Exception if an error occurs during key decoding or key generation.
     */
    public static synchronized PrivateKey loadPrivateKey(final String base64) throws Exception {
    	
        // The input must be the Base64 of a PKCS#8 key, which is the form encodeKey writes for an
        // RSA private key.
        privateKeyBytes = Base64.decode(base64.getBytes(CHARSET));
        pkcs8KeySpec = new PKCS8EncodedKeySpec(privateKeyBytes);
        keyFactory0 = KeyFactory.getInstance(ALGORITHM);
        privateKeyObj = keyFactory0.generatePrivate(pkcs8KeySpec);
        return privateKeyObj;
    }

    /**
     * Encodes a {@link Key} to a Base64-encoded string.
     * 
     * This method retrieves the encoded form of the key and converts it to a Base64-encoded string.
     * 
     * @param key the {@link Key} object to be encoded.
     * @return the Base64-encoded string representation of the key.
     * @throws Exception if an error occurs during key encoding.
     */
    public static String encodeKey(final Key key) throws Exception {
    	
        // getEncoded gives X.509 for public keys and PKCS#8 for private keys. The result can
        // therefore go straight back into loadPublicKey or loadPrivateKey.
        keyBytes = key.getEncoded();
        return new String(Base64.encode(keyBytes), CHARSET);
    }
}
