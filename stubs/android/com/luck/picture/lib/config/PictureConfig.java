// Stand-in for PictureSelector's PictureConfig (com.luck.picture.lib.config, not served here: the
// served PictureSelector is built on androidx): the request code and the result key of a pick.
package com.luck.picture.lib.config;

public final class PictureConfig {

    /**
     * The request code a pick is started with, and comes back under.
     */
    public static final int CHOOSE_REQUEST = 188;

    /**
     * The result Intent's extra holding the picked pictures as an ArrayList of LocalMedia.
     */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
