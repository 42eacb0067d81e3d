// Stand-in for wxcircleaddpic's PictureSelectorConfig (com.dearxy.wxcircleaddpic, not served by any
// registry): the picks the app starts, set up on PictureSelector. Each asks for compressed copies and
// answers under PictureConfig.CHOOSE_REQUEST.
package com.dearxy.wxcircleaddpic;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

public final class PictureSelectorConfig {

    private PictureSelectorConfig() {
    }

    /**
     * Up to maxTotal pictures from the device.
     */
    public static void initMultiConfig(Activity activity, int maxTotal) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxTotal)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * One picture from the device.
     */
    public static void initSingleConfig(Activity activity) {
        initMultiConfig(activity, 1);
    }

    /**
     * One picture taken with the camera.
     */
    public static void openCamera(Activity activity) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
