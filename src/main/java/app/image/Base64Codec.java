package app.image;

public class Base64Codec {
    // Mapping table from 6-bit nibbles to Base64 characters.
    static char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();
    
    // Mapping table from Base64 characters to 6-bit nibbles.
    private static byte[] DECODE_TABLE = new byte[256];
    static {
        // init the DECODE_TABLE
        for (int i = 0; i < DECODE_TABLE.length; i++) DECODE_TABLE[i] = -1;
        for (int i = 'A'; i <= 'Z'; i++) DECODE_TABLE[i] = (byte) (i - 'A');
        for (int i = 'a'; i <= 'z'; i++) DECODE_TABLE[i] = (byte) (i + 26 - 'a');
        for (int i = '0'; i <= '9'; i++) DECODE_TABLE[i] = (byte) (i + 52 - '0');
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
    }
    
    
    /**
     * Encodes a byte array into Base64 format.
     * No blanks or line breaks are inserted in the output.
     * @param in    An array containing the data bytes to be encoded.
     * @return      A string containing the Base64 encoded data.
     */
    public static String encode(byte[] in) {
        // Rounds up to whole groups of four: 5 bytes give ((5 + 2) / 3) * 4 = 8 characters.
        int outBytes = ((in.length+2)/3)*4;
        char[] out = new char[outBytes];
        int iOut = 0;
        for (int i = 0; i < in.length;) {
            // First we have to group 3 bytes.
            int b0, b1, b2, b3;
            // b gathers up to 24 bits, with missing bytes left as zero. b1 and b2 first record
            // whether the second and third bytes exist, then hold indices.
            int b = in[i++] & 0xFF;
            b <<= 8;
            if (i < in.length) {
                b |= in[i] & 0xFF;
                b1 = 1;
            } else {
                b1 = 0;
            }
            b <<= 8;
            if (i+1 < in.length) {
                b |= in[i+1] & 0xFF;
                b2 = 1;
            } else {
                b2 = 0;
            }
            // pad if b2 == 0
            b3 = b2 != 0 ? (b & 0x3F) : 64; 
            b >>= 6;
            // pad if b1 == 0
            b2 = b1 != 0 ? (b & 0x3F): 64;
            b >>= 6;
            b1 = b &0x3F;
            b0 = (b >> 6) & 0x3F;
            
            // Index 64 is the '=' at the end of ALPHABET, so missing bytes come out as padding.
            out[iOut + 3] = ALPHABET[b3];
            out[iOut + 2] = ALPHABET[b2];
            out[iOut + 1] = ALPHABET[b1];
            out[iOut + 0] = ALPHABET[b0];
            
            // i already moved past the first byte; this skips the other two, which also ends the
            // loop on a short tail.
            i += 2;
            iOut += 4;
        }
        return new String(out);
    }
    
    /**
     * Decodes a string from Base64 format.
     * @param in    a character array containing Base64 data.
     * @return      An array containing decoded data.
     */
    public static byte[] decode(char[] in) {
        int iOut = 0;
        int len = in.length;
        // Assumes the length is a multiple of 4 with at most two trailing pads. Example: "TWE="
        // gives 3 - 1 = 2 bytes.
        int out = (len + 3) / 4 * 3;
        if (len > 0 && in[len - 1] == '=') out--;
        if (len > 1 && in[len - 2] == '=') out--;
        byte[] ret = new byte[out];
        int b = 0;
        int bits = 0;
        for (int i = 0; i < len; i++) {
            // Characters with no table entry, including '=', map to -1 and are skipped.
            byte bin = DECODE_TABLE[in[i] & 0xFF];
            if (bin >= 0) {
                bits += 6;
                b = (b << 6) | bin;
                // A byte is emitted once 8 bits are pending; higher leftover bits in b are masked
                // off by & 0xFF.
                if (bits >= 8) {
                    bits -= 8;
                    ret[iOut] = (byte)((b >> bits) & 0xFF);
                    iOut++;
                }
            }
        }
        // Skipped characters or a length that is not a multiple of 4 make the count differ, and an
        // Error is thrown.
        if (iOut != ret.length) throw new Error("miscalculated data length!");
        return ret;
    }

}
