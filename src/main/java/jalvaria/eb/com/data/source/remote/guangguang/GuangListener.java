/*
 * Implements all three reply callbacks with empty bodies, so a subclass overrides only the ones
 * for the requests it makes; GuangPresenter calls them on the main thread.
 */
package jalvaria.eb.com.data.source.remote.guangguang;

import ui.zennoria.com.network.data.source.remote.BaseListener;

import jalvaria.eb.com.data.model.GoodsListBean;
import jalvaria.eb.com.data.model.GuangSortBean;
import jalvaria.eb.com.data.model.TracksBean;

public class GuangListener extends BaseListener implements GuangInterface {
    @Override
    public void getGuangSort(GuangSortBean guangSortBean, int code) {

    }

    @Override
    public void tracks(TracksBean tracksBean, int code) {

    }

    @Override
    public void goodsList(GoodsListBean guangListBean, int code) {

    }
}
