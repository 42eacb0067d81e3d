// Stand-in for the QQ open SDK (com.tencent.connect.common, not served by any registry): the request
// codes its sign-in uses with onActivityResult.
package com.tencent.connect.common;

public final class Constants {

    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_API = 10100;

    private Constants() {
    }
}
