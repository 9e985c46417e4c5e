/*
 * Converts hexadecimal text to numbers, either a whole char array to one int or a string to a byte
 * array at two characters per byte.
 */
package com.up72.privatepile.utils;

public class Hexutils {
    public static int hexToAddshi(char s[]) {
        String str=String.valueOf(s);
        int len = str.length();
        int ac=0;
        int sum=0;
        char c;
        int i;

        // Each digit shifts the running sum one hex place left, so "ff" gives 15*16+15 = 255;
        // input longer than eight digits wraps around in int arithmetic.
        for (i = 0; i < len; i++) {
            c = s[i];
            if (c >= 'A' && c <= 'F') {
                ac = c - 'A' + 10;
            } else if (c >= 'a' && c <= 'f') {
                ac = c - 'a' + 10;
            } else {
                ac = c - '0';
            }
            sum = sum*16+ac;
        }

        //循环结束将sum的10进制数输出
        return sum;
    }


    public static byte[] hexString2Bytes(String hexString) {
        if ((hexString == null) || (hexString.equals(""))) {
            return null;
        }
        if (hexString.length() % 2 != 0) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int len = hexString.length() / 2;
        byte[] bytes = new byte[len];
        char[] hexChars = hexString.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            // The first character gives the high nibble and the second the low one, so "1A" gives
            // 1<<4 | 10 = 26.
            bytes[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return bytes;
    }

    public static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
}
