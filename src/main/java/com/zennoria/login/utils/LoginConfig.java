/*
 * Holds the app access key as one public static string constant.
 */
package com.zennoria.login.utils;

public class LoginConfig {
    public static final String APP_ACCESS_KEY = "YOUR_APP_ACCESS_KEY";
}
