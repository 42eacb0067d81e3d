// Stand-in for OkGo's StringConvert (com.lzy.okgo, not served by any registry): the response body
// as text.
package com.lzy.okgo.convert;

import okhttp3.ResponseBody;

public class StringConvert implements Converter<String> {

    /**
     * The whole body decoded by its charset (UTF-8 when none is given); null when there is no body.
     * The response is closed afterwards.
     */
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        try {
            ResponseBody body = response.body();
            return body == null ? null : body.string();
        } finally {
            response.close();
        }
    }
}
