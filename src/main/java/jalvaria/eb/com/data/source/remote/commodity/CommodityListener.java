package jalvaria.eb.com.data.source.remote.commodity;

import com.zennoria.address.data.model.GetRegionsBean;
import com.zennoria.address.data.model.ReceivingAddressListBean;
import com.zennoria.setting.data.model.VersionBean;

import ui.zennoria.com.network.data.source.remote.BaseListener;

import jalvaria.eb.com.data.model.AddCollectionBean;
import jalvaria.eb.com.data.model.CommodityDetailsBean;
import jalvaria.eb.com.data.model.DeleteCollectionBean;
import jalvaria.eb.com.data.model.GetCommentBean;
import jalvaria.eb.com.data.model.GetOrderGoodBean;
import jalvaria.eb.com.data.model.ReceiptTimeBean;
import jalvaria.eb.com.data.model.ServiceBean;
import jalvaria.eb.com.data.model.SingleRecommendationBean;

/**
 * Every callback does nothing here; a subclass overrides only the ones it needs. Unlike
 * BaseListener's error path, these methods receive both success and failure results, with a null
 * bean on failure.
 */
public class CommodityListener extends BaseListener implements CommodityInterface {
    /**
     * 获取产品详情
     * @param commodityDetailsBean
     * @param type
     */
    @Override
    public void getCommodityDetails(CommodityDetailsBean commodityDetailsBean, int type) {

    }

    /**
     * 获取商品评论列表
     * @param getCommentBean
     * @param results
     */
    @Override
    public void getCommentList(GetCommentBean getCommentBean, int results) {

    }

    /**
     * 删除收藏
     * @param deleteCollectionBean
     * @param results
     */
    @Override
    public void deleteCollection(DeleteCollectionBean deleteCollectionBean, int results) {

    }

    /**
     * 收藏产品
     * @param addCollectionBean
     * @param results
     */
    @Override
    public void addCollection(AddCollectionBean addCollectionBean, int results) {

    }

    /**
     * 获取省、市、区
     * @param getRegionsBean
     * @param type
     * @param regionsType
     */
    @Override
    public void getRegions(GetRegionsBean getRegionsBean, int type, int regionsType) {

    }

    /**
     * 在线客服
     * @param serviceBean
     * @param code
     */
    @Override
    public void service(ServiceBean serviceBean, int code) {

    }

    /**
     * 获取一级代理信息
     * @param orderGoodBean
     * @param results
     */
    @Override
    public void getOrderGood(GetOrderGoodBean orderGoodBean, int results) {

    }

    /**
     * 获取版本号
     * @param versionBean
     * @param type
     */
    @Override
    public void getVersionInfo(VersionBean versionBean, int type) {

    }

    /**
     * 到货时间
     * @param receiptTimeBean
     * @param results
     */
    @Override
    public void receiptTime(ReceiptTimeBean receiptTimeBean, int results) {

    }

    /**
     * 获取收件人列表
     * @param receivingAddressListBean
     * @param results
     */
    @Override
    public void getReceivingAddressList(ReceivingAddressListBean receivingAddressListBean, int results) {

    }

    /**
     * Does nothing; receives the remaining balance as a string with no status code.
     */
    @Override
    public void getStPrice(String price) {

    }

    /**
     * Does nothing; receives the single-item recommendation bean and its status code.
     */
    @Override
    public void getSingleRecommendation(SingleRecommendationBean singleRecommendationBean, int results) {

    }
}
