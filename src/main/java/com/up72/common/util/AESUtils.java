/*
 * Encrypts and decrypts text and files with AES/CBC/PKCS5Padding. Every entry point pads the
 * caller's key to 16 characters with toMakekey and builds a cipher whose IV is a block of zero
 * bytes. Text results travel as upper-case hex through toHex and toByte. The text methods create a
 * new Cipher per call, while the file methods share initAESCipher and stream data through
 * CipherInputStream or CipherOutputStream. Decrypting needs the same padded key used to encrypt.
 */
package com.up72.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密工具
 *
 */
public class AESUtils {
    //默认密钥
    public static final String AESKEY        = "charge_bar";
    private static final int    keyLenght    = 16;//AES指定密钥长度
    private static final String HEX          = "0123456789ABCDEF";
    private static final String defaultV     = "0";

    /**
     * AES加密
     */
    public static String encrypt(String key, String src) throws Exception {
        // 判断Key是否够16位
        String vipKey = toMakekey(key, keyLenght, defaultV);
        // Key bytes come from getBytes with the platform default charset, while the text is
        // encoded as UTF-8; a 16-character ASCII key gives a 16-byte AES-128 key.
        byte[] encrypted = encrypt(vipKey.getBytes(), src.getBytes("utf-8"));
        // PKCS5 padding rounds up to whole 16-byte blocks and adds a full block when the input is
        // already aligned: 5 plaintext bytes give 32 hex characters, and 16 bytes give 64.
        return toHex(encrypted);
    }

    /**
     * AES加密(AES/CBC/PKCS5Padding)
     */
    public static String encrypt2Java(String key, String src) throws Exception {
        String vipKey = toMakekey(key, keyLenght, defaultV);
        byte[] encrypted = encrypt2Java(vipKey.getBytes(), src.getBytes("utf-8"));
        return toHex(encrypted);
    }

    /**
     * AES解密
     */
    public static String decrypt(String key, String cipherText) throws Exception {
        String vipKey = toMakekey(key, keyLenght, defaultV);
        // cipherText must be the hex produced by encrypt; bad padding after decryption makes
        // doFinal throw.
        byte[] original = decrypt(vipKey.getBytes(), toByte(cipherText));
        return new String(original, "utf-8");
    }

