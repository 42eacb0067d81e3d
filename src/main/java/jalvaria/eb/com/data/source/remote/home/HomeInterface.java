/*
 * Declares the result callbacks that HomePresenter calls: each gets a parsed bean, or null when
 * the server's code is not 200, plus that code, and getRecommendGoods also gets back the caller's
 * position.
 */
package jalvaria.eb.com.data.source.remote.home;

import ui.zennoria.com.network.data.source.remote.BaseInterface;

import jalvaria.eb.com.data.model.ClassificationBean;
import jalvaria.eb.com.data.model.CouponListBean;
import jalvaria.eb.com.data.model.HomeDataBean;
import jalvaria.eb.com.data.model.RecommendGoodListBean;

public interface HomeInterface extends BaseInterface {
    public void getHomeData(HomeDataBean homeDataBean, int code);

    public void getCouponList(CouponListBean couponListBean, int code);

    public void getRecommendedClassification(ClassificationBean classificationBean, int code);

    /**
     * position is not read from the response; it is the value the caller passed to
     * HomePresenter.getRecommendGoods.
     */
    public void getRecommendGoods(RecommendGoodListBean recommendGoodListBean, int code, int position);
}
