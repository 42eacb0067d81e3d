package com.zennoria.login.utils;

import java.security.SecureRandom;
import java.util.Map;

/**
 * Helpers for the signed verification-code request: the random nonce and the key=value string
 * that goes into the sign.
 */
public class CommonUtils {

    private static final String NONCE_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final int NONCE_LENGTH = 16;
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 生成随机字符串 nonce：16 位字母和数字。
     */
    public static String GetRandom() {
        StringBuilder builder = new StringBuilder(NONCE_LENGTH);
        for (int i = 0; i < NONCE_LENGTH; i++) {
            builder.append(NONCE_CHARS.charAt(RANDOM.nextInt(NONCE_CHARS.length())));
        }
        return builder.toString();
    }

    /**
     * 将请求参数拼接成 key1=value1&key2=value2 的形式（按 map 的遍历顺序，末尾不带 &）。
     */
    public static String GetUrlParamsByMap(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return builder.toString();
    }
}
