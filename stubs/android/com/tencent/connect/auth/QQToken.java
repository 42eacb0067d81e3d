// Stand-in for the QQ open SDK (com.tencent.connect.auth, not served by any registry): the app id
// and the signed-in user's openid and access token.
package com.tencent.connect.auth;

public class QQToken {

    private final String appId;
    private String openId;
    private String accessToken;
    private String expiresIn;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    /**
     * True while an openid and an access token are held (a sign-in completed and no logout since).
     */
    public boolean isSessionValid() {
        return openId != null && accessToken != null;
    }
}
