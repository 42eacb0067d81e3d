/*
 * Shows the details of an order that is waiting to be received. initData reads the order id from
 * the launch bundle, prepares the goods list and asks an OrderPresenter for the order; the reply
 * comes back through orderListener. On a 200 code, setOrderData fills in the order number,
 * recipient, courier, delivery type, times, item count and goods list from the returned bean.
 * Tapping a goods row opens that commodity's page by goods id, and the title bar's right label
 * opens the logistics screen with the displayed express number.
 */
package jalvaria.eb.com.controler.personal;

import android.os.Bundle;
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
import jalvaria.eb.com.controler.personal.adapter.OrderWaitReceivingDetailsItemAdapter;
import jalvaria.eb.com.data.model.OrderDetailsBean;
import jalvaria.eb.com.data.source.remote.order.OrderListener;
import jalvaria.eb.com.data.source.remote.order.OrderPresenter;

/**
 * 待收货订单详情
 */

public class OrderWaitReceivingDetailsActivity extends BaseActivity {

    @Bind(R.id.text_return)
    TextView textReturn;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_right)
    TextView textRight;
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
    @Bind(R.id.btn_confirm_receiving)
    Button btnConfirmReceiving;

    @Bind(R.id.text_order_add_time)
    TextView tv_add_time;
    @Bind(R.id.text_express_freight_name)
    TextView mTvExpressFreightName;
    @Bind(R.id.ll_express_freight_name)
    LinearLayout mLlExpressFreightName;
    @Bind(R.id.text_order_delivery_date)
    TextView tv_delivery_date;
    @Bind(R.id.text_phone)
    TextView textPhone;
    @Bind(R.id.text_content)
    TextView textContent;
    @Bind(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Created in recyclerView and read by both setOrderData and the row click handler. It is null
     * until initData has run.
     */
    private OrderWaitReceivingDetailsItemAdapter orderWaitReceivingDetailsItemAdapter;
    private String orderSn;
    /**
     * Order id from the launch bundle's "id" entry, passed unchanged to the presenter. If the
     * entry is missing, the id is null.
     */
    private String orderId;
    private String totalMoney;
    private OrderPresenter orderPresenter;

    @Override
    protected int setUi() {
        return 2;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_wait_receiving_details;
    }

    @Override
    protected void initData() {
        // initData dereferences bound views directly, so they must already be bound when it runs.
        orderId = baseBundle.getString("id");
        textTitle.setText("订单详情");
        textRight.setText("查看物流");
        // The adapter must exist before any reply reaches setOrderData, so the list is set up
        // before the request is made.
        recyclerView();

        // orderListener is a field initialiser, so it is already set when the presenter is built
        // here with it and this activity.
        orderPresenter = new OrderPresenter(orderListener, this);
        orderPresenter.orderDetails(orderId);
    }

    /**
     * Receives the presenter's callbacks. The error callback adds nothing beyond the base
     * listener's handling.
     */
    OrderListener orderListener = new OrderListener() {
        @Override
        public void returnErrorResult(String msg, int code,int requestCode) {
            super.returnErrorResult(msg, code,requestCode);
        }

        @Override
        public void orderDetails(OrderDetailsBean data, int code) {
            super.orderDetails(data, code);
            // Only a 200 code fills the screen. Any other code leaves the views as they were.
            if (code == 200) {
                setOrderData(data);
            }
        }
    };

    private void setOrderData(OrderDetailsBean data) {
        totalMoney = data.getData().getTotal_price() + "";
        orderSn = data.getData().getOrder_sn();
        textOrderNumber.setText(data.getData().getOrder_sn());
        textRecipients.setText(data.getData().getConsignee_name());
        textPhone.setText(data.getData().getPhone());
        textAddress.setText(data.getData().getDelivery_area());
        textRemark.setText(data.getData().getCoupon_money());
        // An empty or null SF order id hides both the courier row and the express number.
        // Otherwise the courier label is set to a fixed name and the id is shown as the express
        // number.
        if(!TextUtils.isEmpty(data.getData().getSfOrderId())){
            mTvExpressFreightName.setText("顺丰同城");
            textExpressNumber.setText(data.getData().getSfOrderId());
        }else{
            mLlExpressFreightName.setVisibility(View.GONE);
            textExpressNumber.setVisibility(View.GONE);
        }
        // Address type 2 selects the pickup-point label. Every other value, such as 0, 1 or 3,
        // falls back to the home-delivery label.
        if (data.getData().getAddress_type() == 2) {
            textDistributionType.setText("自提点");
        } else {
            textDistributionType.setText("送货上门");
        }


        tv_add_time.setText(data.getData().getAdd_time());
        tv_delivery_date.setText(data.getData().getDelivery_date());


        // Sums the quantity of each goods entry rather than counting entries. For example, two
        // rows with quantities 2 and 3 give num 5, and the label starts 共5件商品 followed by the
        // subtotal and the freight in brackets. An empty list gives 0.
        int num = 0;
        for (OrderDetailsBean.DataBean.GoodslistBean bean : data.getData().getGoodslist()) {
            num = num + bean.getNum();
        }
        textCommodityNumber.setText("共" + num + "件商品" + " " + "小计￥" + data.getData().getTotal_price() + "（含邮费￥" + data.getData().getFreight_price() + "）");

        // setNewData replaces the adapter's list, which the item click handler later indexes by
        // position.
        orderWaitReceivingDetailsItemAdapter.setNewData(data.getData().getGoodslist());

        textContent.setText(data.getData().getContent());

    }

    private void recyclerView() {
        // Starts with an empty list so the RecyclerView can be attached before any data exists.
        orderWaitReceivingDetailsItemAdapter = new OrderWaitReceivingDetailsItemAdapter(this, new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(orderWaitReceivingDetailsItemAdapter);
        // Turns off nested scrolling for the list, so it does not take part in nested scrolling
        // with an enclosing scrolling container.
        recyclerView.setNestedScrollingEnabled(false);

        orderWaitReceivingDetailsItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes the adapter's current data, the goods list last passed to
                // setNewData. The goods id is turned into a string for the gid extra.
                bundle.putString("gid", orderWaitReceivingDetailsItemAdapter.getData().get(position).getGoods_id() + "");
                IntentUtil.startActivity(OrderWaitReceivingDetailsActivity.this, CommodityDetailsActivity.class, bundle);
            }
        });

    }

    @OnClick({R.id.text_return, R.id.text_right, R.id.btn_confirm_receiving})
    public void onViewClicked(View view) {
        // Called both through the @OnClick annotation and by the three listeners the binder
        // installs. The view id picks the action.
        switch (view.getId()) {
            case R.id.text_return:
                activityFinish();
                break;
            case R.id.text_right:
                Bundle bundle = new Bundle();
                // Sends the express number as it appears on screen, trimmed, reading it from the
                // view rather than from the order data.
                bundle.putString("originId",textExpressNumber.getText().toString().trim());
                IntentUtil.startActivityAfterFinish(this, CheckLogisticsActivity.class, bundle);
                break;
            case R.id.btn_confirm_receiving:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields to this activity's views after the base class's onCreate has
        // returned.
        ButterKnife.bind(this);

    }
}
