/*
 * Declares three reply callbacks, each taking a parsed bean (GuangSortBean, TracksBean or
 * GoodsListBean) and a numeric code; GuangPresenter passes a null bean whenever the code is not
 * 200.
 */
package jalvaria.eb.com.data.source.remote.guangguang;

import ui.zennoria.com.network.data.source.remote.BaseInterface;

import jalvaria.eb.com.data.model.GoodsListBean;
import jalvaria.eb.com.data.model.GuangSortBean;
import jalvaria.eb.com.data.model.TracksBean;

public interface GuangInterface extends BaseInterface {
    //TODO 获取商品分类
    void getGuangSort(GuangSortBean guangSortBean, int code);

    //TODO 足迹和猜你喜欢
    void tracks(TracksBean tracksBean, int code);

    //TODO 逛逛商品列表
    void goodsList(GoodsListBean guangListBean, int code);
}
