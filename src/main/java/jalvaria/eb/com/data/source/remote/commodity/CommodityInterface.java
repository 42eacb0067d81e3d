package jalvaria.eb.com.data.source.remote.commodity;

import com.zennoria.address.data.model.GetRegionsBean;
import com.zennoria.address.data.model.ReceivingAddressListBean;
import com.zennoria.setting.data.model.VersionBean;

import ui.zennoria.com.network.data.source.remote.BaseInterface;

import jalvaria.eb.com.data.model.AddCollectionBean;
import jalvaria.eb.com.data.model.CommodityDetailsBean;
import jalvaria.eb.com.data.model.DeleteCollectionBean;
import jalvaria.eb.com.data.model.GetCommentBean;
import jalvaria.eb.com.data.model.GetOrderGoodBean;
import jalvaria.eb.com.data.model.ReceiptTimeBean;
import jalvaria.eb.com.data.model.ServiceBean;
import jalvaria.eb.com.data.model.SingleRecommendationBean;

/**
 * Callbacks for commodity requests. Most carry the parsed bean plus an int status or type code.
 * getRegions carries two ints, and getStPrice carries only a price string.
 */
public interface CommodityInterface extends BaseInterface {
    /**
     * 获取产品详情
     * @param commodityDetailsBean
     * @param type
     */
    void getCommodityDetails(CommodityDetailsBean commodityDetailsBean, int type);

    /**
     * 获取商品评论列表
     * @param getCommentBean
     * @param results
     */
    void getCommentList(GetCommentBean getCommentBean, int results);

    /**
     * 删除收藏
     * @param deleteCollectionBean
     * @param results
     */
    void deleteCollection(DeleteCollectionBean deleteCollectionBean, int results);

    /**
     * 收藏产品
     * @param addCollectionBean
     * @param results
     */
    void addCollection(AddCollectionBean addCollectionBean, int results);

    /**
     * 获取省、市、区
     * @param getRegionsBean
     * @param type
     * @param regionsType
     */
    void getRegions(GetRegionsBean getRegionsBean, int type, int regionsType);

    /**
     * 在线客服
     * @param serviceBean
     * @param code
     */
    void service(ServiceBean serviceBean, int code);

    /**
     * 获取一级代理信息
     * @param orderGoodBean
     * @param results
     */
    void getOrderGood(GetOrderGoodBean orderGoodBean, int results);

    /**
     * 获取版本号
     * @param versionBean
     * @param type
     */
    void getVersionInfo(VersionBean versionBean, int type);

    /**
     * 到货时间
     * @param receiptTimeBean
     * @param results
     */
    void receiptTime(ReceiptTimeBean receiptTimeBean, int results);

    /**
     * 获取收件人列表
     * @param receivingAddressListBean
     * @param results
     */
    void getReceivingAddressList(ReceivingAddressListBean receivingAddressListBean, int results);

    /**
     * 获取剩余爱心余额
     * @param price
     */
    void getStPrice(String price);

    /**
     * 获取单品推荐
     * @param singleRecommendationBean
     * @param results
     */
    void getSingleRecommendation(SingleRecommendationBean singleRecommendationBean, int results);

}
