/*
 * Computes an HMAC-SHA256 of a string and returns it as lowercase hex text.
 */
package com.up72.common.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 基于HMAC-SHA-256摘要算法实现
 */
public class HMACSHA256Utils {

    /**
     * 基于HMAC-SHA-256摘要算法实现
     */
    public static String hmacSha256(String secretKey, String value) {
        return hmacSha(secretKey, value, "HmacSHA256");
    }

    private static String hmacSha(String secretKey, String value, String SHA_TYPE) {
        try {
            // Key and message are both encoded as UTF-8, so the digest does not depend on the
            // platform's default charset.
            SecretKeySpec signingKey = new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), SHA_TYPE);
            Mac mac = Mac.getInstance(SHA_TYPE);
            mac.init(signingKey);
            // 加密后的结果
            byte[] rawHmac = mac.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] hexArray = {
                    (byte) '0', (byte) '1', (byte) '2', (byte) '3',
                    (byte) '4', (byte) '5', (byte) '6', (byte) '7',
                    (byte) '8', (byte) '9', (byte) 'a', (byte) 'b',
                    (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f'
            };
            byte[] hexChars = new byte[rawHmac.length * 2];
            for (int j = 0; j < rawHmac.length; j++) {
                // The & 0xFF mask undoes sign extension: byte 0xAB is -85, masked to 171; 171 >>>
                // 4 = 10 gives 'a' and 171 & 0x0F = 11 gives 'b'. A 32-byte digest becomes 64
                // characters.
                int v = rawHmac[j] & 0xFF;
                hexChars[j * 2] = hexArray[v >>> 4];
                hexChars[j * 2 + 1] = hexArray[v & 0x0F];
            }
            return new String(hexChars);
        } catch (Exception e) {
            // Any failure is rethrown wrapped in a RuntimeException, so callers need no checked
            // handling.
            throw new RuntimeException(e);
        }
    }
}
