/*
 * Callback contract for the share screen's network results. Most methods receive the parsed bean,
 * or null when the server code is not 200, plus that code as an int. receiveGift instead gets the
 * message text and the claimed item's index.
 */
package jalvaria.eb.com.data.source.remote.share;

import ui.zennoria.com.network.data.source.remote.BaseInterface;

import jalvaria.eb.com.data.model.AdBannerBean;
import jalvaria.eb.com.data.model.GiftListBean;
import jalvaria.eb.com.data.model.RecommendBean;
import jalvaria.eb.com.data.model.RecommendedFriends;

public interface ShareInterface extends BaseInterface {

    //获取可领取列表
    void getGiftList(GiftListBean getGiftListBean, int type);

    //获取推荐人数
    void getRecommendedNumber(RecommendBean getRecommendedBean, int type);

    //获取推荐好友列表
    void getRecommendedFriends(RecommendedFriends getRecommendedFriendsBean, int type);

    //领取红包
    void receiveGift(String msg, int type, int number);

    //获取广告信息
    void getAdvertisement( AdBannerBean shareBannerBean, int type);

}
