/*
 * Shows the details of one order that is waiting to ship. initData reads the order "id" from the
 * incoming bundle, prepares an empty goods list and asks OrderPresenter for the details. The
 * presenter reports back through orderListener. On code 200, setOrderData fills the text views and
 * replaces the list's rows. Tapping a goods row opens CommodityDetailsActivity with that row's
 * goods id, and the back text finishes the activity.
 */
package jalvaria.eb.com.controler.personal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import jalvaria.eb.com.controler.personal.adapter.OrderWaitShipmentsDetailsItemAdapter;
import jalvaria.eb.com.data.model.OrderDetailsBean;
import jalvaria.eb.com.data.source.remote.order.OrderListener;
import jalvaria.eb.com.data.source.remote.order.OrderPresenter;

//待发货详情
public class OrderWaitShipmentsDetailsActivity extends BaseActivity {


    @Bind(R.id.text_return)
    TextView textReturn;
    @Bind(R.id.text_order_statue)
    TextView textOrderStatue;
    @Bind(R.id.text_order_number)
    TextView textOrderNumber;
    @Bind(R.id.text_express_number)
    TextView textExpressNumber;
    @Bind(R.id.text_recipients)
    TextView textRecipients;
    @Bind(R.id.ll_distribution_type)
    LinearLayout llDistributionType;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.text_distribution_type)
    TextView textDistributionType;
    @Bind(R.id.text_commodity_number)
    TextView textCommodityNumber;
    @Bind(R.id.text_remark)
    TextView textRemark;
    @Bind(R.id.text_phone)
    TextView textPhone;
    @Bind(R.id.text_content)
    TextView textContent;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.text_address)
    TextView textAddress;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.text_order_add_time)
    TextView tv_add_time; //下单时间
    @Bind(R.id.text_order_delivery_date)
    TextView tv_delivery_date; //发货时间

    /**
     * Created in recyclerView() before the details request goes out, so setOrderData always has an
     * adapter to fill.
     */
    private OrderWaitShipmentsDetailsItemAdapter orderWaitShipmentsDetailsItemAdapter;

    private OrderPresenter orderPresenter;

    /**
     * These two fields are set by setOrderData from the latest successful response.
     */
    private String totalMoney;
    private String orderSn;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_wait_shipments_details;
    }

    private String orderId;

    @Override
    protected void initData() {
        // Bundle.getString gives null when no "id" key exists, and that null is passed to
        // orderDetails unchanged.
        orderId = baseBundle.getString("id");
        textTitle.setText("订单详情");
        // The adapter must exist before the request is sent, because the response handler writes
        // into it.
        recyclerView();
        orderPresenter = new OrderPresenter(orderListener, this);
        orderPresenter.orderDetails(orderId);
    }

    OrderListener orderListener = new OrderListener() {
        @Override
        public void returnErrorResult(String msg, int methodIndex, int code) {
            super.returnErrorResult(msg, methodIndex, code);
        }

        @Override
        public void orderDetails(OrderDetailsBean orderDetailsBean, int code) {
            super.orderDetails(orderDetailsBean, code);
            // Only code 200 fills the screen. With any other code the views keep their layout
            // defaults.
            if (code == 200) {
                setOrderData(orderDetailsBean);
            }
        }


    };

    private void setOrderData(OrderDetailsBean orderDetailsBean) {
        // The "+ \"\"" concatenation turns the total price into its string form.
        totalMoney = orderDetailsBean.getData().getTotal_price() + "";
        orderSn = orderDetailsBean.getData().getOrder_sn();
        textOrderNumber.setText(orderDetailsBean.getData().getOrder_sn());
        textRecipients.setText(orderDetailsBean.getData().getConsignee_name());
        textPhone.setText(orderDetailsBean.getData().getPhone());
        textAddress.setText(orderDetailsBean.getData().getDelivery_area());
        textRemark.setText(orderDetailsBean.getData().getCoupon_money());
        // An address_type of 2 shows the pick-up point label. Every other value, including 0,
        // shows home delivery.
        if (orderDetailsBean.getData().getAddress_type() == 2) {
            textDistributionType.setText("自提点");
        } else {
            textDistributionType.setText("送货上门");
        }
        tv_add_time.setText(orderDetailsBean.getData().getAdd_time());
        tv_delivery_date.setText(orderDetailsBean.getData().getDelivery_date());

        // Adds up num across all goods rows, so quantities count rather than rows. For example,
        // rows with num 2 and 3 give "共5件商品". An empty list gives 0, and a null goods list would
        // throw here.
        int goodsNum = 0;
        for (OrderDetailsBean.DataBean.GoodslistBean goodslistBean : orderDetailsBean.getData().getGoodslist()) {
            goodsNum = goodsNum + goodslistBean.getNum();
        }
        textCommodityNumber.setText("共" + goodsNum + "件商品 小计￥" + orderDetailsBean.getData().getTotal_price() + "（含邮费￥" + orderDetailsBean.getData().getFreight_price() + "）");

        // setNewData replaces the adapter's whole list with this response's goods, rather than
        // appending to it.
        orderWaitShipmentsDetailsItemAdapter.setNewData(orderDetailsBean.getData().getGoodslist());
        textContent.setText(orderDetailsBean.getData().getContent());

    }

    private void recyclerView() {
        // The adapter starts with an empty list, so the screen shows no rows until a response
        // arrives.
        orderWaitShipmentsDetailsItemAdapter = new OrderWaitShipmentsDetailsItemAdapter(this, new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(orderWaitShipmentsDetailsItemAdapter);
        // Turns off the RecyclerView's part in nested scrolling with a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        orderWaitShipmentsDetailsItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The clicked row's goods id is read from the adapter's current data and passed as
                // a string under the key "gid".
                bundle.putString("gid", orderWaitShipmentsDetailsItemAdapter.getData().get(position).getGoods_id() + "");
                IntentUtil.startActivity(OrderWaitShipmentsDetailsActivity.this, CommodityDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    protected int setUi() {
        return 2;
    }


    /**
     * The generated ViewBinder calls this method from its debouncing click listener on
     * text_return.
     */
    @OnClick(R.id.text_return)
    public void onViewClicked() {
        activityFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and the click handler through the generated ViewBinder. initData
        // uses textTitle and recyclerView, so it needs these fields set first.
        ButterKnife.bind(this);
    }
}
