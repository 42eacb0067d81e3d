// Stand-in for ARouter's com.alibaba.android.arouter.utils.TextUtils (not served in a form that
// runs here): only isEmpty, which the login screen calls.
package com.alibaba.android.arouter.utils;

public class TextUtils {

    /**
     * True for null or a zero-length sequence.
     */
    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
}
