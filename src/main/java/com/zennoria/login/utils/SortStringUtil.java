/*
 * A null input returns "" instead of throwing.
 */
package com.zennoria.login.utils;

import java.util.Arrays;

/**
 * 对签名字符串进行 ASCII 码排序：把字符串的每个字符按编码值从小到大排列。
 */
public class SortStringUtil {

    public static String sortString(String content) {
        if (content == null) {
            return "";
        }
        char[] chars = content.toCharArray();
        // Sorts by UTF-16 code unit; "b=2&a=1" becomes "&12==ab".
        Arrays.sort(chars);
        return new String(chars);
    }
}
