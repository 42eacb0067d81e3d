/*
 * Shows the goods of one order being refunded, lets the user pick a refund reason from a list
 * fetched from the server, and submits the refund request. initData reads the order data from
 * baseBundle, fills the list and the price lines, then asks OrderPresenter for reasons. The
 * presenter's replies come back through orderListener, which fills the name and id lists side by
 * side. When retreat reports code 200 the screen shows a toast and closes.
 */
package jalvaria.eb.com.controler.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.util.ToastUtils;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.order.adapter.ApplyReturnsRefundAdapter;
import jalvaria.eb.com.data.model.MyOrderBean;
import jalvaria.eb.com.data.model.OrderReasonBean;
import jalvaria.eb.com.data.model.RetreatBean;
import jalvaria.eb.com.data.source.remote.order.OrderListener;
import jalvaria.eb.com.data.source.remote.order.OrderPresenter;

/**
 * Title:申请退货退款
 */
public class ApplyReturnsRefundActivity extends BaseActivity {
    @Bind(R.id.text_return)
    TextView textReturn;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.text_commodity_number)
    TextView textCommodityNumber;
    @Bind(R.id.text_refund_state)
    TextView textRefundState;
    @Bind(R.id.text_refund_price)
    TextView textRefundPrice;
    @Bind(R.id.text_refund_cause)
    TextView textRefundCause;
    @Bind(R.id.ll_refund_cause)
    LinearLayout llRefundCause;
    @Bind(R.id.text_confirm_refund)
    TextView textConfirmRefund;
    /**
     * Replaced in initData by the bundle's list before recycler() hands it to the adapter.
     * getSerializable yields null when the key is absent.
     */
    private List<MyOrderBean.DataBean.OrderlistBean.GoodslistBean> goodsList = new ArrayList<>();
    private ApplyReturnsRefundAdapter applyReturnsRefundAdapter;
    /**
     * Kept as the bundle's strings and joined into the display text without parsing, so a missing
     * key appears as "null".
     */
    private String goodsNum, money, freight, orderId;
    private OrderPresenter orderPresenter;
    private OptionsPickerView reasonTypeOptions;
    /**
     * Filled together in one loop, so index i of the name list matches index i of the id list.
     */
    private List<String> reasonNameList = new ArrayList<>();
    private List<String> reasonIdList = new ArrayList<>();

    @Override
    protected int setUi() {
        return 2;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_apply_returns_refund;
    }

    @Override
    protected void initData() {
        //取到传递过来的数据
        goodsList = (List<MyOrderBean.DataBean.OrderlistBean.GoodslistBean>) baseBundle.getSerializable("goodsList");
        orderId = baseBundle.getString("orderId");
        goodsNum = baseBundle.getString("goodsNum");
        money = baseBundle.getString("money");
        freight = baseBundle.getString("freight");

        textTitle.setText("申请退款");
        recycler();
        // With goodsNum "2", money "39.90" and freight "5", the text reads 共2件商品 小计￥39.90（含邮费￥5）.
        textCommodityNumber.setText("共" + goodsNum + "件商品 小计￥" + money + "（含邮费￥" + freight + "）");
        textRefundPrice.setText("￥" + money + " (含运费 ￥" + freight + ")");
        // Created after the views are filled, and the reason request is sent once for each
        // initData call.
        orderPresenter = new OrderPresenter(orderListener, this);
        orderPresenter.orderReason("3");
    }

    private void recycler() {
        applyReturnsRefundAdapter = new ApplyReturnsRefundAdapter(this, goodsList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(applyReturnsRefundAdapter);
    }

    OrderListener orderListener = new OrderListener() {
        @Override
        public void returnErrorResult(String msg, int methodIndex, int code) {
            super.returnErrorResult(msg, methodIndex, code);
        }

        @Override
        public void orderReason(OrderReasonBean orderReasonBean, int code) {
            super.orderReason(orderReasonBean, code);
            // Reasons are added only on code 200. A repeated successful reply would append
            // duplicate entries, because the lists are never cleared.
            if (code == 200) {
                for (OrderReasonBean.DataBean ordList : orderReasonBean.getData()) {
                    reasonNameList.add(ordList.getName());
                    reasonIdList.add(ordList.getId() + "");
                }
            }
        }

        @Override
        public void retreat(RetreatBean retreatBean, int code) {
            super.retreat(retreatBean, code);
            if (code == 200) {
                // On any other code the screen stays open so the user can retry.
                ToastUtils.show("您到订单已提交处理,请耐心等待客服人员处理！");
                finish();
            }
        }
    };

    @OnClick({R.id.ll_refund_cause, R.id.text_confirm_refund, R.id.text_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_refund_cause://选择退货原因
                // The picker is built on the first tap and reused after that. It is built over
                // whatever reasonNameList holds at that moment.
                if (reasonTypeOptions == null) {
                    reasonTypeOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // options1 indexes reasonNameList, and the chosen name is the text
                            // that confirm later submits.
                            textRefundCause.setText(reasonNameList.get(options1));
                        }
                    }).build();
                    reasonTypeOptions.setPicker(reasonNameList, null, null);
                }
                reasonTypeOptions.show();
                break;
            case R.id.text_confirm_refund://确认退款
                // The cause text is set only by the picker, so an empty text means no reason has
                // been chosen yet.
                if (TextUtils.isEmpty(textRefundCause.getText().toString())) {
                    ToastUtils.show("请选择原因");
                    return;
                }
                // Sends the reason's display name, not its id.
                orderPresenter.applyReturns(orderId, textRefundCause.getText().toString());
                break;
            case R.id.text_return:
                activityFinish();
                break;
        }
    }
}
