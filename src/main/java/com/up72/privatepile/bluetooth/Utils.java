package com.up72.privatepile.bluetooth;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Hex helpers for the pile's Bluetooth frames.
 */
public class Utils {

    /**
     * Upper-case hex, one space between bytes: {0xAA, 0x01} gives "AA 01".
     */
    public static String ByteArraytoHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format(Locale.US, "%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Each character's code as two hex digits: "1111" gives "31313131".
     */
    public static String str2HexStr(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : str.getBytes(StandardCharsets.US_ASCII)) {
            sb.append(String.format(Locale.US, "%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Upper-case hex of at least two digits: 28 gives "1C", 2024 gives "7E8".
     */
    public static String toHex(int value) {
        return String.format(Locale.US, "%02X", value);
    }

    /**
     * Upper-case hex with no padding: 90 gives "5A".
     */
    public static String toHex16(int value) {
        return Integer.toHexString(value).toUpperCase(Locale.US);
    }

    public static int hexStrtoInt(String hex) {
        return Integer.parseInt(hex, 16);
    }

    /**
     * Seven bytes year(2) month day hour minute second, e.g. "07E8010F0A1E00" gives
     * "2024-01-15 10:30:00".
     */
    public static String hex2Time(String hex) {
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d",
                hexStrtoInt(hex.substring(0, 4)), hexStrtoInt(hex.substring(4, 6)), hexStrtoInt(hex.substring(6, 8)),
                hexStrtoInt(hex.substring(8, 10)), hexStrtoInt(hex.substring(10, 12)), hexStrtoInt(hex.substring(12, 14)));
    }

    /**
     * Hex to text, one character per byte: "3132" gives "12". Spaces in the input are skipped.
     */
    public static String hexStringToString2(String hex) {
        if (hex == null) {
            return "";
        }
        hex = hex.replace(" ", "");
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(bytes, StandardCharsets.US_ASCII);
    }

    /**
     * A temperature in two bytes: signed, in tenths of a degree. "00FA" gives 25.0, "FF9C" gives
     * -10.0.
     */
    public static double covert(String hex) {
        int raw = Integer.parseInt(hex, 16);
        if (raw > 0x7FFF) {
            raw -= 0x10000;
        }
        return raw / 10.0;
    }

    /**
     * True for an AT command, which is sent as text with CR LF.
     */
    public static boolean isAtCmd(String text) {
        return text != null && text.toUpperCase(Locale.US).startsWith("AT");
    }
}
