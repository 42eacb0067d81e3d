/*
 * Declares the callbacks that deliver personal-account results for balance, user profile, saved
 * items, coupons, recharge and sharing. Each takes a reply bean and an integer status code.
 * PersonalListener gives them all empty bodies, so a screen overrides only the ones it needs.
 */
package jalvaria.eb.com.data.source.remote.personal;

import ui.zennoria.com.network.data.source.remote.BaseInterface;

import jalvaria.eb.com.data.model.AliPayBean;
import jalvaria.eb.com.data.model.BalanceInfoBean;
import jalvaria.eb.com.data.model.CollectionListBean;
import jalvaria.eb.com.data.model.CouponListBean;
import jalvaria.eb.com.data.model.DeleteCollectionBean;
import jalvaria.eb.com.data.model.DeleteCouponBean;
import jalvaria.eb.com.data.model.GetCouponBean;
import jalvaria.eb.com.data.model.ModifyUserInfoBean;
import jalvaria.eb.com.data.model.SelectRechargePackageBean;
import jalvaria.eb.com.data.model.ShareAppBean;
import jalvaria.eb.com.data.model.UserInfoBean;
import jalvaria.eb.com.data.model.WechatPayBean;

public interface PersonalInterface extends BaseInterface {

    //获取余额页面信息
    void getBalanceInfo(BalanceInfoBean mBalanceInfoBean, int code);
    void getUserInfo(UserInfoBean mUserInfo, int code);
    /**
     * The first parameter is the reply bean despite its name mCode; the int after it is the status
     * code.
     */
    void modifyUserInfo(ModifyUserInfoBean mCode, int code);

    void getCollectionList(CollectionListBean collectionListBean, int code);
    void deleteCollection(DeleteCollectionBean deleteCollectionBean, int code);

    void getCoupon(GetCouponBean mBean, int code);
    void getCouponList(CouponListBean couponList, int code);
    void deleteCoupon(DeleteCouponBean mCode, int code);

    void rechargeAlipay(AliPayBean alipayBean, int code);
    void rechargeWechatpay(WechatPayBean wechatPayBean, int code);
    void selectRechargePackage(SelectRechargePackageBean selectRechargePackageBean, int code);

    /**
     * This is the only callback with a third argument: a String passed after the code.
     */
    void shareApp(ShareAppBean shareAppBean, int code, String type);
}
