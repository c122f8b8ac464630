package com.bravavik.mobile.client.crypto;

/**
 * Base64 encoder and decoder.
 *
 * This class provides a way to encode byte arrays into Base64 format and decode Base64 strings back into byte arrays.
 */
public final class Base64Util {

	/** Debug flag. */
	private static final boolean DEBUG_FLAG = false;

	/** The padding character used in Base64 encoding. */
	private static final char PAD_CHAR = '=';

	/** Lookup table for decoding Base64 characters. */
	private static final byte[] DECODE_TABLE = new byte[128];

	/** Lookup table for encoding Base64 characters. */
	private static final char[] ENCODE_TABLE = new char[64];

	/** Number of bits in a byte. */
	private static final int BYTE_BITS = 8;

	/** Number of bits in one quartet (4 bits). */
	private static final int QUARTET_BITS = 4;

	/** Number of bits in one Base64 group (24 bits). */
	private static final int BITS_PER_GROUP = 24;

	/** Number of bits in two bytes (16 bits). */
	private static final int HALF_GROUP_BITS = 16;

	/** The Base64 alphabet size. */
	private static final int ALPHABET_SIZE = 64;

	/** The limit for valid characters in the alphabet. */
	private static final int ALPHABET_LIMIT = 128;

	/** Mask for every bit above the lower seven. */
	private static final int SIGN_MASK_BYTE = -128;

	// Initialize the decode and encode tables

	static {

		// Initialize tables as all invalid

		for (int i = 0; i < Base64Util.ALPHABET_LIMIT; i++) {
			// Every slot starts at -1, so any ASCII character outside the alphabet reads as
			// invalid in isBase64Char, and that includes '='. The table covers only codes 0 to
			// 127.
			Base64Util.DECODE_TABLE[i] = (byte) -1;
		}

		// Upper case characters

		for (int i = 'Z'; i >= 'A'; i--) {
			// 'A' to 'Z' map to 0 to 25.
			Base64Util.DECODE_TABLE[i] = (byte) (i - 'A');
		}

		// Lower case characters

		for (int i = 'z'; i >= 'a'; i--) {
			// 'a' to 'z' map to 26 to 51, since ('Z' - 'A') + 1 is 26.
			Base64Util.DECODE_TABLE[i] = (byte) (i - 'a' + ('Z' - 'A') + 1);
		}

		// Numbers

		for (int i = '9'; i >= '0'; i--) {
			// '0' to '9' map to 52 to 61, since 25 + 25 + 2 is 52.
			Base64Util.DECODE_TABLE[i] = (byte) (i - '0' + ('Z' - 'A') + ('z' - 'a') + 2);
		}

		// + and / characters

		Base64Util.DECODE_TABLE['+'] = (byte) (('Z' - 'A') + ('z' - 'a') + ('9' - '0') + 3);
		// '+' was set to 25 + 25 + 9 + 3 = 62 and '/' gets 63. ENCODE_TABLE below must stay the
		// exact inverse of all these values.
		Base64Util.DECODE_TABLE['/'] = (byte) (('Z' - 'A') + ('z' - 'a') + ('9' - '0') + 4);

		// Initialize encode table

		// Upper case characters

		for (int i = 0; i <= 'Z' - 'A'; i++) {
			Base64Util.ENCODE_TABLE[i] = (char) ('A' + i);
		}

		// Lower case characters

		for (int i = 0; i <= 'z' - 'a'; i++) {
			Base64Util.ENCODE_TABLE[i + 26] = (char) ('a' + i);
		}

		// Numbers

		for (int i = 0; i <= '9' - '0'; i++) {
			Base64Util.ENCODE_TABLE[i + 52] = (char) ('0' + i);
		}

		// + and / characters

		Base64Util.ENCODE_TABLE[62] = '+';
		Base64Util.ENCODE_TABLE[63] = '/';
	}

	/**
	 * Determines if the given character is whitespace.
	 *
	 * @param ch the character to check
	 * @return {@code true} if the character is a whitespace character, {@code false} otherwise
	 */
	private static boolean isWhitespace(final char ch) {
		return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
	}

