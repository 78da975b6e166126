package app.image;

/**
 * base64编码解码类
 *
 */
public final class Base64Coder {

    /**
     * Base 64 decode table size.
     */
    private static final int DECODE_TABLE_SIZE = 128;

    /**
     * Base 64 encode table size.
     */
    private static final int ENCODE_TABLE_SIZE = 64;

    /**
     * Bits in three bytes.
     */
    private static final int BITS_PER_GROUP = 24;

    /**
     * Bits in a bytes.
     */
    private static final int BITS_PER_BYTE = 8;

    /**
     * Bits in two bytes.
     */
    private static final int TWO_BYTE_BITS = 2 * BITS_PER_BYTE;

    /**
     * Bits in a nibble.
     */
    private static final int BITS_PER_NIBBLE = BITS_PER_BYTE / 2;

    /**
     * Mask to clear sign bit (infinitely sign extended when cast from byte to
     * int).
     */
    private static final int BYTE_SIGN_MASK = 0xffffff80;

    /**
     * Pad characater, signifies last encoded triple will not be full.
     */
    private static char PAD_CHAR = '=';

    /**
     * Decode table, maps each Base64 character to a index representing the
     * character in the base64 alphabet.
     * 
     */
    private static byte[] DECODE_TABLE = new byte[DECODE_TABLE_SIZE];

    /**
     * Encode table, maps each index to the corresponding base64 alphabet
     * character.
     * 
     */
    private static char[] ENCODE_TABLE = new char[ENCODE_TABLE_SIZE];

    static {

        // A value of -1 marks characters outside the alphabet; isBase64Char depends on it.
        for (int i = 0; i < DECODE_TABLE_SIZE; ++i) {

            DECODE_TABLE[i] = -1;
        }

        // Standard alphabet: A-Z are 0-25, a-z 26-51, 0-9 52-61, '+' 62 and '/' 63. For example
        // 'c' maps to 28.
        for (int i = 'Z'; i >= 'A'; --i) {

            DECODE_TABLE[i] = (byte) (i - 'A');
        }

        for (int i = 'z'; i >= 'a'; --i) {

            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }

        for (int i = '9'; i >= '0'; --i) {

            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        DECODE_TABLE['+'] = (byte) 62;
        DECODE_TABLE['/'] = (byte) 63;

        for (int i = 0; i <= 25; ++i) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }

        for (int i = 26, j = 0; i <= 51; ++i, ++j) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }

        for (int i = 52, j = 0; i <= 61; ++i, ++j) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * Returns whether or not the <code>c</code> is a Base 64 whitespace
     * character.
     *
     * @param c character to test for membership.
     *
     * @return true if c contains a whitespace character defined by Base 64 RFC.
     */
    private static boolean isWhitespace(char c) {

        return (c == ' ' || c == '\r' || c == '\n' || c == '\t');
    }

    /**
     * Returns whether or not the <code>c</code> is a Base 64 pad character.
     *
     * @param c character to test for membership.
     *
     * @return true if c is a pad character.
     */
    private static boolean isPadChar(char c) {

        return (c == PAD_CHAR);
    }

    /**
     * Returns whether or not the <code>c</code> is a in the Base 64 character
     * set.
     *
     * @param c character to test for membership.
     *
     * @return true if c is a member of the Base 64 character set.
     */
    private static boolean isBase64Char(char c) {

        // Characters at or above 128 are rejected before indexing, so the table lookup stays in
        // range.
        return c < DECODE_TABLE_SIZE && DECODE_TABLE[c] != -1;
    }

