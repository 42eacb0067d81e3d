// Stand-in for the youth Banner's OnBannerListener (com.youth.banner.listener, not served by any
// registry): told which picture of the banner was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {

    /**
     * position is the index of the tapped picture in the list given to Banner.setImages.
     */
    void OnBannerClick(int position);
}
