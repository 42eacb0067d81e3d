/*
 * Runs the order-confirmation screen. It reshapes the goods list passed in the bundle and totals
 * its prices. Through OrderPresenter it loads delivery times, addresses, freight rules and
 * coupons, then submits the order. initData must keep its step order, because handlerShopList
 * fills goods_id, num and goodsWeight, which the freight request and rule matching need. Every
 * price change goes through setMemberInfoAndTotalPrice, which applies the member discount, matches
 * a freight rule in updateOrderFreight, and lets setFreightPriceAndTotalPrice write the freight,
 * the payable total and the starting-price check. The address page (request code 5) and the
 * pick-up point page (code 6) return through onActivityResult, which switches address_type and
 * moves the freight between freightPrice and freightPriceChangeBefore.
 */
package jalvaria.eb.com.controler.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zennoria.address.data.model.ReceivingAddressListBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.base.bus.RxBus;
import ui.zennoria.com.base.bus.RxBusMessageBean;
import ui.zennoria.com.util.DateUtils;
import ui.zennoria.com.util.IntentUtil;
import ui.zennoria.com.util.PreferenceUtils;
import ui.zennoria.com.util.ToastUtils;
import ui.zennoria.com.widget.CustomDialog;
import ui.zennoria.com.widget.loadlayout.annoation.ParsingErrorClick;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.order.adapter.ConfrimOrderAdapter;
import jalvaria.eb.com.controler.order.adapter.OrderCouponAdapter;
import jalvaria.eb.com.controler.web.NewWebViewActivity;
import jalvaria.eb.com.data.model.ActivityBean;
import jalvaria.eb.com.data.model.CarterOrderBean;
import jalvaria.eb.com.data.model.CouponListBean;
import jalvaria.eb.com.data.model.GetOrderGoodBean;
import jalvaria.eb.com.data.model.OrderFreightBean;
import jalvaria.eb.com.data.model.ReceiptTimeBean;
import jalvaria.eb.com.data.model.override.ConfirmOrderOverrideBean;
import jalvaria.eb.com.data.source.remote.order.OrderListener;
import jalvaria.eb.com.data.source.remote.order.OrderPresenter;
import jalvaria.eb.com.utils.DialogHelper;
import jalvaria.eb.com.utils.TimeTools;

