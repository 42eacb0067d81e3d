package ui.zennoria.com.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

/**
 * Password format and Base64 text decoding.
 */
public class RegularUtils {

    /**
     * 6-20位，数字和字母的组合（不能全是数字或全是字母）
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$");

    public static boolean isPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * Decodes Base64 text into a UTF-8 string; null for null or undecodable input.
     */
    public static String getFromBASE64(String s) {
        if (s == null) {
            return null;
        }
        try {
            return new String(Base64.decode(s, Base64.DEFAULT), "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return null;
        }
    }
}
