/*
 * Hashes text to lower-case hex MD5.
 */
package com.up72.privatepile.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex characters.
     */
    public static String Md5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null str throws here.
            byte[] digest = md.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking makes each byte 0 to 255, so each byte gives exactly two digits. For
                // example, byte -1 becomes 255 and prints "ff", and byte 10 prints "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Callers get an empty string here, not an exception.
            return "";
        }
    }
}