	/**
	 * Determines if the given character is a Base64 padding character.
	 *
	 * @param ch the character to check
	 * @return {@code true} if the character is the Base64 padding character, {@code false} otherwise
	 */
	private static boolean isPadding(final char ch) {
		return ch == Base64Util.PAD_CHAR;
	}

	/**
	 * Determines if the given character is a valid Base64 character.
	 *
	 * @param ch the character to check
	 * @return {@code true} if the character is a valid Base64 character, {@code false} otherwise
	 */
	private static boolean isBase64Char(final char ch) {
		// The range test comes first, so characters of code 128 and above never index the
		// 128-entry table.
		return ch < Base64Util.ALPHABET_LIMIT && Base64Util.DECODE_TABLE[ch] != (byte) -1;
	}

	/**
	 * Encodes a byte array into a Base64 string.
	 *
	 * @param data the byte array to encode
	 * @return the Base64 encoded string
	 */
	public static String encode(final byte[] data) {

		// Three input bytes become four characters. A null array gives null and an empty array
		// gives the empty string. For example, 4 bytes are 32 bits: one complete group plus 8
		// remaining bits, so 8 characters ending in two '='.
		String result;

		// Check data
		if (data == null) {

			result = null;

		} else {

			int bitCount = data.length * Base64Util.BYTE_BITS;

			if (bitCount != 0) {

				// Prepare parameters

				int remainingBits = bitCount % Base64Util.BITS_PER_GROUP;
				// bitCount is a multiple of 8, so remainingBits is always 0, 8 or 16, and those
				// are the only cases the switch below has to cover.
				int completeGroups = bitCount / Base64Util.BITS_PER_GROUP;
				int extraGroup = remainingBits != 0 ? 1 : 0;

				int encodeTableLength = (completeGroups + extraGroup) * 4;
				char[] encodeTable = new char[encodeTableLength];
				int byteIndex = 0;
				int charIndex = 0;

				// Encode all complete groups

				for (int i = 0; i < completeGroups; i++) {

					// Fetch 3 bytes

					byte b1 = data[byteIndex++];
					byte b2 = data[byteIndex++];
					byte b3 = data[byteIndex++];

					// Shifts of negative bytes are masked back to their unsigned bits

					byte l = (byte) (b2 & 15);
					byte lowBits = (byte) (b1 & 3);
					// Java's >> on a negative byte copies the sign bit into the top bits, and the
					// XOR clears those copies again. For example, 0x80 (-128) >> 2 is 0xE0 as a
					// byte, and XOR 0xC0 leaves 0x20, which is 32.
					byte h = (byte) (b1 & SIGN_MASK_BYTE) == 0 ? (byte) (b1 >> 2)
							: (byte) ((b1 >> 2) ^ 0xc0);
					byte j = (b2 & SIGN_MASK_BYTE) == 0 ? (byte) (b2 >> 4)
							: (byte) ((b2 >> 4) ^ 0xf0);
					byte k = (b3 & SIGN_MASK_BYTE) == 0 ? (byte) (b3 >> 6)
							: (byte) ((b3 >> 6) ^ 252);
					byte m = (byte) (b3 & 63);

					// Write the 4 groups

					encodeTable[charIndex++] = Base64Util.ENCODE_TABLE[h];
					// The second character takes the low 2 bits of the first byte, placed above
					// the high 4 bits of the second byte.
					encodeTable[charIndex++] = Base64Util.ENCODE_TABLE[j | lowBits << 4];
					// The third character takes the low 4 bits of the second byte, placed above
					// the top 2 bits of the third.
					encodeTable[charIndex++] = Base64Util.ENCODE_TABLE[k | l << 2];
					encodeTable[charIndex++] = Base64Util.ENCODE_TABLE[m];

				} // for

				// Process last 1 or 2 bytes

				switch (remainingBits) {

					// One byte left

					case BYTE_BITS: {

						byte b1 = data[byteIndex];

						byte j = (b1 & SIGN_MASK_BYTE) == 0
								? (byte) (b1 >> 2)
								: (byte) ((b1 >> 2) ^ 0xc0);
						// The low 2 bits of the lone byte move to the top of a 6-bit value, and
						// its lower 4 bits stay zero. Decode checks for that before it accepts
						// "xx==".
						byte k = (byte) (((b1 & 3) << 4) & 255);

						encodeTable[charIndex++] = Base64Util.ENCODE_TABLE[j];
						encodeTable[charIndex++] = Base64Util.ENCODE_TABLE[k];
						encodeTable[charIndex++] = Base64Util.PAD_CHAR;
						encodeTable[charIndex++] = Base64Util.PAD_CHAR;

						break;
					}

					// Two bytes left

					case HALF_GROUP_BITS: {

						byte b1 = data[byteIndex];

						byte b2 = data[byteIndex + 1];

						byte k = (byte) (b1 & 3);
						byte m = (b1 & SIGN_MASK_BYTE) == 0
								? (byte) (b1 >> 2)
								: (byte) ((b1 >> 2) ^ 0xc0);
						byte l = (b2 & SIGN_MASK_BYTE) == 0
								? (byte) (b2 >> 4)
								: (byte) ((b2 >> 4) ^ 0xf0);
						// The lower 2 bits of this 6-bit value stay zero, which decode checks
						// before it accepts "xxx=".
						byte j = (byte) (((b2 & 15) << 2) & 255);

						encodeTable[charIndex++] = Base64Util.ENCODE_TABLE[m];
						encodeTable[charIndex++] = Base64Util.ENCODE_TABLE[l | k << 4];
						encodeTable[charIndex++] = Base64Util.ENCODE_TABLE[j];
						encodeTable[charIndex++] = Base64Util.PAD_CHAR;

						break;
					}
				}

				// Prepare the result string

				result = new String(encodeTable);

			} else {

				result = ""; //$NON-NLS-1$
			}
		}
		return result;
	}

