// Stand-in for the youth Banner's ImageLoader (com.youth.banner.loader, not served by any
// registry): the app's way of putting one banner picture into the ImageView the banner made for it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /**
     * The view one banner page shows; a plain ImageView.
     */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    /**
     * Loads path (whatever the list given to Banner.setImages holds, e.g. a URL) into imageView.
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
