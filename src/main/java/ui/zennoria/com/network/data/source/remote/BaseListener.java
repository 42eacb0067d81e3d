package ui.zennoria.com.network.data.source.remote;

import ui.zennoria.com.util.LogUtils;
import ui.zennoria.com.util.PreferenceUtils;

/**
 * Base of the modules' listeners: failed requests are logged here, and a screen overrides the
 * callbacks it must react to.
 */
public class BaseListener implements BaseInterface {

    private static final String TAG = "BaseListener";

    @Override
    public void returnErrorResult(String errorMessage, int requestCode, int httpCode) {
        LogUtils.s(TAG, "request " + requestCode + " failed (" + httpCode + ") " + errorMessage);
    }

    @Override
    public void parsingError(String errorMessage, int requestCode, int code) {
        LogUtils.s(TAG, "request " + requestCode + " answer unreadable (" + code + ") " + errorMessage);
    }

    /**
     * Whether the last version check found a newer version on the server (the "isNeedUpdate" flag
     * the version checks store); an answer this version cannot read may be why.
     */
    public boolean isNeedUpdateVersion() {
        return "1".equals(PreferenceUtils.getValue("isNeedUpdate", "0"));
    }
}
