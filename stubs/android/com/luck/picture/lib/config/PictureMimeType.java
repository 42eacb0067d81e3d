// Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib.config, not served here: the
// served PictureSelector is built on androidx): what kind of media a pick is for.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    /**
     * Pictures only.
     */
    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
