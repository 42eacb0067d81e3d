/*
 * Implements every ShareInterface callback with an empty body, so a screen can subclass it and
 * override only the results it handles. Any callback left alone drops what SharePresenter
 * delivers.
 */
package jalvaria.eb.com.data.source.remote.share;

import ui.zennoria.com.network.data.source.remote.BaseListener;

import jalvaria.eb.com.data.model.AdBannerBean;
import jalvaria.eb.com.data.model.GiftListBean;
import jalvaria.eb.com.data.model.RecommendBean;
import jalvaria.eb.com.data.model.RecommendedFriends;

public class ShareListener extends BaseListener implements ShareInterface {


    @Override
    public void getGiftList(GiftListBean getGiftListBean, int type) {
    }

    @Override
    public void getRecommendedNumber(RecommendBean getRecommendedBean, int type) {

    }

    @Override
    public void getRecommendedFriends(RecommendedFriends getRecommendedFriendsBean, int type) {

    }

    /**
     * whoCome receives the server code that ShareInterface names type.
     */
    @Override
    public void receiveGift(String msg,int whoCome, int number) {

    }

    @Override
    public void getAdvertisement(AdBannerBean shareBannerBean, int type) {

    }
}
