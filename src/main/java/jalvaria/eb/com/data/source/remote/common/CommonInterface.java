/*
 * Declares the three callbacks CommonPresenter delivers results through: hot search, search and
 * image upload, each receiving the parsed bean or null plus a result code.
 */
package jalvaria.eb.com.data.source.remote.common;

import ui.zennoria.com.network.data.source.remote.BaseInterface;

import jalvaria.eb.com.data.model.HotSearchBean;
import jalvaria.eb.com.data.model.ImageUploadBean;
import jalvaria.eb.com.data.model.SearchBean;

public interface CommonInterface extends BaseInterface {

    void getHotSearch(HotSearchBean hotSearchBean, int type);

    void search(SearchBean searchBean, int results);

    void imageUpload(ImageUploadBean imageUploadBean, int results, int type);

}
