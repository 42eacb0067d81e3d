// Stand-in for the QQ open SDK (com.tencent.connect.share, not served by any registry): the type of
// a share to Qzone.
package com.tencent.connect.share;

public final class QzoneShare {

    public static final int SHARE_TO_QZONE_TYPE_IMAGE_TEXT = 1;

    private QzoneShare() {
    }
}
