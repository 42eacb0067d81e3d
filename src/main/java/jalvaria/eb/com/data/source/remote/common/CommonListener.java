/*
 * Gives empty bodies for all three CommonInterface callbacks, so a subclass can override only the
 * results it needs. CommonPresenter takes an instance and calls these methods, plus
 * returnErrorResult, on the main thread.
 */
package jalvaria.eb.com.data.source.remote.common;

import ui.zennoria.com.network.data.source.remote.BaseListener;

import jalvaria.eb.com.data.model.HotSearchBean;
import jalvaria.eb.com.data.model.ImageUploadBean;
import jalvaria.eb.com.data.model.SearchBean;

public class CommonListener extends BaseListener implements CommonInterface {

    /**
     * 热门搜索
     * @param hotSearchBean
     */
    @Override
    public void getHotSearch(HotSearchBean hotSearchBean, int type) {
    }

    /**
     * 搜索
     * @param searchBean
     * @param results
     */
    @Override
    public void search(SearchBean searchBean, int results) {
    }

    /**
     * 上传图片
     * @param imageUploadBean
     */
    @Override
    public void imageUpload(ImageUploadBean imageUploadBean, int results, int type) {
    }
}
