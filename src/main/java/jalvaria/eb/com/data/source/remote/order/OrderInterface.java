/*
 * Declares 22 callbacks for order-related requests, each taking a result and an int requestCode,
 * on top of BaseInterface. Nineteen take a parsed model bean, while orderCancelRefund,
 * carterOrderLate and addGoodsCarBatch take a plain String. OrderListener implements every one
 * with an empty body, so adding a method here also requires a body there.
 */
package jalvaria.eb.com.data.source.remote.order;

import com.zennoria.address.data.model.ReceivingAddressListBean;

import ui.zennoria.com.network.data.source.remote.BaseInterface;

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
 * 订单接口
 */

public interface OrderInterface extends BaseInterface {

    /**
     * In the logistics and message presenters, the matching int argument carries the server's
     * code, and the bean is null when that code is not 200.
     */
    void carterOrder(CarterOrderBean carterOrderBean,int requestCode);//购物车下单

    void getCouponList(CouponListBean couponListBean,int requestCode);//优惠券列表

    void payType(PayTypeBean payTypeBean,int requestCode);//支付方式

    void alipay(AliPayBean aliPayBean,int requestCode);//支付宝支付

    void wechatpay(WechatPayBean wechatPayBean,int requestCode);//微信支付

    void balancepay(BalancePayBean balancePayBean,int requestCode);//余额支付

    void myOrder(MyOrderBean myOrderBean, int requestCode);//我的订单

    void orderDetails(OrderDetailsBean orderDetailsBean, int requestCode);//订单详情

    void cancelOrder(CancelOrderBean cancelOrderBean, int requestCode);//取消订单

    void orderReason(OrderReasonBean orderReasonBean, int requestCode);//订单原因

    void deleteOrder(DeleteOrderBean deleteOrderBean, int requestCode);//删除订单

    void retreat(RetreatBean retreatBean, int requestCode);//申请退款

    void orderComment(OrderCommentBean orderCommentBean, int requestCode);//评价

    void receiptTime(ReceiptTimeBean receiptTimeBean, int requestCode);//收货时间

    /**
     * The only callback whose bean type comes from the separate address package rather than this
     * app's model package.
     */
    void getReceivingAddressList(ReceivingAddressListBean receivingAddressListBean, int requestCode);

    void orderFreight(OrderFreightBean orderFreightBean, int requestCode);//订单运费

    /**
     * Takes a GetOrderGoodBean, not the CarterOrderBean that carterOrder receives.
     */
    void carterOrderFail(GetOrderGoodBean getOrderGoodBean, int requestCode);//购物车下单失败

    void orderConfirmReceipt(OrderReceivingBean orderReceivingBean, int requestCode);//确认收货

    void orderCancelRefund(String result, int requestCode);//取消申请售后

    /**
     * Receives a raw String, like orderCancelRefund and addGoodsCarBatch, so no model type
     * constrains what the result holds.
     */
    void carterOrderLate(String result, int requestCode);

    void addGoodsCarBatch(String result, int requestCode);//批量加入购物车

    void getActivityData(ActivityBean activityBean, int requestCode);//活动信息

}
