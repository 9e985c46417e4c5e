/*
 * Decodes with the MIME Base64 decoder, which skips line breaks and other characters outside the
 * alphabet, and reports malformed input as IOException.
 */
package com.up72.privatepile.security;

import java.io.IOException;

public class BASE64Decoder {

    public byte[] decodeBuffer(String s) throws IOException {
        try {
            return java.util.Base64.getMimeDecoder().decode(s);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