public class ConfrimOrderActivity extends BaseActivity {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_address)
    TextView textAddress;
    @Bind(R.id.text_receiving_user)
    TextView textReceivingUser;
    @Bind(R.id.text_phone)
    TextView textPhone;
    @Bind(R.id.text_detail_address)
    TextView textDetailAddress;
    @Bind(R.id.text_coupons)
    TextView textCoupons;
    @Bind(R.id.text_return)
    TextView textReturn;
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.text_take_time)
    TextView textTakeTime;
    @Bind(R.id.text_express)
    TextView textExpress;
    @Bind(R.id.text_price)
    TextView textPrice;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.layout_take_time)
    LinearLayout layoutTakeTime;
    @Bind(R.id.layout_coupons)
    LinearLayout layoutCoupons;
    @Bind(R.id.layout_delivery_type)
    LinearLayout layoutDeliveryType;
    @Bind(R.id.layout_express)
    LinearLayout layoutExpress;
    @Bind(R.id.layout_remark)
    LinearLayout layoutRemark;
    @Bind(R.id.layout_shop_address)
    LinearLayout layoutShopAddress;
    @Bind(R.id.layout_zitidian)
    LinearLayout layoutZitidian;
    @Bind(R.id.text_delivery_type)
    TextView textDeliveryType;
    @Bind(R.id.text_remark)
    EditText textRemark;
    private ConfrimOrderAdapter confrimOrderAdapter;
    /**
     * Comma-joined goods ids built by handlerShopList, sent with the freight request and the
     * order. num is the matching comma-joined quantity list in the same order, so two goods give
     * for example "11,12" and "2,1".
     */
    private String goods_id;
    private String num;
    private OrderCouponAdapter orderCouponAdapter;
    private OptionsPickerView DatePickerView;
    private CustomDialog customCouponDialog;
    private OrderPresenter orderPresenter;
    /**
     * Items shown in the order list. handlerShopList replaces the bundle contents in place with
     * the split version, and the adapter keeps this same list instance, so stock updates on its
     * items show after notifyDataSetChanged.
     */
    private List<ConfirmOrderOverrideBean> beanList = new ArrayList<>();
    private String couponId;//优惠券id
    /**
     * False only when the address reply holds no addresses. On submit with zero coordinates it
     * picks between the "address invalid" and "no address yet" messages.
     */
    private boolean isHasAddress = true;
    /**
     * Sum of quantity times unit price over all items, accumulated once in initCommodity. It is
     * never reset, so initCommodity must run only once.
     */
    private Double totalPrice = 0.0;
    /**
     * Picker day labels such as "(今天)" plus a date. They are paired by index with hourList, whose
     * entry i holds the time slots offered for day i.
     */
    private List<String> dayList = new ArrayList<>();
    private List<List<String>> hourList = new ArrayList<>();
    /**
     * Part of the goods total for items whose goodActivityed is 0. Coupons and the member discount
     * are only applied to the remainder, realTotalPrice minus this amount.
     */
    private Double noDiscountsPrice = 0.0;
    /**
     * Blocking flags set in initCommodity and checked in that order on submit: isNoDiscounts when
     * a quantity exceeds stock, isSaleOut when stock is 0, isLower when goodState is 2.
     */
    boolean isSaleOut = false;
    boolean isNoDiscounts = false;
    boolean isLower = false;
    private String totalPriceStr;
    private String noDiscountsPriceStr;
    private String isShopCart;
    private String freightPrice = "0.00";//运费
    private String freightPriceChangeBefore = "0.00";//切换配送方式之前的运费
    private boolean freightPriceChange = false;//是否切换了配送方式
    /**
     * Set once to the formatted goods total, for example "120.50". getCouponList and the coupons
     * click compare it as a string with noDiscountsPriceStr to detect that no item can take a
     * coupon.
     */
    private String realTotalPrice;//实际总价
    /**
     * Stored as a multiplier: 1.0 means no discount and 0.95 means 5% off.
     * setMemberInfoAndTotalPrice tests it against 1 to decide whether to show the member saving.
     */
    private double memberDiscount;//会员折扣
    /**
     * Coordinates of the chosen delivery address. Both being 0 marks an address that cannot be
     * used, which triggers showHintDialog and blocks a home-delivery submit.
     */
    private double addressLat, addressLng;
    private String city = "";
    private String area = "";
    private int address_type = 1;//1 送货上门，2 自提点
    private String userName = "";
    private String userPhone = "";
    private String userAddress = "";

    @Bind(R.id.tv_order_member_name)
    TextView mTvMemberName;
    @Bind(R.id.tv_order_member_discount)
    TextView mTvMemberDiscount;
    @Bind(R.id.tv_order_activity_a_name)
    TextView mTvActivityAName;
    @Bind(R.id.tv_order_activity_g_name)
    TextView mTvActivityGName;
    @Bind(R.id.ll_order_activity)
    LinearLayout mLlActivity;
    @Bind(R.id.tv_order_weight)
    TextView mTvWeight;
    @Bind(R.id.iv_order_weight_explain)
    ImageView mIvWeightEx;
    @Bind(R.id.tv_confirm_order_express_free)
    TextView mTvExpressFree;
    @Bind(R.id.tv_tv_confirm_order_express_hint)
    TextView mTvExpressHint;
    @Bind(R.id.ll_order_price_member)
    LinearLayout mLlPriceMember;
    @Bind(R.id.tv_order_price_pay)
    TextView mTvPricePay;
    @Bind(R.id.tv_order_price_real_pay)
    TextView mTvPriceRealPay;
    @Bind(R.id.tv_order_price_coupon)
    TextView mTvPriceCoupon;
    @Bind(R.id.ll_order_price_coupon)
    LinearLayout mLlPriceCoupon;
    @Bind(R.id.tv_order_price_member)
    TextView mTvPriceMember;
    @Bind(R.id.ll_address)
    LinearLayout llAddress;
    @Bind(R.id.iv_address)
    ImageView mIvAddress;
    @Bind(R.id.iv_zitidian)
    ImageView mIvZitidian;
    @Bind(R.id.ll_order_notice)
    LinearLayout mLlNotice;
    @Bind(R.id.ll_order_zitidian)
    LinearLayout mLlZitidian;
    @Bind(R.id.tv_zitidian_address)
    TextView mTvZiTidianAddress;
    @Bind(R.id.tv_order_zitidian)
    TextView mTvZitidianHint;
    @Bind(R.id.tv_zitidian_tel)
    TextView mTvZitidianTel;
    @Bind(R.id.tv_zitidian_user)
    TextView mTvZitidianUser;
    private int cityId;//城市id
    private int areaId;//区域id

    /**
     * Freight rules from the last successful orderFreight reply, in reversed order.
     * updateOrderFreight takes the first rule whose money range contains the amount.
     */
    private ArrayList<OrderFreightBean.DataBean> orderFreightData = new ArrayList<>();


    @Override
    protected int setLayoutId() {
        return R.layout.activity_confrim_order;
    }

    @Override
    protected void initData() {
        textTitle.setText("确认订单");
        isShopCart = baseBundle.getString("isShopCart");
        //设置会员折扣
        memberDiscount = Double.valueOf(PreferenceUtils.getValue("mg_discount", "10")) / 10;
        // mg_discount is stored as a tenth-scale rate. The default "10" gives 10/10 = 1.0, and
        // "9.5" gives 0.95, rounded half-up to two places.
        memberDiscount = roundUp(memberDiscount, 2);
        // The caller must put a serializable List of ConfirmOrderOverrideBean under "beanList". A
        // missing entry leaves beanList null, and handlerShopList would then fail on it.
        beanList = (List<ConfirmOrderOverrideBean>) baseBundle.getSerializable("beanList");
        starting_priceX = baseBundle.getDouble("starting_price", 0.0);//起送价
        // 进行加工逻辑
        handlerShopList();

        // These run after handlerShopList so that prices, rows and flags come from the already
        // split list.
        initList();
        initCommodity();
        intiRecycler();
        initCouponDialog();
        // The three requests run independently. getCouponList is not requested here: orderFreight
        // asks for it once freight rules have arrived.
        orderPresenter = new OrderPresenter(orderListener, this);
        orderPresenter.receiptTime();
        orderPresenter.getReceivingAddressList();
        orderPresenter.orderFreight(goods_id, num);
        mTvMemberName.setText(PreferenceUtils.getValue("mg_name", "普通会员"));
    }

    /**
     * In one pass, joins goods ids and quantities, sums the weight, and splits any item whose
     * quantity exceeds its rs_num into two rows. After the pass beanList holds the split rows and
     * goodsWeight is converted to kilograms.
     */
    private void handlerShopList() {
        StringBuffer goodsStringBuffer = new StringBuffer();
        StringBuffer numStringBuffer = new StringBuffer();

        ArrayList<ConfirmOrderOverrideBean> arrayList = new ArrayList<>();

        for (ConfirmOrderOverrideBean confirmOrderOverrideBean : beanList) {
            // Weight is summed before any split, from the full quantity per item, in grams. For
            // example 500 g × 4 gives 2000.
            goodsWeight += confirmOrderOverrideBean.getGoodWeight() * confirmOrderOverrideBean.getGoodNum();
            goodsStringBuffer.append(confirmOrderOverrideBean.getGoodId());
            goodsStringBuffer.append(",");
            numStringBuffer.append(confirmOrderOverrideBean.getGoodNum());
            numStringBuffer.append(",");
            // 有 rs_num 时判断是否需要拆分
            if (confirmOrderOverrideBean.getRs_num() != null && !confirmOrderOverrideBean.getRs_num().equals("0")) {

                // Split example: goodNum 5 with rs_num "3" keeps 3 on the original row (itemType
                // 1, isSplit 1) and moves 2 to a new row (itemType 2) whose rs_num is null. A null
                // rs_num makes initCommodity price that new row at goodPrice.
                if (Integer.valueOf(confirmOrderOverrideBean.getRs_num()) < confirmOrderOverrideBean.getGoodNum()) {
                    // 超出 rs_num 的数量拆分为单独一项
                    ConfirmOrderOverrideBean bean = new ConfirmOrderOverrideBean();
                    bean.setG_price(confirmOrderOverrideBean.getG_price());
                    bean.setGoodActivityed(confirmOrderOverrideBean.getGoodActivityed());
                    bean.setGoodDes(confirmOrderOverrideBean.getGoodDes());
                    bean.setGoodId(confirmOrderOverrideBean.getGoodId());
                    bean.setGoodImg(confirmOrderOverrideBean.getGoodImg());
                    bean.setGoodName(confirmOrderOverrideBean.getGoodName());
                    bean.setRs_num(null);
                    bean.setGoodState(confirmOrderOverrideBean.getGoodState());
                    bean.setGoodPrice(confirmOrderOverrideBean.getGoodPrice());
                    bean.setGoodNum(confirmOrderOverrideBean.getGoodNum() - Integer.valueOf(confirmOrderOverrideBean.getRs_num()));
                    bean.setGoodStock(confirmOrderOverrideBean.getGoodStock());

                    confirmOrderOverrideBean.setGoodNum(Integer.valueOf(confirmOrderOverrideBean.getRs_num()));

                    confirmOrderOverrideBean.setIsSplit(1);
                    confirmOrderOverrideBean.setItemType(1);
                    bean.setItemType(2);
                    bean.setSplitNum(confirmOrderOverrideBean.getGoodStock() - Integer.valueOf(confirmOrderOverrideBean.getRs_num()));

                    arrayList.add(confirmOrderOverrideBean);
                    arrayList.add(bean);
                } else {
                    // 数据不需要做拆分
                    confirmOrderOverrideBean.setItemType(1);
                    confirmOrderOverrideBean.setIsSplit(0);
                    arrayList.add(confirmOrderOverrideBean);

                }
            } else {
                // 没有 rs_num 就不做数据拆分
                arrayList.add(confirmOrderOverrideBean);
            }
        }

        // Drops the trailing comma left by the loop. The length check keeps an empty list from
        // failing deleteCharAt.
        if (goodsStringBuffer.length() > 0) {
            goodsStringBuffer.deleteCharAt(goodsStringBuffer.length() - 1);
        }
        if (numStringBuffer.length() > 0) {
            numStringBuffer.deleteCharAt(numStringBuffer.length() - 1);
        }
        goods_id = goodsStringBuffer.toString();
        num = numStringBuffer.toString();

        // beanList is cleared and refilled rather than reassigned, so the bundle's list object
        // becomes the split list.
        beanList.clear();
        beanList.addAll(arrayList);

        // Grams to kilograms, truncated to two places: 1239 g gives 1.239, which becomes 1.23.
        goodsWeight = round((goodsWeight) / 1000, 2);

        String weightStr;
        // overweightStr is still 0.0 at this point, so the first label shows only the total
        // weight. setFreightPriceAndTotalPrice rewrites the label once a rule has been matched.
        if (overweightStr == 0.0) {
            weightStr = "运费(总重" + goodsWeight + "KG)";
        } else {
            weightStr = "运费(总重" + goodsWeight + "KG,超重" + overweightStr + "KG)";
        }
        mTvWeight.setText(weightStr);
    }

    private void initList() {

    }

    /**
     * Reset at the start of each updateOrderFreight and set when a rule's money range contains the
     * amount. It decides whether the "no freight rule found" toast appears.
     */
    private boolean isFlag = false;// 检测是否找到合适的运费
    private double goodsWeight = 0.0;  //订单总重量，累加时为克，换算后为千克
    private double overweightStr = 0.0; //超重kg
    /**
     * Receives every OrderPresenter reply. Each override calls super first and then updates this
     * screen's state and views.
     */
    OrderListener orderListener = new OrderListener() {
        @Override
        public void returnErrorResult(String msg, int methodIndex, int code) {
            super.returnErrorResult(msg, methodIndex, code);

        }

        @Override
        public void parsingError(String msg, int methodIndex, int code) {
            super.parsingError(msg, methodIndex, code);
            if (isNeedUpdateVersion()) {
            }
        }

        @Override
        public void carterOrder(CarterOrderBean carterOrderBean, int code) {
            super.carterOrder(carterOrderBean, code);
            // On success the "addCar" message tells listeners to refresh the cart, and the payment
            // page gets the displayed total, order number, order id and the cart flag.
            if (code == 200) {
                //下单成功后发送添加购物车的消息，刷新购物车中的数据
                RxBus.getInstance().post(new RxBusMessageBean("addCar"));
                Bundle bundle = new Bundle();
                bundle.putString("price", textPrice.getText().toString());
                bundle.putString("order_sn", carterOrderBean.getData().getOrder_sn());
                // Only the first id of the comma list is passed on, for example "11" from "11,12".
                bundle.putString("goods_id", goods_id.split(",")[0]);
                bundle.putString("order_id", carterOrderBean.getData().getId());
                bundle.putString("isShopCart", isShopCart);
                IntentUtil.startActivityAfterFinish(ConfrimOrderActivity.this, AwaitPayActivity.class, bundle);

            }
        }

        // Fills the coupon dialog and picks a coupon automatically. For each coupon it computes
        // the saving on the amount that can take a coupon (realTotalPrice minus noDiscountsPrice),
        // sorts the savings, and applies the largest one if it is positive.
        @Override
        public void getCouponList(CouponListBean couponListBean, int code) {
            super.getCouponList(couponListBean, code);
            if (code == 200) {
                orderCouponAdapter.setNewData(couponListBean.getData());
                // Equal strings mean every item is excluded from coupons, so none is applied even
                // when coupons exist.
                if (realTotalPrice.equals(noDiscountsPriceStr)) {
                    textCoupons.setText("当前商品不可使用优惠券");
                    setDiscountAmount(false, "0");
                } else {
                    if (couponListBean.getData().size() == 0) {
                        textCoupons.setHint("没有优惠卷可用");

                        setDiscountAmount(false, "0");
                    } else {
                        List<Double> doubleList = new ArrayList<>();
                        List<Integer> integerList = new ArrayList<>();
                        for (int i = 0; i < couponListBean.getData().size(); i++) {
                            CouponListBean.DataBean dataBean = couponListBean.getData().get(i);
                            // Type 0 saves its money outright. Type 2 is a rate out of ten: with
                            // 80 able to take a coupon and money 8, the saving is 80 × (10 − 8) /
                            // 10 = 16.
                            if (dataBean.getType() == 0) { //优惠券
                                doubleList.add(dataBean.getMoney());
                            } else if (dataBean.getType() == 1) { //满减
                                // When the threshold is not reached, the stored value is the
                                // negative shortfall. With 50 able to take a coupon and full 100,
                                // it stores −50, which later feeds the "还差…元" hint.
                                if (dataBean.getFull() > Double.valueOf(realTotalPrice) - noDiscountsPrice) {
                                    doubleList.add(Double.valueOf(realTotalPrice) - noDiscountsPrice - dataBean.getFull());
                                } else {
                                    doubleList.add(dataBean.getMoney());
                                }
                            } else if (dataBean.getType() == 2) { //特价折扣率
                                doubleList.add((Double.valueOf(realTotalPrice) - noDiscountsPrice) * (10 - dataBean.getMoney()) / 10);
                            } else {
                                doubleList.add(0.00);
                            }
                            integerList.add(i);
                        }
                        // Bubble sort from largest to smallest saving. integerList is swapped
                        // alongside, so entry 0 still gives the coupon's position in the adapter
                        // data.
                        for (int i = 0; i < doubleList.size(); i++) {
                            for (int j = 0; j < doubleList.size() - 1 - i; j++) {
                                if (doubleList.get(j) < doubleList.get(j + 1)) { // 按优惠金额从大到小排序
                                    Double tmp = doubleList.get(j);
                                    int indexTmp = integerList.get(j);
                                    doubleList.set(j, doubleList.get(j + 1));
                                    integerList.set(j, integerList.get(j + 1));
                                    doubleList.set(j + 1, tmp);
                                    integerList.set(j + 1, indexTmp);
                                }
                            }
                        }

                        if (doubleList.size() > 0 && integerList.size() > 0) {
                            // The best saving must be positive to apply. Otherwise it is 0 or a
                            // full-reduction shortfall, shown as an absolute value in the hint.
                            if (doubleList.get(0) > 0) {
                                DecimalFormat df2 = new DecimalFormat("#####0.00");// 控制小数点位数
                                couponId = orderCouponAdapter.getData().get(integerList.get(0)).getCoupon_id() + "";
                                textCoupons.setText("优惠" + df2.format(doubleList.get(0)) + "元");
                                setDiscountAmount(true, df2.format(doubleList.get(0)));

                                double price;
                                // The coupon cannot push the coupon-eligible amount below zero.
                                // With 70 able to take a coupon and a saving of 80, price becomes
                                // 0.
                                if (Double.valueOf(realTotalPrice) - noDiscountsPrice - round(doubleList.get(0), 2) > 0) {
                                    price = Double.valueOf(realTotalPrice) - noDiscountsPrice - round(doubleList.get(0), 2);
                                } else {
                                    price = 0;
                                }
                                // The member discount applies after the coupon. Example: price 70
                                // and memberDiscount 0.95 give discountDou 3.5, then 66.5 plus
                                // freight plus noDiscountsPrice is shown.
                                double discountDou = price * (1 - memberDiscount);
                                String totalPriceStr = (price - discountDou > 0 ? price - discountDou : 0) + Double.valueOf(freightPrice) + noDiscountsPrice + "";

                                textPrice.setText(df2.format(Double.valueOf(totalPriceStr)));

                                // Marks the chosen coupon in the dialog.
                                // setMemberInfoAndTotalPrice then rematches freight, and it
                                // overwrites textPrice with the total it computes itself.
                                orderCouponAdapter.setSelectPosition(integerList.get(0));
                                setMemberInfoAndTotalPrice(discountDou, true, price);
                            } else {
                                DecimalFormat df3 = new DecimalFormat("#####0.00");
                                // Example: a best value of −50 shows "还差50.00元便可使用优惠券" in the
                                // primary colour, and no coupon is set.
                                textCoupons.setHint("还差" + df3.format(Math.abs(doubleList.get(0))) + "元便可使用优惠券");
                                textCoupons.setHintTextColor(getResources().getColor(R.color.colorPrimary));
                                setDiscountAmount(false, "0");
                            }
                        }
                    }

                }
            }
        }

        @Override
        public void carterOrderLate(String message, int code) {
            super.carterOrderLate(message, code);
            // 402 means the chosen delivery time can no longer be used. The message is shown
            // without quote marks and the time list is requested again.
            if (code == 402) {
                ToastUtils.show(message.replace("\"", ""));
                orderPresenter.receiptTime();
            }
        }

        /**
         * 获取收货时间
         *
         * @param receiptTimeBean
         * @param code
         */
        @Override
        public void receiptTime(ReceiptTimeBean receiptTimeBean, int code) {
            super.receiptTime(receiptTimeBean, code);
            if (code == 200) {
                dayList.clear();
                hourList.clear();
                // Groups time slots by their type value. Dates and types are each reduced to
                // distinct values in first-seen order, so day i is paired with the slots of the
                // i-th distinct type.
                HashMap<String, List<String>> map = new HashMap<>();
                List<String> dayListStr = new ArrayList<>();
                List<String> dayListType = new ArrayList<>();
                if (receiptTimeBean.getData().size() > 0) {
                    for (ReceiptTimeBean.TimeData timeData : receiptTimeBean.getData()) {
                        dayListStr.add(timeData.getDate());
                        dayListType.add(timeData.getType() + "");
                        if (map.containsKey(timeData.getType() + "")) {
                            map.get(timeData.getType() + "").add(timeData.getOpt_time());
                        } else {
                            List<String> list = new ArrayList<>();
                            list.add(timeData.getOpt_time());
                            map.put(timeData.getType() + "", list);
                        }
                    }
                } else {
                    textTakeTime.setHint("没有收货时间可选择");
                }
                // getSingle keeps first occurrences in order, so the day order matches the reply.
                dayListStr = getSingle(dayListStr);
                for (int i = 0; i < dayListStr.size(); i++) {
                    // Today and tomorrow get their own labels and other dates get a weekday from
                    // getWeek. The picker and the submit step rely on the label ending with ")".
                    if (DateUtils.isToday(dayListStr.get(i))) {
                        dayList.add("(今天)" + dayListStr.get(i));
                    } else if (DateUtils.isTomorrow(dayListStr.get(i))) {
                        dayList.add("(明天)" + dayListStr.get(i));
                    } else {
                        dayList.add("(" + getWeek(dayListStr.get(i)) + ")" + dayListStr.get(i));
                    }
                }
                dayListType = getSingle(dayListType);
                for (int i = 0; i < dayListType.size(); i++) {
                    if (map.containsKey(dayListType.get(i))) {
                        hourList.add(map.get(dayListType.get(i)));
                    }
                }
                // Preselects the first day with its first slot. An empty reply leaves only the
                // hint.
                if (dayList.size() > 0 && hourList.size() > 0) {
                    String date = dayList.get(0);
                    String time = hourList.get(0).get(0);
                    textTakeTime.setText(date + " " + time);
                } else {
                    textTakeTime.setHint("没有收货时间可选择");
                }

            }
        }

        @Override
        public void getReceivingAddressList(ReceivingAddressListBean receivingAddressListBean, int code) {
            super.getReceivingAddressList(receivingAddressListBean, code);
            if (code == 200) {
                // Shows the first address, then lets any entry with defaultX equal to 1 override
                // it. If several entries are marked default, the last one wins.
                if (receivingAddressListBean.getData().size() > 0) {
                    textAddress.setVisibility(View.GONE);
                    llAddress.setVisibility(View.VISIBLE);
                    textReceivingUser.setText("收货人 :  " + receivingAddressListBean.getData().get(0).getName());
                    textPhone.setText(receivingAddressListBean.getData().get(0).getTel());
                    String cityName;
                    // Empty city or area lists and null d_name or village become empty strings, so
                    // the joined text never contains "null" for these parts.
                    if (receivingAddressListBean.getData().get(0).getCity().size() == 0) {
                        cityName = "";
                    } else {
                        cityName = receivingAddressListBean.getData().get(0).getCity().get(0).getName();
                    }
                    String areaName;
                    if (receivingAddressListBean.getData().get(0).getArea().size() == 0) {
                        areaName = "";
                    } else {
                        areaName = receivingAddressListBean.getData().get(0).getArea().get(0).getName();
                    }
                    String d_name;
                    if (receivingAddressListBean.getData().get(0).getD_name() == null) {
                        d_name = "";
                    } else {
                        d_name = receivingAddressListBean.getData().get(0).getD_name();
                    }

                    String a_name;
                    if (receivingAddressListBean.getData().get(0).getVillage() == null) {
                        a_name = "";
                    } else {
                        a_name = receivingAddressListBean.getData().get(0).getVillage();
                    }
                    textDetailAddress.setText(
                            "收货地址 :" +
                                    cityName
                                    + areaName
                                    + d_name
                                    + receivingAddressListBean.getData().get(0).getAddress()
                    );
                    city = cityName;
                    area = areaName;
                    userName = receivingAddressListBean.getData().get(0).getName();
                    userPhone = receivingAddressListBean.getData().get(0).getTel();
                    // userAddress is the community name, village and street address. City and area
                    // are sent separately as city and area.
                    userAddress = d_name + a_name + receivingAddressListBean.getData().get(0).getAddress();
                    cityId = receivingAddressListBean.getData().get(0).getCity().size() == 0 ? 0 : receivingAddressListBean.getData().get(0).getCity().get(0).getId();
                    areaId = receivingAddressListBean.getData().get(0).getArea().size() == 0 ? 0 : receivingAddressListBean.getData().get(0).getArea().get(0).getId();
                    addressLat = receivingAddressListBean.getData().get(0).getLat();
                    addressLng = receivingAddressListBean.getData().get(0).getLng();
                    // For a home-delivery address the d_id is sent as the order's delivery id. The
                    // pick-up point page sets this same field.
                    zitidianAddressId = receivingAddressListBean.getData().get(0).getD_id() + "";
                    for (ReceivingAddressListBean.DataBean dataBean : receivingAddressListBean.getData()) {
                        if (dataBean.getDefaultX() == 1) {
                            textAddress.setVisibility(View.GONE);
                            llAddress.setVisibility(View.VISIBLE);
                            textReceivingUser.setText("收货人 :  " + dataBean.getName());
                            textPhone.setText(dataBean.getTel());
                            String cityName1;
                            if (dataBean.getCity().size() == 0) {
                                cityName1 = "";
                            } else {
                                cityName1 = dataBean.getCity().get(0).getName();
                            }
                            String areaName1;
                            if (dataBean.getArea().size() == 0) {
                                areaName1 = "";
                            } else {
                                areaName1 = dataBean.getArea().get(0).getName();
                            }
                            String d_name1;
                            if (dataBean.getD_name() == null) {
                                d_name1 = "";
                            } else {
                                d_name1 = dataBean.getD_name();
                            }
                            String a_name1;
                            if (dataBean.getVillage() == null) {
                                a_name1 = "";
                            } else {
                                a_name1 = dataBean.getVillage();
                            }
                            textDetailAddress.setText("收货地址 :" + cityName1
                                    + areaName1
                                    + d_name1
                                    + a_name1
                                    + dataBean.getAddress()
                            );
                            city = cityName1;
                            area = areaName1;
                            cityId = dataBean.getCity().size() == 0 ? 0 : dataBean.getCity().get(0).getId();
                            areaId = dataBean.getArea().size() == 0 ? 0 : dataBean.getArea().get(0).getId();
                            userName = dataBean.getName();
                            userPhone = dataBean.getTel();
                            userAddress = d_name1 + a_name1 + dataBean.getAddress();
                            addressLat = dataBean.getLat();
                            addressLng = dataBean.getLng();
                            zitidianAddressId = dataBean.getD_id() + "";
                        }
                    }
                }

                // 地址是否可用检测
                if (receivingAddressListBean.getData().size() > 0) {
                    // The check runs on the address picked above. Both coordinates being 0 opens
                    // the dialog that leads to the address manager.
                    if (addressLat == 0 && addressLng == 0) {
                        showHintDialog();
                    } else {
                        isHasAddress = true;
                    }
                } else {
                    isHasAddress = false;
                }
            }
        }

        @Override
        public void orderFreight(OrderFreightBean orderFreightBean, int code) {
            super.orderFreight(orderFreightBean, code);
            if (code == 200) {

                // With no rules, the list keeps any earlier rules, and the later price update can
                // find no matching range.
                if (orderFreightBean.getData() == null || orderFreightBean.getData().size() <= 0) {
                    ToastUtils.show("运费获取出错,运费规则不能为空!");
                } else {
                    orderFreightData.clear();
                    orderFreightData.addAll(orderFreightBean.getData());

                    // Placeholder text. The matched rule overwrites it through
                    // setFreightPriceAndTotalPrice.
                    textExpress.setText("+ ¥0.0");

                    // 加工转换顺序
                    Collections.reverse(orderFreightData);

                    // The rules are reversed before use, so both the explanation dialog and
                    // updateOrderFreight read them in the new order. The listener is set again on
                    // every successful reply.
                    mIvWeightEx.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StringBuffer stringBuffer = new StringBuffer();

                            for (int i = 0; i < orderFreightData.size(); i++) {
                                int num = i + 1;
                                if (i == 0) {
                                    stringBuffer.append("鲜菜铺现在运费调整如下:");
                                    stringBuffer.append("\n");
                                }
                                stringBuffer.append("(" + num + ")");

                                // The first entry of a list longer than one is worded as "above
                                // start" with no upper bound. Every other entry gets both its
                                // start and its end.
                                if (num == 1 && orderFreightData.size() > 1) {
                                    // 最大金额区域
                                    stringBuffer.append(getConversion(orderFreightData.get(i).getMoney_range_start()) + "元以上,");
                                } else {
                                    stringBuffer.append(getConversion(orderFreightData.get(i).getMoney_range_start()) + "元以上至");
                                    stringBuffer.append(getConversion(orderFreightData.get(i).getMoney_range_end()) + "元的");
                                }


                                // A rule whose freight_money is 0 is worded as free delivery up to
                                // weight_range_end. Every entry then describes its step charge.
                                if (orderFreightData.get(i).getFreight_money() == 0) {
                                    // 判断免运费的条件
                                    stringBuffer.append(getConversion(orderFreightData.get(i).getWeight_range_end()) + "千克内的免运费,");
                                } else {
                                    stringBuffer.append(getConversion(orderFreightData.get(i).getWeight_range_end()) + "千克内的" + getConversion(orderFreightData.get(i).getFreight_money()) + "元邮费,");
                                }

                                stringBuffer.append("超出" + getConversion(orderFreightData.get(i).getWeight_range_end()) + "千克的,");
                                stringBuffer.append("每超出" + getConversion(orderFreightData.get(i).getStep()) + "千克收" + getConversion(orderFreightData.get(i).getStep_price()) + "元运费。");


                                stringBuffer.append("\n");
                            }

                            DialogHelper.getMessageDialog(ConfrimOrderActivity.this, "运费规则", stringBuffer.toString(), "知道了",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }
                            ).show();
                        }
                    });
                }

                // 更新价格
                setMemberInfoAndTotalPrice(0.0, false, 0.0);

            } else {
                // A failed reply skips the price update, so prices keep their earlier values.
                if (orderFreightBean != null) {
                    ToastUtils.show("获取运费返回错误,返回码为" + code + ",返回消息:" + orderFreightBean.getMessage());
                } else {
                    ToastUtils.show("获取运费返回错误");
                }
            }
            // Runs for success and failure alike, so coupons always load after the freight reply.
            orderPresenter.getCouponList();
        }

        @Override
        public void carterOrderFail(GetOrderGoodBean getOrderGoodBean, int code) {
            super.carterOrderFail(getOrderGoodBean, code);

            // 401 reports goods short of stock. Each reported id is matched against every row by
            // its string form, so both halves of a split item get the new stock.
            if (code == 401) {
                ToastUtils.show("商品库存不足，请确认!");
                List<GetOrderGoodBean.DataBean> dataBeanList = getOrderGoodBean.getData();
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        GetOrderGoodBean.DataBean dataBean = dataBeanList.get(i);
                        for (int j = 0; j < beanList.size(); j++) {
                            if (beanList.get(j).getGoodId().equals(dataBean.getId() + "")) {
                                if (dataBean.getStock() == 0) {
                                    beanList.get(j).setGoodStock(0);
                                } else {
                                    beanList.get(j).setGoodStock(dataBean.getStock());
                                }
                            }
                        }
                    }
                    confrimOrderAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void getActivityData(ActivityBean activityBean, int code) {
            super.getActivityData(activityBean, code);
            // The activity banner shows only when both the reply and its data are present. In any
            // other case it is hidden.
            if (activityBean != null) {
                if (activityBean.getData() != null) {
                    mTvActivityAName.setText(activityBean.getData().getA_name());
                    mTvActivityGName.setText(activityBean.getData().getG_name());
                    mLlActivity.setVisibility(View.VISIBLE);
                } else {
                    mLlActivity.setVisibility(View.GONE);
                }
            } else {
                mLlActivity.setVisibility(View.GONE);
            }
        }
    };

    @ParsingErrorClick
    public void testParsingError() {
        ToastUtils.show("成功测试异常显示页面");

    }

    /**
     * Chooses a unit price for each row and adds quantity × price to totalPrice, and also to
     * noDiscountsPrice for rows with goodActivityed 0. It then sets the blocking flags and shows
     * the total.
     */
    private void initCommodity() {

        for (ConfirmOrderOverrideBean confirmOrderOverrideBean : beanList) {
            if (confirmOrderOverrideBean.getRs_num() != null && !confirmOrderOverrideBean.getRs_num().equals("0")) {
                // g_price is used only for rows with a nonzero rs_num and a nonzero g_price.
                // Example: a split item of 5 with rs_num 3, g_price 2.0 and goodPrice 3.0 gives 3
                // × 2.0 + 2 × 3.0 = 12.
                if (confirmOrderOverrideBean.getG_price() != null && Double.valueOf(confirmOrderOverrideBean.getG_price()) != 0) {
                    totalPrice += Double.valueOf(confirmOrderOverrideBean.getGoodNum()) * Double.valueOf(confirmOrderOverrideBean.getG_price());
                    if (confirmOrderOverrideBean.getGoodActivityed() == 0) {
                        noDiscountsPrice += Double.valueOf(confirmOrderOverrideBean.getGoodNum()) * Double.valueOf(confirmOrderOverrideBean.getG_price());
                    }
                } else {
                    totalPrice += Double.valueOf(confirmOrderOverrideBean.getGoodNum()) * Double.valueOf(confirmOrderOverrideBean.getGoodPrice());
                    if (confirmOrderOverrideBean.getGoodActivityed() == 0) {
                        noDiscountsPrice += Double.valueOf(confirmOrderOverrideBean.getGoodNum()) * Double.valueOf(confirmOrderOverrideBean.getGoodPrice());
                    }
                }
            } else {
                totalPrice += Double.valueOf(confirmOrderOverrideBean.getGoodNum()) * Double.valueOf(confirmOrderOverrideBean.getGoodPrice());
                if (confirmOrderOverrideBean.getGoodActivityed() == 0) {
                    noDiscountsPrice += Double.valueOf(confirmOrderOverrideBean.getGoodNum()) * Double.valueOf(confirmOrderOverrideBean.getGoodPrice());
                }
            }
            //判断库存
            if (confirmOrderOverrideBean.getGoodNum() > confirmOrderOverrideBean.getGoodStock()) {
                // Checked on every row, so a split row's quantity is compared with the stock
                // copied from the original item.
                isNoDiscounts = true;
            }
            //判断是否已售罄
            if (confirmOrderOverrideBean.getGoodStock() == 0) {
                isSaleOut = true;
            }
            //判断是否已下架
            if (confirmOrderOverrideBean.getGoodState() == 2) {
                isLower = true;
            }
        }

        DecimalFormat df = new DecimalFormat("#####0.00");
        totalPriceStr = df.format(totalPrice);
        textPrice.setText(totalPriceStr);
        // These formatted strings stay fixed after this point. Later coupon and freight changes
        // only rewrite the views.
        realTotalPrice = totalPriceStr;
        // 底部商品金额
        mTvPricePay.setText(totalPriceStr);
        noDiscountsPriceStr = df.format(noDiscountsPrice);
    }


    /**
     * Builds the coupon dialog, which is full-size and anchored to the bottom, once at startup.
     * The confirm button applies the selected coupon by type, and confirming with nothing selected
     * clears the coupon.
     */
    private void initCouponDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.style(R.style.Dialog)
                .height(ViewGroup.LayoutParams.MATCH_PARENT)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .cancel(true)
                .cancelTouchout(true)
                .gravity(Gravity.BOTTOM)
                .view(R.layout.dialog_order_coupon)
                .addViewOnclick(R.id.text_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customCouponDialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.text_sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getSelectPosition returns −1 when nothing is selected; that case falls
                        // to the branch that clears the coupon.
                        if (orderCouponAdapter.getSelectPosition() != -1) {
                            DecimalFormat df = new DecimalFormat("#####0.00");
                            // Only types 0, 1 and 2 are handled. Any other type leaves the dialog
                            // open and the prices unchanged.
                            switch (orderCouponAdapter.getData().get(orderCouponAdapter.getSelectPosition()).getType()) {
                                case 0: //优惠券
                                    couponId = orderCouponAdapter.getData().get(orderCouponAdapter.getSelectPosition()).getCoupon_id() + "";
                                    textCoupons.setText("优惠" + df.format(orderCouponAdapter.getData().get(orderCouponAdapter.getSelectPosition()).getMoney()) + "元");
                                    setDiscountAmount(true, df.format(orderCouponAdapter.getData().get(orderCouponAdapter.getSelectPosition()).getMoney()));

                                    double price;
                                    // Same pricing as the automatic choice: the coupon money is
                                    // subtracted from the coupon-eligible amount, clamped at 0,
                                    // and the member discount is applied after it.
                                    if (Double.valueOf(realTotalPrice) - noDiscountsPrice - orderCouponAdapter.getData().get(orderCouponAdapter.getSelectPosition()).getMoney() > 0) {
                                        price = Double.valueOf(realTotalPrice) - noDiscountsPrice - orderCouponAdapter.getData().get(orderCouponAdapter.getSelectPosition()).getMoney();
                                    } else {
                                        price = 0;
                                    }
                                    double discountDou = price * (1 - memberDiscount);
                                    String totalPriceStr = (price - discountDou > 0 ? price - discountDou : 0) + Double.valueOf(freightPrice) + noDiscountsPrice + "";
                                    textPrice.setText(df.format(Double.valueOf(totalPriceStr)));
                                    setMemberInfoAndTotalPrice(discountDou, true, price);
                                    customCouponDialog.dismiss();
                                    break;
                                case 1: // 满减
                                    // A full-reduction coupon is refused, and the dialog stays
                                    // open, if its threshold exceeds the coupon-eligible amount or
                                    // if TimeTools.isDateOneBigger returns true for its
                                    // start_time.
                                    if (orderCouponAdapter.getData().get(orderCouponAdapter.getSelectPosition()).getFull() > Double.valueOf(realTotalPrice) - noDiscountsPrice) {
                                        ToastUtils.show("订单金额需大于" + orderCouponAdapter.getData().get(orderCouponAdapter.getSelectPosition()).getFull() + "(不包含运费和不可使用优惠券商品)，请重新选择");
                                        return;
                                    }

                                    // 判断是否已到生效时间
                                    if (TimeTools.isDateOneBigger(orderCouponAdapter.getData().get(orderCouponAdapter.getSelectPosition()).getStart_time())) {
                                        ToastUtils.show("该优惠券生效时间为" + orderCouponAdapter.getData().get(orderCouponAdapter.getSelectPosition()).getStart_time() + ",请选择其他优惠券");
                                        return;
                                    }

                                    couponId = orderCouponAdapter.getData().get(orderCouponAdapter.getSelectPosition()).getCoupon_id() + "";
                                    textCoupons.setText("优惠" + df.format(orderCouponAdapter.getData().get(orderCouponAdapter.getSelectPosition()).getMoney()) + "元");
                                    setDiscountAmount(true, df.format(orderCouponAdapter.getData().get(orderCouponAdapter.getSelectPosition()).getMoney()));

                                    double price1;
                                    if (Double.valueOf(realTotalPrice) - noDiscountsPrice - orderCouponAdapter.getData().get(orderCouponAdapter.getSelectPosition()).getMoney() > 0) {
                                        price1 = Double.valueOf(realTotalPrice) - noDiscountsPrice - orderCouponAdapter.getData().get(orderCouponAdapter.getSelectPosition()).getMoney();
                                    } else {
                                        price1 = 0;
                                    }
                                    double discountDou1 = price1 * (1 - memberDiscount);
                                    String totalPriceStr1 = (price1 - discountDou1 > 0 ? price1 - discountDou1 : 0) + Double.valueOf(freightPrice) + noDiscountsPrice + "";

                                    textPrice.setText(df.format(Double.valueOf(totalPriceStr1)));
                                    setMemberInfoAndTotalPrice(discountDou1, true, price1);
                                    customCouponDialog.dismiss();
                                    break;

                                case 2: //特价折扣率
                                    couponId = orderCouponAdapter.getData().get(orderCouponAdapter.getSelectPosition()).getCoupon_id() + "";
                                    // Rate coupon: with money 9 and 50 able to take a coupon, the
                                    // saving is 50 × 1 / 10 = 5.00, rounded half-up before
                                    // display.
                                    Double zheKouPrice = (Double.valueOf(realTotalPrice) - noDiscountsPrice) * (10 - orderCouponAdapter.getData().get(orderCouponAdapter.getSelectPosition()).getMoney()) / 10;
                                    zheKouPrice = roundUp(zheKouPrice, 2);

                                    textCoupons.setText("优惠" + df.format(zheKouPrice) + "元");
                                    setDiscountAmount(true, df.format(zheKouPrice));

                                    double price2;
                                    if (Double.valueOf(realTotalPrice) - noDiscountsPrice - zheKouPrice > 0) {
                                        price2 = Double.valueOf(realTotalPrice) - noDiscountsPrice - zheKouPrice;
                                    } else {
                                        price2 = 0;
                                    }
                                    double discountDou2 = price2 * (1 - memberDiscount);


                                    String totalPriceStr2 = (price2 - discountDou2 > 0 ? price2 - discountDou2 : 0) + Double.valueOf(freightPrice) + noDiscountsPrice + "";
                                    textPrice.setText(df.format(Double.valueOf(totalPriceStr2)));
                                    setMemberInfoAndTotalPrice(discountDou2, true, price2);

                                    customCouponDialog.dismiss();
                                    break;
                            }

                        } else {
                            String s = Double.valueOf(realTotalPrice) + Double.valueOf(freightPrice) + "";
                            textCoupons.setText("");
                            // An empty couponId is sent with the order when no coupon is chosen.
                            // Prices are recomputed with only the member discount.
                            couponId = "";
                            customCouponDialog.dismiss();

                            setDiscountAmount(false, "0");
                            setMemberInfoAndTotalPrice(0.0, false, 0.0);
                        }
                    }
                });
        RecyclerView recyclerView = builder.getView(R.id.recyclerView);
        orderCouponAdapter = new OrderCouponAdapter(new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(orderCouponAdapter);
        customCouponDialog = builder.build();
    }

    private void intiRecycler() {
        confrimOrderAdapter = new ConfrimOrderAdapter(beanList, this);
        confrimOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        LinearLayoutManager ListViewManager = new LinearLayoutManager(this);
        ListViewManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(ListViewManager);
        recyclerView.setAdapter(confrimOrderAdapter);
    }

    /**
     * Request code 6 opens the pick-up point page and 5 the address manager, and onActivityResult
     * branches on the same codes. Submit runs its checks in a fixed order and stops at the first
     * failure.
     */
    @OnClick({R.id.text_return, R.id.layout_shop_address, R.id.layout_take_time, R.id.layout_delivery_type,
            R.id.layout_coupons, R.id.btn_commit, R.id.layout_zitidian, R.id.ll_order_notice})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.layout_zitidian:
                //跳转自提点
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("isConfirm", true);
                ARouter.getInstance().build("/address/ZitidianActivity")
                        .with(bundle1)
                        .navigation(this, 6);
                break;
            case R.id.layout_shop_address:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isConfirm", true);
                ARouter.getInstance().build("/address/ManageAddressActivity")
                        .with(bundle)
                        .navigation(this, 5);
                break;
            case R.id.layout_take_time:
                // The picker opens only after receiptTime has filled both lists.
                if (dayList.size() > 0 && hourList.size() > 0) {
                    showDatePicker();
                }
                break;
            case R.id.layout_coupons:
                // When no item can take a coupon the dialog never opens, and it also stays closed
                // while the coupon list is empty.
                if (realTotalPrice.equals(noDiscountsPriceStr)) {
                    textCoupons.setText("当前商品不可使用优惠券");
                } else {
                    if (orderCouponAdapter.getData().size() != 0) {
                        customCouponDialog.show();
                    }
                }
                break;
            case R.id.btn_commit:
                // Remark length is counted in chars, so at most 50 are accepted.
                if (textRemark.getText().toString().length() > 50) {
                    ToastUtils.show("备注不能多于50个字");
                    return;
                }
                // 库存不足
                if (isNoDiscounts) {
                    ToastUtils.show("商品库存不足,请选择其他商品!");
                    return;
                }
                //判断是否已售罄
                if (isSaleOut) {
                    ToastUtils.show("商品已抢光,请选择其他商品!");
                    return;
                }

                //判断是否已下架
                if (isLower) {
                    ToastUtils.show("商品已下架,请选择其他商品!");
                    return;
                }

                // Zero coordinates block only home delivery (address_type 1). A pick-up order goes
                // on with zero coordinates and the point's id.
                if (addressLat == 0 && addressLng == 0) {
                    if (address_type == 1) {
                        if (isHasAddress) {
                            ToastUtils.show("该收货地址已无效,请重新添加新的收货地址");
                        } else {
                            ToastUtils.show("还没有收货地址，请先去添加一个吧");
                        }
                    } else {
                        // The time label loses everything up to its first ")", so "(今天)" plus a
                        // date and slot sends only the date and slot. An empty label sends "".
                        orderPresenter.carterOrder(goods_id, num, zitidianAddressId, couponId,
                                TextUtils.isEmpty(textTakeTime.getText().toString()) ? "" :
                                        textTakeTime.getText().toString().substring(textTakeTime.getText().toString().indexOf(")") + 1, textTakeTime.getText().toString().length()),
                                isShopCart, textRemark.getText().toString(),
                                city, area, userAddress, userName, userPhone, cityId, areaId, address_type, addressLat, addressLng);
                    }
                } else {
                    // Home delivery needs both coordinates above zero. Any other nonzero pair
                    // stops with a toast.
                    if (addressLat > 0 && addressLng > 0) {
                        orderPresenter.carterOrder(goods_id, num, zitidianAddressId, couponId,
                                TextUtils.isEmpty(textTakeTime.getText().toString()) ? "" :
                                        textTakeTime.getText().toString().substring(textTakeTime.getText().toString().indexOf(")") + 1, textTakeTime.getText().toString().length()),
                                isShopCart, textRemark.getText().toString(),
                                city, area, userAddress, userName, userPhone, cityId, areaId, address_type, addressLat, addressLng);
                    } else {
                        ToastUtils.show("请选择收货时间");
                        return;
                    }
                }
                break;
            case R.id.ll_order_notice:
                Bundle bundle2 = new Bundle();
                bundle2.putString("url", "http://xiancaipu.example/huodong/dist/#/other/notice");
                bundle2.putString("name", "收货须知");
                IntentUtil.startActivity(this, NewWebViewActivity.class, bundle2);
                break;
            case R.id.text_return:
                activityFinish();
                break;
        }
    }


    private String zitidianAddressId;//自提点地址id
    private double starting_priceX;//起送价


    /**
     * Applies the address or pick-up point chosen on the pages opened with codes 5 and 6. It
     * switches the delivery type, updates the views, and moves freight into or out of the
     * displayed total.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 5 acts on any non-null data whatever the result code, while code 6 also needs
        // result code 6.
        if (requestCode == 5) {
            if (data != null) {

                // Returning from the address manager always switches to home delivery.
                address_type = 1;
                textDeliveryType.setText("送货上门");

                //切换为送货上门的显示
                mTvZitidianHint.setTextColor(getResources().getColor(R.color.color_CCCCCC));
                mTvZitidianHint.setVisibility(View.VISIBLE);
                mLlZitidian.setVisibility(View.GONE);
                mIvAddress.setBackground(getResources().getDrawable(R.mipmap.main_icon_adds_default));
                mIvZitidian.setBackground(getResources().getDrawable(R.mipmap.main_icon_adds_disabled));
                textAddress.setVisibility(View.GONE);
                llAddress.setVisibility(View.VISIBLE);

                textReceivingUser.setText("收货人 :  " + data.getStringExtra("user"));
                textPhone.setText(data.getStringExtra("phone"));


                String d_name;
                if (data.getStringExtra("d_name") == null) {
                    d_name = "";
                } else {
                    d_name = data.getStringExtra("d_name");
                }

                String a_name;
                if (data.getStringExtra("village") == null) {
                    a_name = "";
                } else {
                    a_name = data.getStringExtra("village");
                }

                textDetailAddress.setText("收货地址 :" + data.getStringExtra("city")
                        + data.getStringExtra("area")
                        + d_name
                        + a_name
                        + data.getStringExtra("address")
                );
                city = data.getStringExtra("city");
                area = data.getStringExtra("area");
                cityId = data.getIntExtra("cityId", 0);
                areaId = data.getIntExtra("areaId", 0);
                userName = data.getStringExtra("user");
                userPhone = data.getStringExtra("phone");
                userAddress = d_name + a_name + data.getStringExtra("address");
                // 有可能是小数
                addressLat = data.getDoubleExtra("lat", 0);
                // Missing extras read as 0 for both coordinates, which marks the address as
                // unusable below.
                addressLng = data.getDoubleExtra("lng", 0);

                // Only a freight saved by an earlier switch to a pick-up point is given back.
                if (!freightPriceChangeBefore.equals("0.00")) {
                    //切换了配送方式
                    freightPriceChange = true;
                    freightPrice = freightPriceChangeBefore;
                    freightPriceChangeBefore = "0.00";
                    DecimalFormat df = new DecimalFormat("#####0.00");
                    // The restored freight is added to the number shown, for example "60.00" plus
                    // "5.0" gives "65.00". Freight rules are not matched again here.
                    textPrice.setText(df.format(Double.valueOf(textPrice.getText().toString()) + Double.valueOf(freightPrice)));
                    showFreightPrice(freightPrice);
                } else {
                    freightPriceChange = false;
                }

                if (addressLat == 0 && addressLng == 0) {
                    showHintDialog();
                } else {
                    isHasAddress = true;
                }

                // The chosen address's community (d_id) goes as the order's delivery_id.
                zitidianAddressId = data.getIntExtra("addressId", 0) + "";
            }
        } else if (requestCode == 6) {
            if (resultCode == 6) {
                if (data != null) {
                    address_type = 2;
                    textDeliveryType.setText("自提点");

                    //切换为自提点的显示
                    textAddress.setVisibility(View.VISIBLE);
                    llAddress.setVisibility(View.GONE);
                    textAddress.setTextColor(getResources().getColor(R.color.color_CCCCCC));

                    mIvAddress.setBackground(getResources().getDrawable(R.mipmap.main_icon_adds_disabled));
                    mIvZitidian.setBackground(getResources().getDrawable(R.mipmap.main_icon_adds_default));
                    mTvZitidianHint.setVisibility(View.GONE);
                    mLlZitidian.setVisibility(View.VISIBLE);

                    mTvZitidianUser.setText("收货人 :  " + data.getStringExtra("user"));
                    mTvZiTidianAddress.setText("收货地址 :" + data.getStringExtra("address"));
                    mTvZitidianTel.setText(data.getStringExtra("phone"));
                    zitidianAddressId = data.getIntExtra("addressId", 0) + "";
                    city = data.getStringExtra("city");
                    area = data.getStringExtra("area");
                    // The pick-up page sends city and area ids as strings. A missing value becomes
                    // "0" before parsing.
                    String cityIdStr = data.getStringExtra("cityId");
                    String areaIdStr = data.getStringExtra("areaId");
                    if (cityIdStr == null) {
                        cityIdStr = "0";
                    }
                    cityId = Integer.valueOf(cityIdStr);
                    if (areaIdStr == null) {
                        areaIdStr = "0";
                    }
                    areaId = Integer.valueOf(areaIdStr);
                    userName = data.getStringExtra("user");
                    userPhone = data.getStringExtra("phone");
                    userAddress = data.getStringExtra("address");

                    //自提点 邮费为0
                    showFreightPrice("0.00");

                    // Nonzero freight is parked in freightPriceChangeBefore and subtracted from
                    // the shown total, for example "65.00" minus "5.0" gives "60.00". The later
                    // switch back to delivery restores it.
                    if (Double.valueOf(freightPrice) != 0) {
                        //切换了配送方式
                        freightPriceChange = true;
                        freightPriceChangeBefore = freightPrice;
                        freightPrice = "0.00";
                        DecimalFormat df = new DecimalFormat("#####0.00");
                        textPrice.setText(df.format(Double.valueOf(textPrice.getText().toString()) - Double.valueOf(freightPriceChangeBefore)));

                    } else {
                        freightPriceChange = false;
                    }
                }
            }
        }
    }

    //选择收货时间
    private void showDatePicker() {
        //条件选择器
        if (DatePickerView == null) {
            // The picker is built once and reused. Its listener reads dayList and hourList when a
            // choice is made, so lists refreshed by receiptTime are used.
            DatePickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    if (!TextUtils.isEmpty(dayList.get(options1)) && !TextUtils.isEmpty(hourList.get(options1).get(option2))) {
                        String tx = dayList.get(options1) + " " + hourList.get(options1).get(option2);
                        textTakeTime.setText(tx);
                    } else {
                        ToastUtils.show("该时间段没有可选收货时间");
                    }
                }
            }).build();
        }
        // Every opening starts from the first day and first slot, whatever was chosen before.
        DatePickerView.setSelectOptions(0, 0);
        DatePickerView.setPicker(dayList, hourList);
        DatePickerView.show();
    }

    //去除集合的重复值
    public static ArrayList getSingle(List<String> list) {
        // Returns the distinct values in first-seen order, for example [a, b, a, c] becomes [a, b,
        // c].
        ArrayList tempList = new ArrayList();   //用于存放无重复数据的临时集合
        for (Object obj : list) {          //利用foreach循环 遍历指定集合list
            if (!tempList.contains(obj)) {       //判断当前集合中是否存在该对象
                tempList.add(obj);
            }
        }
        return tempList;
    }


    /**
     * Turns a "yyyy-MM-dd" date into a weekday label. Calendar's DAY_OF_WEEK numbers Sunday as 1,
     * so 1 gives "周日" and 7 gives "周六".
     */
    private String getWeek(String date) {//确定是星期几
        String Week = "周";

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        Calendar c = Calendar.getInstance();

        try {

            // If parsing fails the Calendar keeps the current time, so the label shows today's
            // weekday.
            c.setTime(format.parse(date));

        } catch (ParseException e) {

            e.printStackTrace();

        }

        int wek = c.get(Calendar.DAY_OF_WEEK);

        if (wek == 1) {

            Week += "日";

        }

        if (wek == 2) {

            Week += "一";

        }

        if (wek == 3) {

            Week += "二";

        }

        if (wek == 4) {

            Week += "三";

        }

        if (wek == 5) {

            Week += "四";

        }

        if (wek == 6) {

            Week += "五";

        }

        if (wek == 7) {

            Week += "六";

        }

        return Week;
    }

    /**
     * 保留 scale 位小数，之后的数字直接舍去。
     *
     * @param v     需要处理的数值
     * @param scale 表示需要精确到小数点以后几位。
     * @return 处理后的数值
     */
    private static double round(Double v, int scale) {
        // Truncates toward zero at scale places. Double.toString avoids binary noise, so 1.239
        // gives 1.23 and a null value gives 0.0.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1;
        if (v == null) {
            b1 = new BigDecimal("0.0");
        } else {
            b1 = new BigDecimal(Double.toString(v));
        }
        BigDecimal b2 = new BigDecimal("1");
        return b1.divide(b2, scale, BigDecimal.ROUND_DOWN).doubleValue();
    }

    /**
     * Same as round but half-up: 0.955 becomes 0.96 and 3.504 becomes 3.5.
     */
    private static double roundUp(Double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1;
        if (v == null) {
            b1 = new BigDecimal("0.0");
        } else {
            b1 = new BigDecimal(Double.toString(v));
        }
        BigDecimal b2 = new BigDecimal("1");
        // 四舍五入
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 收货地址无效提示弹窗
     */
    private void showHintDialog() {
        // Confirming opens the address manager with request code 5, so the result comes back
        // through the home-delivery branch of onActivityResult.
        DialogHelper.getMessageDialog(ConfrimOrderActivity.this, "提示",
                "由于业务变更,当前收货地址已经无效,请删除该地址后,重新添加新的收货地址或选择其他可用收货地址!",
                "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isConfirm", true);
                        ARouter.getInstance().build("/address/ManageAddressActivity")
                                .with(bundle)
                                .navigation(ConfrimOrderActivity.this, 5);
                    }
                }).show();
    }

    /**
     * Shown when the order weight lies outside the matched rule's allowed range. Confirming closes
     * the screen.
     */
    private void showWeightDialog(double maxWeight) {
        DialogHelper.getMessageDialog(ConfrimOrderActivity.this, "订单超重提示",
                "尊敬的客户你好!订单最大限重为" + maxWeight + "千克,你本订单总重量" + goodsWeight + "千克,已超出配送重量,请分单下单，感谢你的支持!",
                "确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

    /**
     * Parameters: the matched freight and the goods amount after discounts. For pick-up it parks
     * the freight and charges 0, then updates the freight view, activity lookup, paid amount,
     * total, starting-price check and weight label.
     */
    private void setFreightPriceAndTotalPrice(double freightPrice, double priceX) {
        // 运费
        textExpress.setText("+ ¥" + freightPrice);
        if (address_type == 2) {
            // 自提点不收运费，保存送货上门的运费以便切换回来时恢复
            freightPriceChangeBefore = String.valueOf(freightPrice);
            // This assigns the parameter, which hides the field of the same name. The next line
            // copies it into the field.
            freightPrice = 0;
        }
        this.freightPrice = String.valueOf(freightPrice);

        // 显示运费或免运费
        showFreightPrice(String.valueOf(freightPrice));

        // 按合计金额获取活动信息
        orderPresenter.getActivityData(Double.valueOf(priceX) + freightPrice);

        // 实付商品金额
        mTvPriceRealPay.setText(String.valueOf(roundUp(Double.valueOf(priceX), 2)));
        // 支付总金额
        setTotalePrice(roundUp(priceX + freightPrice, 2));
        // 起送价校验
        setStartingPriceRule(priceX, freightPrice);


        // Redrawn here because updateOrderFreight may have just set overweightStr.
        String weightStr;
        if (overweightStr == 0.0) {
            weightStr = "运费(总重" + goodsWeight + "KG)";
        } else {
            weightStr = "运费(总重" + goodsWeight + "KG,超重" + overweightStr + "KG)";
        }
        mTvWeight.setText(weightStr);
    }


    /**
     * Enables submit when goods plus freight reach the starting price. Otherwise it shows the
     * shortfall: starting price 30 with 25 + 0 gives "实付金额还差¥5起送", and the button cannot be
     * clicked.
     */
    private void setStartingPriceRule(double totalPrice, double freightPrice) {
        if (totalPrice + freightPrice >= starting_priceX) {
            btnCommit.setBackgroundResource(R.drawable.shop_car_btn_bg_ff9pbd);
            btnCommit.setTextColor(getResources().getColor(R.color.white));
            btnCommit.setText("提交订单");
            btnCommit.setClickable(true);
            btnCommit.setTextSize(16);
        } else {
            btnCommit.setBackgroundResource(R.drawable.shop_car_btn_bg_d7d7d7);
            btnCommit.setTextColor(getResources().getColor(R.color.gray_pressed));
            btnCommit.setText("实付金额还差¥" + getConversion(Math.abs(roundUp(Double.valueOf(totalPrice + freightPrice - starting_priceX), 2))) + "起送");
            btnCommit.setClickable(false);
            btnCommit.setTextSize(14);
        }
    }


    /**
     * Zero freight shows the free-delivery label instead of the amount and its hint.
     */
    private void showFreightPrice(String freightPrice) {
        if (Double.valueOf(freightPrice) == 0) {
            // 免运费
            textExpress.setVisibility(View.GONE);
            mTvExpressFree.setVisibility(View.VISIBLE);
            mTvExpressHint.setVisibility(View.GONE);
        } else {
            textExpress.setVisibility(View.VISIBLE);
            mTvExpressFree.setVisibility(View.GONE);
            mTvExpressHint.setVisibility(View.VISIBLE);
        }
    }

    // 设置会员折扣明细，顶部运费，底部合计
    private void setMemberInfoAndTotalPrice(double discountDou, boolean isUseCoupon, double price) {


        // 会员折扣
        String discount = String.valueOf(roundUp(memberDiscount * 10, 2));
        boolean isDiscount;
        // Only an exact 1.0 counts as no discount, and both the saving row and the rate text
        // depend on it.
        if (memberDiscount == 1) {
            isDiscount = false;
        } else {
            isDiscount = true;
        }


        // 设置运费、总价信息
        if (isUseCoupon) {
            // The coupon path matches freight against the discounted coupon-eligible amount plus
            // the items excluded from coupons.
            double freightPrice = (price - discountDou > 0 ? price - discountDou : 0) + noDiscountsPrice;
            updateOrderFreight(freightPrice);
        } else {
            if (isDiscount) {
                // Without a coupon the discount covers only items able to take one. Example: total
                // 100, excluded items 20, multiplier 0.9 give discountDou 8 and an amount of 92
                // for matching.
                discountDou = (Double.valueOf(realTotalPrice) - noDiscountsPrice) * (1 - memberDiscount);
                double totalPrice = Double.valueOf(realTotalPrice) - discountDou;
                updateOrderFreight(totalPrice);
            } else {
                double totalPrice = Double.valueOf(realTotalPrice);
                updateOrderFreight(totalPrice);
            }
        }

        String tempPriceStr;
        // The rate is shown out of ten, so 0.9 shows "9.0折优惠". The saving is rounded half-up to
        // two places.
        if (!isDiscount) {
            tempPriceStr = "无折扣";

            // 隐藏底部会员优惠
            setDiscountMember(false, "0");
        } else {
            // 显示对应的折扣金额
            // 会员信息
            tempPriceStr = discount + "折优惠(本次消费减免" + roundUp(discountDou, 2) + "元)";


            // 显示会员优惠金额
            String str = String.valueOf(roundUp(discountDou, 2));
            setDiscountMember(true, str);

        }
        mTvMemberDiscount.setText(tempPriceStr);
    }

    /**
     * Writes the plain double text, such as "66.5". onActivityResult later parses this text back
     * as a number.
     */
    private void setTotalePrice(double tempPrice) {
        textPrice.setText(tempPrice + "");
    }


    // 按金额和重量匹配运费规则并更新相关金额
    private void updateOrderFreight(double money) {
        // The rule's freight comes from the goods weight. An amount inside no money range leaves
        // freight and totals unchanged and shows a toast.
        isFlag = false;
        for (int i = 0; i < orderFreightData.size(); i++) {
            double start_moneyDou = orderFreightData.get(i).getMoney_range_start();
            double end_moneyDou = orderFreightData.get(i).getMoney_range_end();

            // Both money bounds are inclusive, so an amount equal to a boundary matches the
            // earlier rule in the reversed list.
            if (start_moneyDou <= money && money <= end_moneyDou) {
                // 金额落在该规则区间内
                isFlag = true;
                double start_weightDou = orderFreightData.get(i).getWeight_range_start();
                double end_weightDou = orderFreightData.get(i).getWeight_range_end();
                double stepDou = orderFreightData.get(i).getStep();

                double freightPrice;
                // Weight within the rule's range is charged the base freight_money.
                if (start_weightDou <= goodsWeight && goodsWeight <= end_weightDou) {
                    freightPrice = orderFreightData.get(i).getFreight_money();

                    // 设置运费

                    setFreightPriceAndTotalPrice(
                            (roundUp(freightPrice, 2)),
                            money);

                } else if (goodsWeight > end_weightDou && goodsWeight <= orderFreightData.get(i).getMax_weight()) {
                    double maxWeightDou = orderFreightData.get(i).getWeight_range_end();

                    overweightStr = round(goodsWeight - maxWeightDou, 2);
                    // 重量超出限制
                    int totalStep;
                    // Every started step is charged. Example: 7.3 kg against a 5 kg limit with
                    // step 1 gives 2.3 over, 2.3 % 1 > 0, so 3 steps are charged at step_price on
                    // top of freight_money.
                    if ((goodsWeight - maxWeightDou) % stepDou > 0) {
                        totalStep = (int) ((goodsWeight - maxWeightDou) / stepDou + 1);
                    } else {
                        totalStep = (int) ((goodsWeight - maxWeightDou) / stepDou);
                    }
                    double weightPrice = orderFreightData.get(i).getFreight_money() + orderFreightData.get(i).getStep_price() * totalStep;

                    setFreightPriceAndTotalPrice(
                            (roundUp(weightPrice, 2)),
                            money);

                } else {
                    // Any other weight, above max_weight or below weight_range_start, shows the
                    // overweight dialog, which closes the screen.
                    showWeightDialog(orderFreightData.get(i).getMax_weight());
                }

                break;
            }
        }

        // No money range contained the amount, so the shown freight keeps its earlier value.
        if (!isFlag) {
            ToastUtils.show("没有找到合适到运费规则,请稍后重试!");
        }
    }


    /**
     * Shows or hides the coupon saving row at the bottom. The amount is used only when shown.
     */
    private void setDiscountAmount(boolean isShow, String money) {
        if (isShow) {
            mLlPriceCoupon.setVisibility(View.VISIBLE);
            mTvPriceCoupon.setText(money);
        } else {
            mLlPriceCoupon.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as setDiscountAmount, for the member saving row.
     */
    private void setDiscountMember(boolean isShow, String money) {
        if (isShow) {
            mLlPriceMember.setVisibility(View.VISIBLE);
            mTvPriceMember.setText(money);
        } else {
            mLlPriceMember.setVisibility(View.GONE);
        }
    }

    /**
     * 统一UI界面
     *
     * @return
     */
    @Override
    protected int setUi() {
        return 2;
    }


    // 整数时去掉小数位
    private String getConversion(double money) {
        // Rounds to cents and drops a zero fraction: 12.0 gives "12" and 12.345 gives "12.35".
        double money1 = Math.round(money * 100) / (double) 100;

        String moneyStr;
        if (money1 % 1 == 0) {
            moneyStr = (int) money1 + "";
        } else {
            moneyStr = money1 + "";
        }
        return moneyStr;
    }
}
