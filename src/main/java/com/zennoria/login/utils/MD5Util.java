/*
 * Hashes any string, null included, which is hashed as "", so the result is never null.
 */
package com.zennoria.login.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要：字符串按 UTF-8 编码后取 MD5，返回 32 位小写十六进制串。
 */
public class MD5Util {

    public static String encrypt(String content) {
        if (content == null) {
            content = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // UTF-8 is set explicitly, so the hash does not depend on the device's default
            // charset.
            byte[] bytes = digest.digest(content.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // The high nibble comes first, and & 0xF drops the sign bits from a negative byte;
                // byte 0xA3 gives "a" then "3".
                builder.append(Character.forDigit((b >> 4) & 0xF, 16));
                builder.append(Character.forDigit(b & 0xF, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so this is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