	/**
	 * Decodes a Base64 encoded string into a byte array.
	 *
	 * @param encodedData the Base64 encoded string to decode
	 * @return the decoded byte array, or {@code null} if the input is invalid
	 */
	public static byte[] decode(final String encodedData) {

		// Returns null for null input and for a length that is not a multiple of 4 once whitespace
		// is removed. It also returns null for any character outside the alphabet and for padding
		// anywhere but the end of the last group. Input made only of whitespace decodes to an
		// empty array.
		byte[] result = null;

		// Check encodedData
		if (encodedData != null) {

			// toCharArray gives a separate array, so compacting it below leaves encodedData
			// untouched.
			char[] encodedTable = encodedData.toCharArray();

			// Remove all whitespace characters

			int encodedTableLength = Base64Util.removeWhitespace(encodedTable);

			// Check the characters length

			if (encodedTableLength % 4 == 0) {

				int completeGroups = encodedTableLength / 4;

				if (completeGroups != 0) {

					// This buffer is full size. When the last group carries padding, its content
					// is copied into a shorter array further down.
					byte[] decodeTable = new byte[completeGroups * 3];
					int byteIndex = 0;
					int charIndex = 0;

					char c1;
					char c2;
					char c3;
					char c4;

					byte b1;
					byte b2;
					byte b3;
					byte b4;

					// Decode first complete groups

					int i;
					// All groups but the last are decoded here, because only the last may carry
					// '=' padding. A '=' in an earlier group fails isBase64Char and stops the
					// loop.
					for (i = 0; i < completeGroups - 1; i++) {

						// Fetch 4 characters

						c1 = encodedTable[charIndex++];

						if (Base64Util.isBase64Char(c1)) {

							c2 = encodedTable[charIndex++];

							if (Base64Util.isBase64Char(c2)) {

								c3 = encodedTable[charIndex++];

								if (Base64Util.isBase64Char(c3)) {

									c4 = encodedTable[charIndex++];

									if (Base64Util.isBase64Char(c4)) {

										// Convert chars to bytes

										b1 = Base64Util.DECODE_TABLE[c1];
										b2 = Base64Util.DECODE_TABLE[c2];
										b3 = Base64Util.DECODE_TABLE[c3];
										b4 = Base64Util.DECODE_TABLE[c4];

										// Write 3 bytes

										decodeTable[byteIndex++] = (byte) ((b1 << 2)
												& 255 | b2 >> 4);
										decodeTable[byteIndex++] = (byte) (((b2 & 15) << 4) & 255 | (b3 >> 2) & 15);
										decodeTable[byteIndex++] = (byte) ((b3 << 6)
												& 255 | b4);

									} else {

										break;
									}
								} else {

									break;
								}
							} else {

								break;
							}
						} else {

							break;
						}

					} // for

					// Stop if one of the groups above was invalid

					if (i != completeGroups - 1) {

						// A break leaves i below completeGroups - 1, so decoding only goes on when
						// every earlier group was valid.
						return result;
					}

					// Process last group

					c1 = encodedTable[charIndex++];

					if (Base64Util.isBase64Char(c1)) {

						c2 = encodedTable[charIndex++];

						if (Base64Util.isBase64Char(c2)) {

							b1 = Base64Util.DECODE_TABLE[c1];
							b2 = Base64Util.DECODE_TABLE[c2];

							c3 = encodedTable[charIndex++];
							c4 = encodedTable[charIndex++];

							if (Base64Util.isBase64Char(c3) && Base64Util.isBase64Char(c4)) {

								b3 = Base64Util.DECODE_TABLE[c3];
								b4 = Base64Util.DECODE_TABLE[c4];

								decodeTable[byteIndex++] = (byte) ((b1 << 2) & 255 | b2 >> 4);
								decodeTable[byteIndex++] = (byte) (((b2 & 15) << 4) & 255 | (b3 >> 2) & 15);
								decodeTable[byteIndex++] = (byte) ((b3 << 6)
										& 255 | b4);

								result = decodeTable;

							} else if (Base64Util.isPadding(c3) && Base64Util.isPadding(c4)) {

								// "xx==" yields one byte, and only the top 2 bits of the second
								// character belong to it, so its low 4 bits must be zero. For
								// example, in "TQ==", 'T' is 19 and 'Q' is 16. Since 16 & 15 is 0,
								// the byte is 19 << 2 | 16 >> 4 = 77.
								if ((b2 & 15) == 0) {

									byte[] dataResult = new byte[i * 3 + 1];
									System.arraycopy(decodeTable, 0, dataResult, 0, i * 3);
									dataResult[byteIndex] = (byte) ((b1 << 2) & 255 | b2 >> 4);

									result = dataResult;

								} else {

									return result;
								}
							} else if (!Base64Util.isPadding(c3) && Base64Util.isPadding(c4)) {

								// "xxx=" yields two bytes. The low 2 bits of the third character
								// are unused and must be zero.
								b3 = Base64Util.DECODE_TABLE[c3];

								if ((b3 & 3) == 0) {

									byte[] dataResult = new byte[i * 3 + 2];
									System.arraycopy(decodeTable, 0, dataResult, 0, i * 3);
									dataResult[byteIndex++] = (byte) ((b1 << 2) & 255 | b2 >> 4);
									dataResult[byteIndex] = (byte) (((b2 & 15) << 4) & 255 | (b3 >> 2) & 15);

									result = dataResult;

								} else {

									return result;
								}
							} else {

								// Any other padding pattern, such as "x=x=", is rejected.
								return result;
							}
						} else {

							return result;
						}
					} else {

						return result;
					}

				} else {

					result = new byte[0];
				}
			} else {

				return result;
			}
		}

		return result;
	}

	/**
	 * Removes all whitespace characters from the given character array.
	 *
	 * @param chars the character array to remove whitespace from
	 * @return the number of non-whitespace characters in the array
	 */
	private static int removeWhitespace(final char[] chars) {

		// Check so we have chars
		int count = 0;

		// Moves the non-whitespace characters to the front of the array in place and returns how
		// many there are. Entries past that count keep their old values and must be ignored. Only
		// space, CR, LF and tab count as whitespace.
		if (chars != null) {

			// Move all non-whitespace chars to the front

			for (char ch : chars) {

				if (!Base64Util.isWhitespace(ch)) {

					chars[count++] = ch;
				}
			}
		}
		return count;
	}
}
