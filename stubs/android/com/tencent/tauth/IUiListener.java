// Stand-in for the QQ open SDK (com.tencent.tauth, not served by any registry): the outcome of a
// QQ sign-in, user-info or share call.
package com.tencent.tauth;

public interface IUiListener {

    /**
     * Success; the response is a org.json.JSONObject.
     */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