    /**
     * 长度不足指定位数时用补齐字符串补齐
     */
    private static String toMakekey(String target, int targetCount, String repeatStr) {
        // Length is counted in characters, and keys of 16 or more are returned unchanged, so
        // Cipher.init throws InvalidKeyException unless the key bytes number 16, 24 or 32.
        // Example: "abc" gains one "0" per pass until it is 16 characters long.
        int temp = target.length();
        if (temp < targetCount) {
            //数据不足补齐
            for (; temp < targetCount; temp = target.length()) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(target).append(repeatStr);
                target = buffer.toString();
            }
        }
        return target;
    }


    /**
     * 加密
     */
    private static byte[] encrypt(byte[] raw, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // 创建密码器
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        //块大小
        int blockSize = cipher.getBlockSize();
        byte[] dataBytes = clear;
        byte[] minBytes = new byte[blockSize];
        // The zero IV has block size, 16 bytes for AES; decrypt and initAESCipher build the same
        // one, which lets their input match this output.
        IvParameterSpec iv = new IvParameterSpec(minBytes);
        // 初始化密码器
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        // 加密数据
        return cipher.doFinal(dataBytes);
    }

    /**
     * 加密方法
     * <p>CBC 传入 IvParameterSpec
     */
    private static byte[] encrypt2Java(byte[] raw, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // 创建密码器
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        //块大小
        int blockSize = cipher.getBlockSize();
        byte[] dataBytes = clear;
        byte[] minBytes = new byte[blockSize];
        IvParameterSpec iv = new IvParameterSpec(minBytes);
        // 初始化密码器
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

        // 加密数据
        return cipher.doFinal(dataBytes);
    }

    /**
     * 解密
     */
    private static byte[] decrypt(byte[] raw, byte[] encrypted) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // 创建密码器
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        //块大小
        int blockSize = cipher.getBlockSize();
        byte[] minBytes = new byte[blockSize];
        IvParameterSpec iv = new IvParameterSpec(minBytes);
        // 初始化密码器
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

        // 解密数据
        return cipher.doFinal(encrypted);
    }

    /**
     * 字符串转换成十六进制字符串
     */
    public static String toHex(String txt) {
        return toHex(txt.getBytes());
    }

    /**
     * 十六进制转换成字符串
     */
    public static String fromHex(String hex) {
        return new String(toByte(hex));
    }

    /**
     * 十六进制字符串转换成字节数组
     */
    public static byte[] toByte(String hexString) {
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            // Each pair of digits becomes one byte, and values above 7F wrap through byteValue, so
            // "AB" parses to 171 and is stored as -85. With an odd length the last digit is
            // dropped.
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        }
        return result;
    }

    /**
     * 字节数组转换成十六进制字符串
     */
    public static String toHex(byte[] buf) {

        // A null array gives an empty string; any other byte adds exactly two characters.
        if (buf == null) {
            return "";
        }
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    /**
     * 追加一个字节的十六进制字符
     */
    private static void appendHex(StringBuffer sb, byte b) {
        // The shift sign-extends negative bytes, so the mask keeps only the high nibble: for -85
        // (0xAB) this gives 10, 'A', and b & 0x0f gives 11, 'B'.
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    /**
     * 初始化AES密码器
     */
    public static Cipher initAESCipher(String sKey, int mode) {
        Cipher cipher = null;
        // Any failure, such as an unusable key length, is printed and turns into a null return.
        try {
            // 判断Key是否够16位
            sKey = toMakekey(sKey, keyLenght, defaultV);
            byte[] raw = sKey.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            // 创建密码器
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            //块大小
            int blockSize = cipher.getBlockSize();
            byte[] minBytes = new byte[blockSize];
            IvParameterSpec iv = new IvParameterSpec(minBytes);
            // 初始化密码器
            cipher.init(mode, skeySpec, iv);
        } catch (Exception e) {
            e.printStackTrace();
            cipher = null;
        }
        return cipher;
    }

    /**
     * 用密钥加密目录下的给定文件
     *
     * @param sourceFile
     *            源文件
     * @param target
     *			  加密生成的文件名称
     * @param directory
     * 			  加密生成的文件目录路径
     * @param sKey
     *            密钥
     */
    public static File encryptFile(File sourceFile, String target, String directory, String sKey) {
        // The path is plain concatenation, so directory needs its own trailing separator; an
        // existing file there is overwritten.
        File encryptFile = new File(directory + target);
        Cipher cipher = initAESCipher(sKey, Cipher.ENCRYPT_MODE);
        try(InputStream is = new FileInputStream(sourceFile);
            OutputStream out = new FileOutputStream(encryptFile);
            CipherInputStream cis = new CipherInputStream(is, cipher);) {
            byte[] buffer = new byte[1024];
            int r;
            // CipherInputStream returns -1 only after the final padded block has been delivered,
            // so the file is complete when the loop ends.
            while ((r = cis.read(buffer)) != -1) {
                out.write(buffer, 0, r);
                out.flush();
            }
            return encryptFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 用密钥解密给定文件
     *
     * @param sourceFile
     *            待解密文件
     * @param target
     *			  解密生成的文件名称
     * @param directory
     * 			  解密生成的文件目录
     * @param sKey
     *            密钥
     */
    public static File decryptFile(File sourceFile, String target, String directory, String sKey) {
        File decryptFile = new File(directory + target);
        Cipher cipher = initAESCipher(sKey, Cipher.DECRYPT_MODE);
        try (InputStream is = new FileInputStream(sourceFile);
             OutputStream out = new FileOutputStream(decryptFile);
             CipherOutputStream cos = new CipherOutputStream(out, cipher);) {
            byte[] buffer = new byte[1024];
            int r;
            while ((r = is.read(buffer)) >= 0) {
                cos.write(buffer, 0, r);
            }
            return decryptFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
