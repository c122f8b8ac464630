package com.bravavik.mobile.client.crypto;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption and decryption.
 *
 * This class provides methods for encrypting and decrypting data using the RSA algorithm. It supports operations with public and private keys, including key loading, encryption, decryption, and signing.
 */
public abstract class RsaCipher {

	/** The RSA algorithm. */
	private static final String ALGORITHM = "RSA";

	/** The RSA transformation string. */
	private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

	/** Public key bytes loaded from file or stream. */
	private static byte[] publicKeyBytes = null;

	/** Private key bytes loaded from file. */
	private static byte[] privateKeyBytes = null;

	/** The character set used for encoding. */
	private static String CHARSET = "UTF-8";

	/**
	 * Reads the content of a file and returns it as a byte array.
	 *
	 * @param fileName the path of the file to read
	 * @return the byte array containing the file's content
	 * @throws Exception if an I/O error occurs
	 */
	private static byte[] readFile(final String fileName) throws Exception {

		FileInputStream fin = new FileInputStream(fileName);
		BufferedInputStream bin = new BufferedInputStream(fin);
		byte[] data = new byte[bin.available()];
		bin.read(data);
		bin.close();
		return data;
	}

	/**
	 * Reads the content of an input stream and returns it as a byte array.
	 *
	 * @param in the input stream to read from
	 * @return the byte array containing the stream's content
	 * @throws Exception if an I/O error occurs
	 */
	private static byte[] readStream(final InputStream in) throws Exception {

		// Reads to the end of the stream and then closes it. Closing the BufferedInputStream also
		// closes the caller's stream.
		BufferedInputStream bin = new BufferedInputStream(in);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = bin.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		bin.close();
		return out.toByteArray();
	}

	/**
	 * Converts a byte array to a hexadecimal string.
	 *
	 * @param buffer the byte array to convert
	 * @return the hexadecimal string representation of the byte array
	 */
	private static String toHex(final byte[] buffer) {

		// Each byte becomes two upper-case hex digits. The padding keeps single-digit values two
		// wide, so 0x0A becomes "0A" rather than "A", and the output always has twice as many
		// characters as there are input bytes.
		String result = "";
		for (int i = 0; i < buffer.length; i++) {
			String hex = Integer.toHexString(0xFF & buffer[i]);
			if (hex.length() == 1) {
				result = result + "0" + hex;
			} else {
				result = result + hex;
			}
		}
		return result.toUpperCase();
	}

	/**
	 * Converts a hexadecimal string back to a byte array.
	 *
	 * @param buffer the hexadecimal string to convert
	 * @return the byte array representation of the hexadecimal string
	 */
	private static byte[] fromHex(final String buffer) {

		// Expects pairs of upper-case digits, as toHex writes them. An odd trailing character is
		// dropped because len / 2 rounds down.
		int len = buffer.length();
		byte[] result = new byte[len / 2];
		char[] chars = buffer.toCharArray();
		for (int i = 0; i < result.length; i++) {
			result[i] = (byte) ((hexDigitValue(chars[i * 2]) << 4) | hexDigitValue(chars[i * 2 + 1]));
		}
		return result;
	}

