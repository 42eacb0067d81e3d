/*
 * Shows one order's details. initData reads the order id and a status code from the launch bundle,
 * sets the status text and which buttons and rows are visible, prepares an empty goods list and
 * then asks OrderPresenter for the details. The presenter answers through orderListener, and a 200
 * result goes to setOrderData, which fills the text views, totals the goods count and hands the
 * goods list to the adapter. Clicks open commodity details for a tapped item, the logistics screen
 * with the shown tracking number, or the evaluation screen with every goods id plus the order
 * number.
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
import jalvaria.eb.com.controler.personal.adapter.OrderCompletedDetailsItemAdapter;
import jalvaria.eb.com.data.model.DeleteOrderBean;
import jalvaria.eb.com.data.model.OrderDetailsBean;
import jalvaria.eb.com.data.source.remote.order.OrderListener;
import jalvaria.eb.com.data.source.remote.order.OrderPresenter;

/**
 * 订单详情
 */

public class OrderCompletedDetailsActivity extends BaseActivity {


    /**
     * These fields are filled by ButterKnife.bind in onCreate; each id must exist in the layout or
     * binding throws.
     */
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
    @Bind(R.id.btn_evaluate)
    Button btnEvaluate;
    @Bind(R.id.text_phone)
    TextView textPhone;
    @Bind(R.id.text_content)
    TextView textContent;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.text_order_add_time)
    TextView tv_add_time;
    @Bind(R.id.text_order_delivery_date)
    TextView tv_delivery_date;
    @Bind(R.id.text_express_freight_name)
    TextView mTvExpressFreightName;
    @Bind(R.id.ll_express_number)
    LinearLayout mLlExpressNumber;
    @Bind(R.id.ll_express_freight_name)
    LinearLayout mLlExpressFreightName;
    @Bind(R.id.tv_order_desc)
    TextView mTvDesc;


    /**
     * Created in initData with orderListener as its callback.
     */
    private OrderPresenter orderPresenter;
    /**
     * orderId and orderState come from the launch bundle. orderSn stays null until details load,
     * and the evaluate click does nothing until then.
     */
    private String orderId, orderState, orderSn;
    private OrderCompletedDetailsItemAdapter orderCompletedDetailsItemAdapter;
    private String totalMoney;

    /**
     * Set only for bundle code "10"; setOrderData then picks the status text from the server's
     * numeric state instead.
     */
    private boolean isChangeOrderStatusDesc = false;//是否改变订单状态文本显示

    /**
     * Each callback first lets the base listener run. Only requestCode 200 changes the screen;
     * other codes and errors leave it as it is.
     */
    OrderListener orderListener = new OrderListener() {
        @Override
        public void returnErrorResult(String result, int requestCode, int errorType) {
            super.returnErrorResult(result, requestCode, errorType);
        }

        @Override
        public void orderDetails(OrderDetailsBean orderDetailsBean, int requestCode) {
            super.orderDetails(orderDetailsBean, requestCode);
            if (requestCode == 200) {
                setOrderData(orderDetailsBean);
            }
        }

        @Override
        public void deleteOrder(DeleteOrderBean deleteOrderBean, int requestCode) {
            super.deleteOrder(deleteOrderBean, requestCode);
            if (requestCode == 200) {
                // A successful delete closes this screen.
                activityFinish();
            }
        }
    };



    /*--------------------------------------------生命周期------------------------------------*/
    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_completed_details;
    }

    @Override
    protected void initData() {
        textTitle.setText("订单详情");
        textRight.setText("查看物流");

        // Both keys are expected in the bundle; orderState is compared with equals, so it has to
        // be present.
        orderId = baseBundle.getString("id");
        orderState = baseBundle.getString("orderState");

        // Bundle codes and server states use different numbers for the same text: bundle "2" and
        // server state 5 both show trade success, and bundle "1" matches server state 4. Codes
        // other than 1 to 5 and 10 leave the status text and all visibility as laid out.
        if (orderState.equals("1")) {//已完成
            textOrderStatue.setText("等待买家评价");
        } else if (orderState.equals("2")) {//交易成功
            textOrderStatue.setText("交易成功");
            btnEvaluate.setVisibility(View.GONE);
        } else if (orderState.equals("3")) {//待退款
            textOrderStatue.setText("待退款");
            btnEvaluate.setVisibility(View.GONE);
            // Pending refund and cancelled hide the logistics link; refunded ("4") keeps it.
            textRight.setVisibility(View.GONE);
            mTvDesc.setVisibility(View.VISIBLE);
        } else if (orderState.equals("4")) {//退款完成
            textOrderStatue.setText("退款完成");
            btnEvaluate.setVisibility(View.GONE);
            mTvDesc.setVisibility(View.VISIBLE);
        } else if (orderState.equals("5")) {//已取消
            textOrderStatue.setText("已取消");
            btnEvaluate.setVisibility(View.GONE);
            textRight.setVisibility(View.GONE);
            // A cancelled order also hides both tracking rows, and setOrderData never makes them
            // visible again.
            mLlExpressNumber.setVisibility(View.GONE);
            mLlExpressFreightName.setVisibility(View.GONE);
        } else if (orderState.equals("10")) {//全部订单
            isChangeOrderStatusDesc = true;
        }
        // The adapter has to exist before the request goes out, because the success callback calls
        // setNewData on it.
        recyclerView();
        orderPresenter = new OrderPresenter(orderListener, this);
        orderPresenter.orderDetails(orderId);

    }


    private void setOrderData(OrderDetailsBean orderDetailsBean) {
        totalMoney = orderDetailsBean.getData().getTotal_price() + "";
        // Kept for the evaluate click, which passes it on as "orderSn".
        orderSn = orderDetailsBean.getData().getOrder_sn();
        textOrderNumber.setText(orderDetailsBean.getData().getOrder_sn());
        textRecipients.setText(orderDetailsBean.getData().getConsignee_name());
        textPhone.setText(orderDetailsBean.getData().getPhone());
        textAddress.setText(orderDetailsBean.getData().getDelivery_area());
        // The remark view is filled with the coupon amount.
        textRemark.setText(orderDetailsBean.getData().getCoupon_money());
        if (isChangeOrderStatusDesc) {
            // Server states not listed here, such as 1 or 3, leave the status text untouched. With
            // bundle code 10 that is whatever text the view already had.
            if (orderDetailsBean.getData().getState() == 2) {//待发货
                textOrderStatue.setText("等待卖家发货");
                btnEvaluate.setVisibility(View.GONE);
            } else if (orderDetailsBean.getData().getState() == 4) {//待评价
                textOrderStatue.setText("等待买家评价");
            } else if (orderDetailsBean.getData().getState() == 5) {//交易成功
                textOrderStatue.setText("交易成功");
                btnEvaluate.setVisibility(View.GONE);
            } else if (orderDetailsBean.getData().getState() == 6) {//退款中
                textOrderStatue.setText("退款中");
                btnEvaluate.setVisibility(View.GONE);
            } else if (orderDetailsBean.getData().getState() == 7) {//退款完成
                textOrderStatue.setText("退款完成");
                btnEvaluate.setVisibility(View.GONE);
            }
        }
        // A non-empty courier order id shows a fixed courier label and the id. Otherwise the
        // courier-name row and the number text are hidden, while the express-number row stays as
        // initData left it.
        if (!TextUtils.isEmpty(orderDetailsBean.getData().getSfOrderId())) {
            mTvExpressFreightName.setText("顺丰同城");
            textExpressNumber.setText(orderDetailsBean.getData().getSfOrderId());
        } else {
            mLlExpressFreightName.setVisibility(View.GONE);
            textExpressNumber.setVisibility(View.GONE);
        }
        // Only address_type 2 counts as pickup; every other value, including 0, is shown as home
        // delivery.
        if (orderDetailsBean.getData().getAddress_type() == 2) {
            textDistributionType.setText("自提点");
        } else {
            textDistributionType.setText("送货上门");
        }
        tv_add_time.setText(orderDetailsBean.getData().getAdd_time());
        tv_delivery_date.setText(orderDetailsBean.getData().getDelivery_date());
        //商品总数与金额显示
        int goodsNum = 0;
        // Sums quantities, not lines: items with num 2 and 3 give 5, so the summary starts 共5件商品
        // and then shows the total and the freight as the bean returns them.
        for (OrderDetailsBean.DataBean.GoodslistBean goodslist : orderDetailsBean.getData().getGoodslist()) {
            goodsNum += goodslist.getNum();
        }

        textCommodityNumber.setText("共" + goodsNum + "件商品" + " 小计￥" + orderDetailsBean.getData().getTotal_price() + "（含邮费￥" + orderDetailsBean.getData().getFreight_price() + "）");
        // Replaces the adapter's list, so item clicks and the evaluate button work on these goods
        // from now on.
        orderCompletedDetailsItemAdapter.setNewData(orderDetailsBean.getData().getGoodslist());
        textContent.setText(orderDetailsBean.getData().getContent());
    }

    /**
     * Starts the adapter on an empty list so the screen can show before the request returns.
     */
    private void recyclerView() {
        orderCompletedDetailsItemAdapter = new OrderCompletedDetailsItemAdapter(OrderCompletedDetailsActivity.this, new ArrayList<OrderDetailsBean.DataBean.GoodslistBean>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(orderCompletedDetailsItemAdapter);
        // When the list sits inside a scrolling parent, turning nested scrolling off leaves the
        // dragging to that parent.
        recyclerView.setNestedScrollingEnabled(false);
        orderCompletedDetailsItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Reads the adapter's current data at the tapped position, so the id matches what
                // setNewData last supplied; goods id 37 is sent as "37".
                bundle.putString("gid", orderCompletedDetailsItemAdapter.getData().get(position).getGoods_id() + "");
                IntentUtil.startActivity(OrderCompletedDetailsActivity.this, CommodityDetailsActivity.class, bundle);

            }
        });
    }


    /**
     * 设置布局类型
     *
     * @return
     */
    @Override
    protected int setUi() {
        return 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and attaches the @OnClick handler through the matching
        // ViewBinder; a missing view makes this throw.
        ButterKnife.bind(this);
    }


    /*--------------------------------------------生命周期结束------------------------------------*/

    /*----------------------------------------------点击事件------------------------------------*/
    @OnClick({R.id.text_return, R.id.text_right, R.id.btn_evaluate})
    public void onViewClicked(View view) {
        // The three cases match the ids in @OnClick; any other id falls through with no action.
        switch (view.getId()) {
            case R.id.text_return:
                activityFinish();
                break;
            case R.id.text_right:
                Bundle bundle = new Bundle();
                // Sends whatever the express number view shows, trimmed. A view hidden by
                // setOrderData keeps the text it had before.
                bundle.putString("originId", textExpressNumber.getText().toString().trim());
                IntentUtil.startActivityAfterFinish(this, CheckLogisticsActivity.class, bundle);
                break;
            case R.id.btn_evaluate:
                // Nothing happens until details have loaded and set orderSn.
                if (!TextUtils.isEmpty(orderSn)) {
                    Bundle bundleTransaction = new Bundle();
                    // Joins goods ids with commas and then drops the trailing one: ids 12 and 34
                    // build "12,34," and end as "12,34".
                    StringBuffer stringBuffer = new StringBuffer();
                    for (OrderDetailsBean.DataBean.GoodslistBean goodslistBean : orderCompletedDetailsItemAdapter.getData()) {
                        stringBuffer.append(goodslistBean.getGoods_id());
                        stringBuffer.append(",");
                    }
                    stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                    bundleTransaction.putString("goodsId", stringBuffer.toString());
                    bundleTransaction.putString("orderSn", orderSn);
                    IntentUtil.startActivity(this, ImmediateEvaluationActivity.class, bundleTransaction);
                }
                break;
        }
    }


}
