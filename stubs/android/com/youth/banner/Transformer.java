// Stand-in for the youth Banner's Transformer (com.youth.banner, not served by any registry): the
// page animations a banner can be given, as ViewPager.PageTransformer classes.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    /**
     * The ViewPager's own sideways slide, nothing added.
     */
    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    static class DefaultTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
        }
    }
}