	/**
	 * Returns the numeric value of a hexadecimal digit.
	 *
	 * @param c the hexadecimal character
	 * @return the numeric value of the hexadecimal character
	 */
	private static byte hexDigitValue(final char c) {

		// indexOf gives -1 for any character outside '0'-'9' and 'A'-'F', and that includes
		// lower-case digits.
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	/**
	 * Loads a public key from a file.
	 *
	 * @param fileName the path of the file containing the public key
	 * @throws Exception if an I/O error occurs
	 */
	public static void loadPublicKeyFile(final String fileName) throws Exception {

		// The key bytes go into a static field shared by every caller. Loading replaces the key
		// for all later calls that use the loaded key. The bytes must be an X.509 encoding,
		// because the public-key methods parse them that way.
		publicKeyBytes = readFile(fileName);
	}

	/**
	 * Loads a public key from an input stream.
	 *
	 * @param in the input stream to read the public key from
	 * @throws Exception if an I/O error occurs
	 */
	public static void loadPublicKey(final InputStream in) throws Exception {

		publicKeyBytes = readStream(in);
	}

	/**
	 * Loads a private key from a file.
	 *
	 * @param fileName the path of the file containing the private key
	 * @throws Exception if an I/O error occurs
	 */
	public static void loadPrivateKeyFile(final String fileName) throws Exception {

		// The bytes must be PKCS#8, because the private-key methods parse them that way.
		privateKeyBytes = readFile(fileName);
	}

	/**
	 * Returns the loaded public key as a byte array.
	 *
	 * @return the public key byte array
	 */
	public static byte[] getPublicKey() {

		// Returns the stored array itself, which is null until a load method has run.
		return publicKeyBytes;
	}

	/**
	 * Returns the loaded private key as a byte array.
	 *
	 * @return the private key byte array
	 */
	public static byte[] getPrivateKey() {

		return privateKeyBytes;
	}

	/**
	 * Signs a message using MD5 digest and RSA private key encryption.
	 *
	 * @param message the message to sign
	 * @return the hexadecimal representation of the signed message
	 * @throws Exception if an error occurs during signing
	 */
	public static String sign(final String message) throws Exception {

		// The signature is the 32-character upper-case hex MD5 of the message's UTF-8 bytes. That
		// text is encrypted with the loaded private key and hex-encoded, and verifyDigest reverses
		// the steps with the public key.
		return encryptPrivateToHex(md5Hex(message));
	}

	/**
	 * Verifies a hex-encoded signature of a message with the loaded public key.
	 *
	 * @param message the message to verify
	 * @param signature the hexadecimal signature to decrypt and compare with
	 * @return true if the decrypted signature matches the message's MD5 hash, false otherwise
	 * @throws Exception if an error occurs during verification
	 */
	public static boolean verifyDigest(final String message, final String signature) throws Exception {

		// The comparison is case-sensitive. It relies on both sides coming from toHex, which
		// always writes upper case.
		return md5Hex(message).equals(decryptPublicFromHex(signature));
	}

	/**
	 * Always returns false.
	 *
	 * @param message the message
	 * @param digest the digest
	 * @param publicKey the public key
	 * @return false, always
	 * @throws Exception if an error occurs
	 */
	public static boolean verifyUnsupported(final String message, final String digest, final String publicKey)
			throws Exception {

		// Returns false whatever the arguments are, and none of them is read.
		return false;
	}

	/**
	 * Verifies the signature of a message using a public key.
	 *
	 * @param message the message
	 * @param signature the signature
	 * @param publicKey the public key
	 * @return true if the signature is valid, false otherwise
	 * @throws Exception if an error occurs during verification
	 */
	public static boolean verifySignature(final String message, final String signature, final byte[] publicKey)
			throws Exception {

		return md5Hex(message).equals(decryptPublicFromHex(signature, publicKey));
	}

	/**
	 * Computes the MD5 digest of a given byte array.
	 *
	 * @param data the input data
	 * @return the MD5 digest of the input data
	 * @throws Exception if an error occurs during hashing
	 */
	private static byte[] md5(final byte[] data) throws Exception {

		// MD5 gives 16 bytes, which toHex turns into 32 characters.
		MessageDigest md5Digest = MessageDigest.getInstance("MD5");
		return md5Digest.digest(data);
	}

	/**
	 * Computes the MD5 digest of a given string and returns it as a hexadecimal string.
	 *
	 * @param message the input string
	 * @return the MD5 digest of the input string in hex format
	 * @throws Exception if an error occurs during hashing
	 */
	private static String md5Hex(final String message) throws Exception {

		return toHex(md5(message.getBytes(CHARSET)));
	}

	/**
	 * Decrypts data using the RSA private key.
	 *
	 * @param data the encrypted data
	 * @return the decrypted data
	 * @throws Exception if an error occurs during decryption
	 */
	public static byte[] decryptPrivate(final byte[] data) throws Exception {

		return decryptPrivate(data, privateKeyBytes);
	}

	/**
	 * Decrypts hexadecimal-encoded data using the RSA private key.
	 *
	 * @param data the hexadecimal encoded encrypted data
	 * @return the decrypted data as a string
	 * @throws Exception if an error occurs during decryption
	 */
	public static String decryptPrivateFromHex(final String data) throws Exception {

		return new String(decryptPrivate(fromHex(data), privateKeyBytes), CHARSET);
	}

	/**
	 * Decrypts data using a provided RSA private key.
	 *
	 * @param data the encrypted data
	 * @param privateKey the private key
	 * @return the decrypted data
	 * @throws Exception if an error occurs during decryption
	 */
	public static byte[] decryptPrivate(final byte[] data, final byte[] privateKey) throws Exception {

		// The key is parsed fresh and a new Cipher is made on each call, so calls share no Cipher
		// state. With PKCS#1 padding, data must be exactly one block the size of the modulus, for
		// example 256 bytes for a 2048-bit key.
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(privateKey);
		KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
		PrivateKey privKey = keyFactory.generatePrivate(pkcs8KeySpec);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, privKey);
		return cipher.doFinal(data);
	}

