/*
 * Shows one order's details: its number, contact, address, delivery type, times, goods list and
 * totals, with a payment button. initData builds an empty goods adapter, then asks OrderPresenter
 * for the details of the id passed in the bundle. The result comes back through orderListener,
 * which fills the views and the adapter and keeps the total and order number. Those two values,
 * with the order id and the first goods row, feed the payment screen when the payment button is
 * tapped.
 */
package jalvaria.eb.com.controler.personal;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.util.IntentUtil;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.commodity.CommodityDetailsActivity;
import jalvaria.eb.com.controler.order.AwaitPayActivity;
import jalvaria.eb.com.controler.personal.adapter.OrderObligationDetailsItemAdapter;
import jalvaria.eb.com.data.model.OrderDetailsBean;
import jalvaria.eb.com.data.source.remote.order.OrderListener;
import jalvaria.eb.com.data.source.remote.order.OrderPresenter;

public class OrderObligationDetailsActivity extends BaseActivity {

    @Bind(R.id.text_order_statue)
    TextView textOrderStatue;
    @Bind(R.id.text_order_number)
    TextView textOrderNumber;
    @Bind(R.id.text_express_number)
    TextView textExpressNumber;
    @Bind(R.id.text_recipients)
    TextView textRecipients;
    @Bind(R.id.text_address)
    TextView textAddress;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.text_remark)
    TextView textRemark;
    @Bind(R.id.text_distribution_type)
    TextView textDistributionType;
    @Bind(R.id.ll_distribution_type)
    LinearLayout llDistributionType;
    @Bind(R.id.text_commodity_number)
    TextView textCommodityNumber;
    @Bind(R.id.text_return)
    TextView textReturn;
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.btn_payment)
    Button btnPayment;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_phone)
    TextView textPhone;
    @Bind(R.id.text_content)
    TextView textContent;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    private OrderObligationDetailsItemAdapter orderObligationDetailsItemAdapter;

    /**
     * The presenter reports back only through orderListener, which is given to it in initData.
     */
    private OrderPresenter orderPresenter;//订单
    private String orderId;//订单ID
    /**
     * totalMoney and orderSn stay null until a successful details response arrives; the payment
     * click checks them to avoid opening payment too early.
     */
    private String totalMoney;
    private String orderSn;
    @Bind(R.id.text_order_add_time)
    TextView tv_add_time;
    @Bind(R.id.text_order_delivery_date)
    TextView tv_delivery_date;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_obligation_details;
    }

    @Override
    protected void initData() {
        // The order id arrives under the key "id" and is reused as "order_id" when payment starts.
        orderId = baseBundle.getString("id");//ID
        textTitle.setText("订单详情");
        // The adapter must exist before the request goes out, because setOrderData calls
        // setNewData on it.
        recyclerView();
        orderPresenter = new OrderPresenter(orderListener, this);
        orderPresenter.orderDetails(orderId);
    }

    /**
     * 返回出现的结果
     */
    OrderListener orderListener = new OrderListener() {
        @Override
        public void returnErrorResult(String errorMsg, int requestCode, int code) {
            super.returnErrorResult(errorMsg, requestCode, code);
        }

        @Override
        public void orderDetails(OrderDetailsBean orderDetailsBean, int code) {
            super.orderDetails(orderDetailsBean, code);
            // Views are filled only on code 200; on any other code the fields stay empty and
            // payment stays blocked.
            if (code == 200) {
                setOrderData(orderDetailsBean);
            }
            // The snackbar is shown after every details response, whatever the code. Its action
            // handler is empty, so tapping the action only dismisses the snackbar.
            Snackbar.make(btnPayment, "请尽快付款哦！不然逾期会取消哦", Snackbar.LENGTH_LONG)
                    .setAction("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .show();
        }
    };

    /**
     * 设置订单数据
     */
    private void setOrderData(OrderDetailsBean orderDetailsBean) {
        // The price is turned into a string by concatenation, so a total of 25.5 is stored as
        // "25.5" and later sent as "price".
        totalMoney = orderDetailsBean.getData().getTotal_price() + "";
        orderSn = orderDetailsBean.getData().getOrder_sn();
        textOrderNumber.setText(orderDetailsBean.getData().getOrder_sn());//订单号
        textRecipients.setText(orderDetailsBean.getData().getConsignee_name());//联系人
        textPhone.setText(orderDetailsBean.getData().getPhone());//联系电话
        textAddress.setText(orderDetailsBean.getData().getDelivery_area());//联系地址
        // textRemark shows the coupon amount from the response, not a remark.
        textRemark.setText(orderDetailsBean.getData().getCoupon_money());//优惠金额
        // Address type 2 shows self-pickup point; every other value shows home delivery.
        if (orderDetailsBean.getData().getAddress_type() == 2) {
            textDistributionType.setText("自提点");//配送方式
        } else {
            textDistributionType.setText("送货上门");//配送方式
        }
        tv_add_time.setText(orderDetailsBean.getData().getAdd_time());
        tv_delivery_date.setText(orderDetailsBean.getData().getDelivery_date());
        // The count is the sum of each row's quantity, not the number of rows: rows with
        // quantities 2 and 3 give 5 items in the summary.
        int number = 0;
        for (OrderDetailsBean.DataBean.GoodslistBean goodslistBean :
                orderDetailsBean.getData().getGoodslist()) {
            number += goodslistBean.getNum();
        }
        textCommodityNumber.setText("共" + number + "件商品 小计￥" + orderDetailsBean.getData().getTotal_price() + "（含邮费￥" + orderDetailsBean.getData().getFreight_price() + "）");

        // setNewData replaces the adapter's whole list with this order's goods.
        orderObligationDetailsItemAdapter.setNewData(orderDetailsBean.getData().getGoodslist());
        textContent.setText(orderDetailsBean.getData().getContent());
    }

    /**
     * 设置recyclerView的adapter
     */
    private void recyclerView() {
        // The adapter starts with an empty list so the list can be attached before the order data
        // arrives.
        orderObligationDetailsItemAdapter = new OrderObligationDetailsItemAdapter(this, new ArrayList<OrderDetailsBean.DataBean.GoodslistBean>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off so the list does not scroll on its own inside the page.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(orderObligationDetailsItemAdapter);
        orderObligationDetailsItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The goods id is read from the adapter's current data at the tapped position and
                // sent as a string under "gid".
                bundle.putString("gid", orderObligationDetailsItemAdapter.getData().get(position).getGoods_id() + "");
                IntentUtil.startActivity(OrderObligationDetailsActivity.this, CommodityDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    protected int setUi() {
        return 2;
    }

    @OnClick({R.id.btn_payment, R.id.text_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_payment:
                // Before a successful response these fields are null, so a tap does nothing.
                if (TextUtils.isEmpty(totalMoney) || TextUtils.isEmpty(orderSn)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("price", totalMoney);
                bundle.putString("order_sn", orderSn);
                // Only the first goods row's id is sent, so the list must hold at least one row by
                // this point.
                bundle.putString("goods_id", orderObligationDetailsItemAdapter.getData().get(0).getGoods_id() + "");
                bundle.putString("order_id", orderId);
                IntentUtil.startActivity(OrderObligationDetailsActivity.this, AwaitPayActivity.class, bundle);
                break;
            case R.id.text_return:
                activityFinish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate returns; the annotated view fields are null until this
        // call.
        ButterKnife.bind(this);
    }
}
