/*
 * Implements every HomeInterface callback as an empty method, so a subclass overrides only the
 * results it needs and ignores the rest; HomePresenter holds one instance and calls these methods
 * on the Android main thread.
 */
package jalvaria.eb.com.data.source.remote.home;

import ui.zennoria.com.network.data.source.remote.BaseListener;

import jalvaria.eb.com.data.model.ClassificationBean;
import jalvaria.eb.com.data.model.CouponListBean;
import jalvaria.eb.com.data.model.HomeDataBean;
import jalvaria.eb.com.data.model.RecommendGoodListBean;

public class HomeListener extends BaseListener implements HomeInterface {
    @Override
    public void getHomeData(HomeDataBean homeDataBean, int code) {

    }

    @Override
    public void getCouponList(CouponListBean couponListBean, int code) {

    }

    @Override
    public void getRecommendedClassification(ClassificationBean classificationBean, int code) {

    }

    @Override
    public void getRecommendGoods(RecommendGoodListBean recommendGoodListBean, int code, int position) {

    }
}
