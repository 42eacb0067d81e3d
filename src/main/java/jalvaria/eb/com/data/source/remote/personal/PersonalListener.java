/*
 * Gives every PersonalInterface callback an empty body on top of BaseListener. A caller can
 * subclass it and override only the results it handles, and every callback it leaves alone is
 * silently ignored.
 */
package jalvaria.eb.com.data.source.remote.personal;

import ui.zennoria.com.network.data.source.remote.BaseListener;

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

/**
 * Holds no state, and each override here ignores all of its arguments.
 */
public class PersonalListener extends BaseListener implements PersonalInterface {


    @Override
    public void getBalanceInfo(BalanceInfoBean balanceInfoBean, int code) {

    }

    @Override
    public void getUserInfo(UserInfoBean userInfo, int code) {

    }

    @Override
    public void modifyUserInfo(ModifyUserInfoBean code, int Picode) {

    }

    @Override
    public void getCollectionList(CollectionListBean collectionListBean, int code) {

    }

    @Override
    public void deleteCollection(DeleteCollectionBean deleteCollectionBean, int code) {

    }

    @Override
    public void rechargeAlipay(AliPayBean alipayBean, int code) {

    }

    @Override
    public void rechargeWechatpay(WechatPayBean wechatPayBean, int code) {

    }

    @Override
    public void getCoupon(GetCouponBean Bean, int code) {

    }

    @Override
    public void getCouponList(CouponListBean couponList, int code) {

    }

    @Override
    public void deleteCoupon(DeleteCouponBean code, int c) {

    }

    @Override
    public void selectRechargePackage(SelectRechargePackageBean selectRechargePackageBean, int code) {

    }

    @Override
    public void shareApp(ShareAppBean shareAppBean, int code, String msg) {

    }
}
