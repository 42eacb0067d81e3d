/*
 * Gives an empty implementation of every OrderInterface callback on top of BaseListener, so a
 * subclass overrides only the callbacks that its requests trigger. A callback left unoverridden
 * drops its result without any effect. The logistics and message packages use the same pattern,
 * where a presenter calls the listener after parsing a response.
 */
package jalvaria.eb.com.data.source.remote.order;

import com.zennoria.address.data.model.ReceivingAddressListBean;

import ui.zennoria.com.network.data.source.remote.BaseListener;

import jalvaria.eb.com.data.model.ActivityBean;
import jalvaria.eb.com.data.model.AliPayBean;
import jalvaria.eb.com.data.model.BalancePayBean;
import jalvaria.eb.com.data.model.CancelOrderBean;
import jalvaria.eb.com.data.model.CarterOrderBean;
import jalvaria.eb.com.data.model.CouponListBean;
import jalvaria.eb.com.data.model.DeleteOrderBean;
import jalvaria.eb.com.data.model.GetOrderGoodBean;
import jalvaria.eb.com.data.model.MyOrderBean;
import jalvaria.eb.com.data.model.OrderCommentBean;
import jalvaria.eb.com.data.model.OrderDetailsBean;
import jalvaria.eb.com.data.model.OrderFreightBean;
import jalvaria.eb.com.data.model.OrderReasonBean;
import jalvaria.eb.com.data.model.OrderReceivingBean;
import jalvaria.eb.com.data.model.PayTypeBean;
import jalvaria.eb.com.data.model.ReceiptTimeBean;
import jalvaria.eb.com.data.model.RetreatBean;
import jalvaria.eb.com.data.model.WechatPayBean;

/**
 * 订单监听
 */

public class OrderListener extends BaseListener implements OrderInterface {

    @Override
    public void carterOrder(CarterOrderBean carterOrderBean,int requestCode) {

    }

    @Override
    public void getCouponList(CouponListBean couponListBean,int requestCode) {

    }

    @Override
    public void payType(PayTypeBean payTypeBean,int requestCode) {

    }

    /**
     * Each payment route has its own bean type, so an override must match the route that was
     * requested.
     */
    @Override
    public void alipay(AliPayBean aliPayBean,int requestCode) {

    }

    @Override
    public void wechatpay(WechatPayBean wechatPayBean,int requestCode) {

    }

    @Override
    public void balancepay(BalancePayBean balancePayBean,int requestCode) {

    }

    @Override
    public void myOrder(MyOrderBean myOrderBean, int requestCode) {

    }

    @Override
    public void orderDetails(OrderDetailsBean orderDetailsBean, int requestCode) {

    }

    @Override
    public void cancelOrder(CancelOrderBean cancelOrderBean, int requestCode) {

    }

    @Override
    public void orderReason(OrderReasonBean orderReasonBean, int requestCode) {

    }

    @Override
    public void deleteOrder(DeleteOrderBean deleteOrderBean, int requestCode) {

    }

    @Override
    public void retreat(RetreatBean retreatBean, int requestCode) {

    }

    @Override
    public void orderComment(OrderCommentBean orderCommentBean, int requestCode) {

    }

    @Override
    public void receiptTime(ReceiptTimeBean receiptTimeBean, int requestCode) {

    }

    /**
     * Takes its bean from the separate address package, unlike the other callbacks here.
     */
    @Override
    public void getReceivingAddressList(ReceivingAddressListBean receivingAddressListBean, int requestCode) {

    }

    @Override
    public void orderFreight(OrderFreightBean orderFreightBean, int requestCode) {

    }

    /**
     * Receives a GetOrderGoodBean rather than the CarterOrderBean used by carterOrder.
     */
    @Override
    public void carterOrderFail(GetOrderGoodBean getOrderGoodBean, int requestCode) {

    }

    @Override
    public void orderConfirmReceipt(OrderReceivingBean orderReceivingBean, int requestCode) {

    }

    /**
     * This callback and the next two take the result as a raw String, leaving any parsing to the
     * override.
     */
    @Override
    public void orderCancelRefund(String result, int requestCode) {

    }

    @Override
    public void carterOrderLate(String result, int requestCode) {

    }

    @Override
    public void addGoodsCarBatch(String result, int requestCode) {

    }

    /**
     * The class is not abstract, so every method added to OrderInterface needs an empty body here
     * as well, or this class no longer compiles.
     */
    @Override
    public void getActivityData(ActivityBean activityBean, int requestCode) {

    }
}