    public static String encode(byte[] data) {

        String rethash = null;

        // A null input gives null and an empty array gives "".
        if (data == null) {

            rethash = null;

        } else {

            // Example: 5 bytes give 40 bits, one full group and 16 leftover bits, so 8 output
            // characters ending in one pad.
            int bitLength = data.length * BITS_PER_BYTE;
            int bitless3Length = bitLength % BITS_PER_GROUP;
            int tripleCount = bitLength / BITS_PER_GROUP;

            if (bitLength == 0) {

                return "";

            } else {

                int encodedCharCount = (bitless3Length != 0) ? (tripleCount + 1) * 4 : tripleCount * 4;
                char[] encodedChar = new char[encodedCharCount];

                int dataIndex = 0;
                int encodeCharIndex = 0;

                for (int i = 0; i < tripleCount; ++i) {

                    byte b1 = data[dataIndex++];
                    byte b2 = data[dataIndex++];
                    byte b3 = data[dataIndex++];

                    // l holds the low 4 bits of b2, which start the third character; k holds the
                    // low 2 bits of b1, which start the second.
                    byte l = (byte) (b2 & 0x0f);
                    byte k = (byte) (b1 & 0x03);

                    // A negative byte sign-extends on >>, and the XOR clears the copied sign bits
                    // so the index stays within 0-63. Example: b1 = 0xFF shifts to -1, and XOR
                    // with 0xc0 leaves 0x3F, which is 63.
                    byte bb1 = ((b1 & BYTE_SIGN_MASK) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);

                    byte bb2 = ((b2 & BYTE_SIGN_MASK) == 0) ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);

                    byte bb3 = ((b3 & BYTE_SIGN_MASK) == 0) ? (byte) (b3 >> 6) : (byte) ((b3) >> 6 ^ 0xfc);

                    encodedChar[encodeCharIndex++] = ENCODE_TABLE[bb1];

                    // Joins the 2 low bits of b1 with the 4 high bits of b2.
                    encodedChar[encodeCharIndex++] = ENCODE_TABLE[bb2 | (k << 4)];
                    encodedChar[encodeCharIndex++] = ENCODE_TABLE[bb3 | (l << 2)];

                    // The last character takes the low 6 bits of b3.
                    encodedChar[encodeCharIndex++] = ENCODE_TABLE[b3 & 0x3f];
                }

                // form integral number of 6-bit groups
                if (bitless3Length == BITS_PER_BYTE) {

                    // One leftover byte gives two characters and two pads; k << 4 leaves the low 4
                    // bits of the second character zero.
                    byte b1 = data[dataIndex++];
                    byte k = (byte) (b1 & 0x03);

                    byte bb1 = ((b1 & BYTE_SIGN_MASK) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);

                    encodedChar[encodeCharIndex++] = ENCODE_TABLE[bb1];
                    encodedChar[encodeCharIndex++] = ENCODE_TABLE[k << 4];

                    encodedChar[encodeCharIndex++] = PAD_CHAR;
                    encodedChar[encodeCharIndex++] = PAD_CHAR;

                } else if (bitless3Length == TWO_BYTE_BITS) {

                    // Two leftover bytes give three characters and one pad; l << 2 leaves the last
                    // two bits zero.
                    byte b1 = data[dataIndex++];
                    byte b2 = data[dataIndex++];

                    byte l = (byte) (b2 & 0x0f);
                    byte k = (byte) (b1 & 0x03);

                    byte bb1 = ((b1 & BYTE_SIGN_MASK) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);

                    byte bb2 = ((b2 & BYTE_SIGN_MASK) == 0) ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);

                    encodedChar[encodeCharIndex++] = ENCODE_TABLE[bb1];
                    encodedChar[encodeCharIndex++] = ENCODE_TABLE[bb2 | (k << 4)];
                    encodedChar[encodeCharIndex++] = ENCODE_TABLE[l << 2];

                    encodedChar[encodeCharIndex++] = PAD_CHAR;
                }

                return new String(encodedChar);
            }
        }

        return rethash;
    }

    /**
     * Decodes Base 64 data into octects
     *
     * <p>
     * After removing white space, Base 64 data is decoded in groups of four
     * characters. Each character is decoded by indexing the decode table to
     * find its integer value. These four 6-bit integers are concatenated into a
     * three byte group by shifting them into an int and then extracted as three
     * bytes. The bytes are filled from most significant to least significant.
     * </p>
     *
     * @param data the string containing the Base 64 data.
     *
     * @return an array containing decoded data octets.
     */
    public static byte[] decode(String data) {

        byte[] rethash = null;

        if (data != null) {

            char[] encoded = data.toCharArray();
            // Whitespace is stripped in place from this copy; only space, CR, LF and tab count as
            // whitespace.
            int encodedCharCount = stripWhitespace(encoded);

            // Any length that is not a multiple of 4 after stripping gives null. Empty or
            // all-whitespace input gives an empty array.
            if (!(encodedCharCount % 4 != 0)) {

                int encodedQuadCharCount = encodedCharCount / 4;

                if (encodedQuadCharCount == 0) {

                    rethash = new byte[0];

                } else {

                    int decodedByteCount = encodedQuadCharCount * 3;
                    byte[] decodedData = new byte[decodedByteCount];
                    int encodedIndex = 0;
                    int dataIndex = 0;
                    int quadIndex = 0;

                    // Every quad except the last must be made of alphabet characters only; a pad
                    // or any other character there gives null.
                    for (; quadIndex < encodedQuadCharCount - 1; ++quadIndex) {

                        char cb1 = encoded[encodedIndex++];
                        char cb2 = encoded[encodedIndex++];
                        char cb3 = encoded[encodedIndex++];
                        char cb4 = encoded[encodedIndex++];

                        if (!isBase64Char(cb1)) {

                            rethash = null;
                            return rethash;

                        } else if (!isBase64Char(cb2)) {

                            rethash = null;
                            return rethash;

                        } else if (!isBase64Char(cb3)) {

                            rethash = null;
                            return rethash;

                        } else if (!isBase64Char(cb4)) {

                            rethash = null;
                            return rethash;
                        }

                        byte b1 = DECODE_TABLE[cb1];
                        byte b2 = DECODE_TABLE[cb2];
                        byte b3 = DECODE_TABLE[cb3];
                        byte b4 = DECODE_TABLE[cb4];

                        // Example: "TWFu" maps to 19, 22, 5 and 46, which decode to 0x4D, 0x61 and
                        // 0x6E.
                        decodedData[dataIndex++] = (byte) (b1 << 2 | b2 >> 4);
                        // >> binds tighter than &, so this is (b3 >> 2) & 0x0f. Table values are
                        // never negative.
                        decodedData[dataIndex++] = (byte) ((b2 & 0x0f) << 4 | b3 >> 2 & 0x0f);
                        // The byte cast keeps only the low 8 bits of b3 << 6.
                        decodedData[dataIndex++] = (byte) (b3 << 6 | b4);
                    }

                    char cb1 = encoded[encodedIndex++];
                    char cb2 = encoded[encodedIndex++];

                    if (!isBase64Char(cb1)) {

                        rethash = null;
                        return rethash;

                    } else if (!isBase64Char(cb2)) {

                        rethash = null;
                        return rethash;
                    }

                    byte b1 = DECODE_TABLE[cb1];
                    byte b2 = DECODE_TABLE[cb2];

                    // The last quad may end in "==" for one byte or "=" for two bytes.
                    char cb3 = encoded[encodedIndex++];
                    char cb4 = encoded[encodedIndex++];

                    if (!isBase64Char(cb3) || !isBase64Char(cb4)) {

                        if (isPadChar(cb3) && isPadChar(cb4)) {

                            // With "==" the unused low 4 bits of the second character must be
                            // zero, otherwise the input is rejected.
                            if ((b2 & 0x0f) != 0) {

                                rethash = null;
                                return rethash;
                            }

                            // Drops the 3 bytes reserved for the last quad and keeps 1; at this
                            // point dataIndex equals decodedByteCount - 3.
                            byte[] tmp = new byte[decodedByteCount + 1 - 3];
                            System.arraycopy(decodedData, 0, tmp, 0, decodedByteCount - 3);
                            tmp[dataIndex++] = (byte) (b1 << 2 | b2 >> 4);
                            decodedData = tmp;
                            rethash = decodedData;
                            return rethash;

                        } else if (isBase64Char(cb3) && isPadChar(cb4)) {

                            byte b3 = DECODE_TABLE[cb3];

                            // With one pad the unused low 2 bits of the third character must be
                            // zero.
                            if ((b3 & 0x03) != 0) {

                                rethash = null;
                                return rethash;
                            }

                            byte[] tmp = new byte[decodedByteCount + 2 - 3];
                            System.arraycopy(decodedData, 0, tmp, 0, decodedByteCount - 3);
                            tmp[dataIndex++] = (byte) (b1 << 2 | b2 >> 4);

                            tmp[dataIndex++] = (byte) ((b2 & 0x0f) << 4 | b3 >> 2 & 0x0f);
                            decodedData = tmp;
                            rethash = decodedData;
                            return rethash;

                        } else {

                            // A pad followed by a non-pad, or a character outside the alphabet,
                            // gives null.
                            rethash = null;
                            return rethash;
                        }

                    } else {

                        byte b3 = DECODE_TABLE[cb3];
                        byte b4 = DECODE_TABLE[cb4];

                        decodedData[dataIndex++] = (byte) (b1 << 2 | b2 >> 4);
                        decodedData[dataIndex++] = (byte) ((b2 & 0x0f) << 4 | b3 >> 2 & 0x0f);
                        decodedData[dataIndex++] = (byte) (b3 << 6 | b4);
                    }

                    rethash = decodedData;
                    return rethash;
                }
            }
        }

        return rethash;
    }

    /**
     * Extracts Base 64 whitespace characters from <code>data</code> by
     * condensing the array in place.
     *
     * <p>
     * The input array is modified in place, with the result guaranteed to not
     * to be longer than the input array. The number of retained characters is
     * returned.
     * </p>
     *
     * @param data array to remove whitespace
     *
     * @return length of array after whitespace has been removed.
     */
    private static int stripWhitespace(char[] data) {

        int rethash = 0;

        if (data != null) {

            int writeIndex = 0;

            for (int i = 0, size = data.length; i < size; ++i) {

                if (!isWhitespace(data[i])) {

                    // Compacts the array in place. Entries from writeIndex onward keep stale
                    // characters that the caller ignores by using the returned count.
                    data[writeIndex++] = data[i];
                }
            }

            rethash = writeIndex;
        }

        return rethash;
    }
}
