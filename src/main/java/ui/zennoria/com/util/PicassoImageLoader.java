package ui.zennoria.com.util;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads a banner picture (its URL) into the banner's ImageView with Picasso.
 */
public class PicassoImageLoader {

    public void displayImage(Context context, Object path, ImageView imageView) {
        Picasso.with(context).load(String.valueOf(path)).into(imageView);
    }
}