	/**
	 * Decrypts data using the loaded RSA public key.
	 *
	 * @param data the encrypted data
	 * @return the decrypted data
	 * @throws Exception if an error occurs during decryption
	 */
	public static byte[] decryptPublic(final byte[] data) throws Exception {

		return decryptPublic(data, publicKeyBytes);
	}

	/**
	 * Decrypts hexadecimal-encoded data using the loaded RSA public key.
	 *
	 * @param data the hexadecimal encoded encrypted data
	 * @return the decrypted data as a string
	 * @throws Exception if an error occurs during decryption
	 */
	public static String decryptPublicFromHex(final String data) throws Exception {

		return new String(decryptPublic(fromHex(data), publicKeyBytes), CHARSET);
	}

	/**
	 * Decrypts hexadecimal-encoded data using a provided RSA public key.
	 *
	 * @param data the hexadecimal encoded encrypted data
	 * @param publicKey the public key
	 * @return the decrypted data as a string
	 * @throws Exception if an error occurs during decryption
	 */
	public static String decryptPublicFromHex(final String data, final byte[] publicKey) throws Exception {

		return new String(decryptPublic(fromHex(data), publicKey), CHARSET);
	}

	/**
	 * Decrypts data using a provided RSA public key.
	 *
	 * @param data the encrypted data
	 * @param publicKey the public key
	 * @return the decrypted data
	 * @throws Exception if an error occurs during decryption
	 */
	public static byte[] decryptPublic(final byte[] data, final byte[] publicKey) throws Exception {

		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKey);
		KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
		PublicKey pubKey = keyFactory.generatePublic(x509KeySpec);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, pubKey);
		return cipher.doFinal(data);
	}

	/**
	 * Encrypts data using the loaded RSA public key.
	 *
	 * @param data the data to encrypt
	 * @return the encrypted data
	 * @throws Exception if an error occurs during encryption
	 */
	public static byte[] encryptPublic(final byte[] data) throws Exception {

		return encryptPublic(data, publicKeyBytes);
	}

	/**
	 * Encrypts a string using the loaded RSA public key and returns the result as a hexadecimal string.
	 *
	 * @param message the message to encrypt
	 * @return the hexadecimal representation of the encrypted message
	 * @throws Exception if an error occurs during encryption
	 */
	public static String encryptPublicToHex(final String message) throws Exception {

		return toHex(encryptPublic(message.getBytes(CHARSET), publicKeyBytes));
	}

	/**
	 * Encrypts data using a provided RSA public key.
	 *
	 * @param data the data
	 * @param publicKey the public key
	 * @return the encrypted data
	 * @throws Exception if an error occurs during encryption
	 */
	public static byte[] encryptPublic(final byte[] data, final byte[] publicKey) throws Exception {

		// Input may be at most the modulus size minus 11 bytes, for example 245 bytes for a
		// 2048-bit key. Longer input makes doFinal throw.
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKey);
		KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
		PublicKey pubKey = keyFactory.generatePublic(x509KeySpec);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, pubKey);
		return cipher.doFinal(data);
	}

	/**
	 * Encrypts data using the loaded RSA private key.
	 *
	 * @param data the data to encrypt
	 * @return the encrypted data
	 * @throws Exception if an error occurs during encryption
	 */
	public static byte[] encryptPrivate(final byte[] data) throws Exception {

		return encryptPrivate(data, privateKeyBytes);
	}

	/**
	 * Encrypts a string using the loaded RSA private key and returns the result as a hexadecimal string.
	 *
	 * @param message the message to encrypt
	 * @return the hexadecimal representation of the encrypted message
	 * @throws Exception if an error occurs during encryption
	 */
	public static String encryptPrivateToHex(final String message) throws Exception {

		return toHex(encryptPrivate(message.getBytes(CHARSET), privateKeyBytes));
	}

	/**
	 * Encrypts data using a provided RSA private key.
	 *
	 * @param data the data to encrypt
	 * @param privateKey the private key
	 * @return the encrypted data
	 * @throws Exception if an error occurs during encryption
	 */
	public static byte[] encryptPrivate(final byte[] data, final byte[] privateKey) throws Exception {

		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(privateKey);
		KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
		PrivateKey privKey = keyFactory.generatePrivate(pkcs8KeySpec);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// Only decryptPublic with the matching public key recovers data encrypted here.
		cipher.init(Cipher.ENCRYPT_MODE, privKey);
		return cipher.doFinal(data);
	}

}
