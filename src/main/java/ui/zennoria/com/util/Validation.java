/*
 * Holds the mobile-number pattern and its null-safe check.
 */
package ui.zennoria.com.util;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class Validation {

    /**
     * 中国大陆手机号：1开头，第二位3-9，共11位数字
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean MatchMobile(String mobile) {
        // Null is a non-match; e.g. 12345678901 fails on its second digit.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
