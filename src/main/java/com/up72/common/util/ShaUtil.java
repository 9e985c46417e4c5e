/*
 * Computes the SHA-512 digest of the string's UTF-8 bytes and returns it as 128 hex digits, two
 * per byte. It returns an empty string if the platform has no SHA-512 provider.
 */
package com.up72.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA 摘要
 */
public class ShaUtil {

    /**
     * SHA-512 摘要, 十六进制 (upperCase 为 true 时大写)
     */
    public static String getSHA512(String str, boolean upperCase) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-512").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0..255, so byte -1 prints as "ff"
                // and not as a sign-extended int.
                sb.append(String.format(upperCase ? "%02X" : "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
