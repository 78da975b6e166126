/*
 * Decodes base64 text from a wrapped stream one byte at a time. read serves bytes from a small
 * buffer. Once that buffer is used up, read calls fillBuffer, which pulls the next four
 * significant characters from the source, skipping CR and LF, and decodes them into one to three
 * bytes. A padded group or the end of the source sets eof, after which read returns -1 without
 * reading the source again.
 */
package app.image;

import java.io.IOException;
import java.io.InputStream;

public class Base64InputStream extends InputStream {

    /**
     * Holds base64 decoded bytes
     */
    private int[] decodedBytes;
    
    private int position = 0;
    
    private boolean eof = false;
    
    private InputStream source;
    
    public Base64InputStream(InputStream in) {
        this.source = in;
    }

    /** 
     * @see java.io.InputStream#read()
     */
    @Override
    public int read() throws IOException {
        int result = -1;
        
        // Refill only when nothing is buffered or every buffered byte has already been returned.
        if (decodedBytes == null || position == decodedBytes.length) {
            
            if (eof) return result;
            
            fillBuffer();
            
            // An empty buffer means the source ended on a group boundary; clearing it sends later
            // calls down the eof path.
            if (decodedBytes.length == 0) {
                decodedBytes = null;
                return result;
            }
            position = 0; 
        }
        
        // Values were masked to 0..255 when decoded, so a data byte can never equal the -1 end
        // marker.
        return decodedBytes[position++];
    }
    
    /**
     * Reads the next group of four base64 characters and decodes it.
     * 
     * @throws IOException
     */
    private void fillBuffer() throws IOException {
        int numBytes = 1;
        char encoded[] = new char[4];
        int enIndex = 0;
        
        int i = 0;
        while ((i = source.read()) != -1) {
            char ch = (char) i;
            
            // Only characters in Base64Constants' alphabet and the pad character are collected; CR
            // and LF are skipped, and anything else fails the stream.
            if ((Base64Constants.alphabet.indexOf(ch) != -1) || (ch == Base64Constants.padChar)) {
                encoded[enIndex++] = ch;
            }
            else if (ch != '\r' && ch != '\n') {
                throw new IOException("Bad base64 stream");
            }
            
            if (enIndex >= 4) {
                // a pad character may only be followed by pad characters
                boolean isPadByte = false;
                for (i = 0; i < encoded.length; i++) {
                    if (encoded[i] != Base64Constants.padChar) {
                        if (isPadByte) {
                            throw new IOException("Bad base64 stream");
                        }
                    }
                    else {
                        isPadByte = true;
                    }
                }
                
                // A group ending in a pad must be the last one, and further reads confirm the
                // source holds only line breaks. "xx==" gives 1 byte and "xxx=" gives 2.
                if (encoded[3] == Base64Constants.padChar) {
                    // padding ends the stream
                    int next;
                    while ((next = source.read()) == '\r' || next == '\n') {
                        // line breaks may follow the padding
                    }
                    if (next != -1) {
                        throw new IOException("Bad base64 stream");
                    }
                    eof = true;
                    if (encoded[2] != Base64Constants.padChar) {
                        numBytes = 2;
                    }
                }
                else {
                    numBytes = 3;
                }
                
                int buffer = 0;
                for (i = 0; i < 4; i++) {
                    if (encoded[i] != Base64Constants.padChar) {
                        // Each 6-bit value fills its slot in a 24-bit integer, with the first
                        // character highest; a pad contributes zero bits.
                        buffer = buffer | (Base64Constants.alphabet.indexOf(encoded[i]) << ((3-i)*6));
                    }
                }
                decodedBytes = new int[numBytes];
                
                for (i = 0; i < decodedBytes.length; i++) {
                    // Bytes come out high first: index 0 takes bits 23..16 and index 2 takes bits
                    // 7..0.
                    decodedBytes[i] = buffer >>> ((2-i)*8) & 0x000000FF;
                }
                return;
            }
        }
        
        // The source has ended: leftover characters mean a partial group, otherwise an empty
        // buffer tells read the data is finished.
        if (enIndex != 0) throw new IOException("Bad base64 stream");
        decodedBytes = new int[0];
        eof = true;
    }

    @Override
    public void close() throws IOException {
        source.close();
    }

}
