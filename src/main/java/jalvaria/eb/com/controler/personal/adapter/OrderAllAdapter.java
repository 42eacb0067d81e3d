/*
 * Lists orders of every state, picking one of eight row layouts from the order state and wiring
 * the action buttons that layout offers. Each row embeds a nested goods list whose clicks are
 * forwarded together with the order position, plus a line with goods count and totals. Unpaid
 * orders (state 1) run a per-row countdown toward automatic cancellation, using a cancel window
 * read from preferences at construction. Timers live on their view holder and in countDownMap, so
 * cancelAllTimers can stop them. setOrderAllListener and setOrderCancelListener are expected to be
 * called before rows are bound, because convert and the timers call both listeners directly.
 */
package jalvaria.eb.com.controler.personal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zennoria.login.utils.DateUtils;

import java.util.List;

import ui.zennoria.com.util.PreferenceUtils;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.MyOrderBean;
import jalvaria.eb.com.utils.CountDownTimerUtil;
import jalvaria.eb.com.utils.TimeTools;

/**
 * 全部订单
 */

public class OrderAllAdapter extends BaseQuickAdapter<MyOrderBean.DataBean.OrderlistBean, OrderAllAdapter.ClockViewHolder> {
    private Context context;
    /**
     * This is overwritten on every convert, so it refers only to the inner adapter of the most
     * recently bound row.
     */
    private OrderItemAdapter orderItemAdapter;
    private OrderAllListener orderAllListener;
    private OrderObligationAdapter.OrderCancelListener orderCancelListener;
    /**
     * Entries are added on each unpaid-order bind and are not removed here. Putting a timer again
     * for the same view replaces the old entry.
     */
    private SparseArray<CountDownTimerUtil> countDownMap; // 以倒计时视图的 hashCode 为键
    /**
     * This is the cancel window in seconds, stored as a string. It is parsed with Long.valueOf and
     * multiplied by 1000 to get milliseconds each time an unpaid order is bound.
     */
    private String cancelTime;

    public void setOrderAllListener(OrderAllListener orderAllListener) {
        this.orderAllListener = orderAllListener;
    }

    public void setOrderCancelListener(OrderObligationAdapter.OrderCancelListener orderCancelListener) {
        this.orderCancelListener = orderCancelListener;
    }

    /**
     * Stops every timer recorded in countDownMap. The map itself is not cleared.
     */
    public void cancelAllTimers() {
        if (countDownMap != null) {
            int length = countDownMap.size();
            for (int i = 0; i < length; i++) {
                CountDownTimerUtil cdt = countDownMap.get(countDownMap.keyAt(i));
                if (cdt != null) {
                    cdt.cancel();
                }
            }
        }
    }

    public OrderAllAdapter(Context context, @Nullable List<MyOrderBean.DataBean.OrderlistBean> data) {
        super(data);
        this.context = context;
        setMultiTypeDelegate(new MultiTypeDelegate<MyOrderBean.DataBean.OrderlistBean>() {
            @Override
            protected int getItemType(MyOrderBean.DataBean.OrderlistBean orderlistBean) {
                // States 1 to 7 map to the same type number. Any other state, including 0 or
                // unknown codes, falls to type 8, which uses the cancel layout.
                return orderlistBean.getState() == 1 ? 1 :
                        orderlistBean.getState() == 2 ? 2 :
                                orderlistBean.getState() == 3 ? 3 :
                                        orderlistBean.getState() == 4 ? 4 :
                                                orderlistBean.getState() == 5 ? 5 : orderlistBean.getState() == 6 ? 6 : orderlistBean.getState() == 7 ? 7 : 8;
            }
        });
        // Types 5 and 7 share the completed-with-comments layout. convert tells them apart by
        // state: for 7 it hides the after-sales button and shows 退款完成.
        getMultiTypeDelegate().registerItemType(1, R.layout.adapter_order_obligation)
                .registerItemType(2, R.layout.adapter_order_wait_shipments)
                .registerItemType(3, R.layout.adapter_order_wait_receiving)
                .registerItemType(4, R.layout.adapter_order_completed_wait_comments)
                .registerItemType(5, R.layout.adapter_order_completed_have_comments)
                .registerItemType(6, R.layout.adapter_order_wait_refunds)
                .registerItemType(7, R.layout.adapter_order_completed_have_comments)
                .registerItemType(8, R.layout.adapter_order_cancel_have_comments);
        countDownMap = new SparseArray<>();
        // The default "1800" gives 1800 × 1000 = 1,800,000 ms, a 30-minute window.
        cancelTime = PreferenceUtils.getValue("cancel_time", "1800");
    }

    @Override
    protected void convert(final ClockViewHolder helper, MyOrderBean.DataBean.OrderlistBean item) {
        // A fresh inner adapter is created on each bind, so each row shows only its own goods.
        orderItemAdapter = new OrderItemAdapter(context, item.getGoodslist());
        orderItemAdapter.setOrderCommodityListener(new OrderItemAdapter.OrderCommodityListener() {
            @Override
            public void onCommodityClick(View view, int position) {
                // The order position is read from the holder when the click happens, so it stays
                // correct after rows move. The second position is the goods index inside the
                // order.
                orderAllListener.onCommodityClick(view, helper.getAdapterPosition(), position);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Several goods lines scroll sideways in one row, while a single goods line is laid out
        // vertically.
        if (item.getGoodslist().size() > 1) {
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        } else {
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
        ((RecyclerView) helper.getView(R.id.recyclerView)).setLayoutManager(linearLayoutManager);
        ((RecyclerView) helper.getView(R.id.recyclerView)).setAdapter(orderItemAdapter);
        // Sums quantities rather than counting goods lines, so lines with num 2 and 3 show 共5件商品.
        int goodsNum = 0;
        for (MyOrderBean.DataBean.OrderlistBean.GoodslistBean goodslistBean : item.getGoodslist()) {
            goodsNum += goodslistBean.getNum();
        }
        helper.setText(R.id.text_commodity_number, "共" + goodsNum + "件商品 小计￥" + item.getTotal_price() + "（含邮费￥" + item.getFreight_price() + "）");

        // State 1 orders get cancel and pay buttons plus the countdown. The branches below only
        // register the child clicks their layouts carry, and for states 6 to 8 they also set the
        // status text.
        if (item.getState() == 1) {
            helper.addOnClickListener(R.id.text_cancel_order)
                    .addOnClickListener(R.id.text_immediate_payment);

            // DateUtils.TimeDifference of add_time is compared with the window in milliseconds.
            // With the default window of 1,800,000 ms, a difference of 1,860,000 ms counts as
            // timed out, and cancellation is requested at once.
            if (DateUtils.TimeDifference(String.valueOf(item.getAdd_time())) >= (Long.valueOf(cancelTime) * 1000L)) {
                helper.setText(R.id.tv_adapter_order_cancel_time, "订单已超时未支付,正在取消");
                orderCancelListener.onOrderCancel(item.getId() + "", helper.getAdapterPosition());
                // A timer left on this recycled holder by an earlier row is stopped and dropped,
                // so it cannot later overwrite this row's text.
                if (helper.countDownTimer != null) {
                    helper.countDownTimer.cancel();
                    helper.countDownTimer = null;
                }
            } else {
                // The holder's previous timer is cancelled before being replaced, so that two
                // timers never tick into the same text view.
                if (helper.countDownTimer != null) {
                    helper.countDownTimer.cancel();
                }
                // The remaining time is the window minus the difference, for example 1,800,000 −
                // 600,000 = 1,200,000 ms, ticking once per second.
                helper.countDownTimer = new CountDownTimerUtil(Long.valueOf(cancelTime) * 1000L - DateUtils.TimeDifference(String.valueOf(item.getAdd_time())), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // TimeTools.getCountTimeByLong formats the value passed to onTick,
                        // followed by the 分后未支付将取消订单 suffix (minutes until the unpaid order is
                        // cancelled).
                        helper.setText(R.id.tv_adapter_order_cancel_time, String.format("%s", TimeTools.getCountTimeByLong(millisUntilFinished) + "分后未支付将取消订单"));
                    }

                    @Override
                    public void onFinish() {
                        // On expiry the text switches to 订单超时未支付 (order timed out unpaid), the
                        // holder drops its timer, and the host is asked to cancel the order at the
                        // holder's current position.
                        helper.setText(R.id.tv_adapter_order_cancel_time, "订单超时未支付");
                        helper.countDownTimer = null;
                        orderCancelListener.onOrderCancel(item.getId() + "", helper.getAdapterPosition());
                    }
                }.start();
                // The timer is registered under the text view's hash code, so a later bind of the
                // same recycled view replaces its entry instead of adding a new one.
                countDownMap.put(helper.getView(R.id.tv_adapter_order_cancel_time).hashCode(), helper.countDownTimer);
            }
        } else if (item.getState() == 2) {
            helper.addOnClickListener(R.id.text_apply_after_sales);
            helper.addOnClickListener(R.id.text_apply_after_service);
        } else if (item.getState() == 3) {
            helper.addOnClickListener(R.id.text_check_logistics);
            helper.addOnClickListener(R.id.text_confirm_receiving);
        } else if (item.getState() == 4) {
            helper.addOnClickListener(R.id.text_immediately_evaluate)
                    .addOnClickListener(R.id.text_apply_after_sales)
                    .addOnClickListener(R.id.tv_adapter_repurchase);
        } else if (item.getState() == 5) {
            helper.addOnClickListener(R.id.text_delete_order)
                    .addOnClickListener(R.id.text_apply_after_sales)
                    .addOnClickListener(R.id.tv_adapter_repurchase);
        } else if (item.getState() == 6) {
            helper.addOnClickListener(R.id.tv_adapter_repurchase);
            // States 6, 7 and 8 share the status view text_order_des, which is set to 待退款
            // (awaiting refund), 退款完成 (refund completed) or 已取消 (cancelled).
            helper.setText(R.id.text_order_des, "待退款");
            helper.addOnClickListener(R.id.text_order_refunds_cancel);
        } else if (item.getState() == 7) {
            // State 7 reuses the completed-with-comments layout, so its after-sales button is
            // hidden here.
            helper.getView(R.id.text_apply_after_sales).setVisibility(View.GONE);
            helper.addOnClickListener(R.id.text_delete_order)
                    .addOnClickListener(R.id.tv_adapter_repurchase);
            helper.setText(R.id.text_order_des, "退款完成");
        } else {
            helper.addOnClickListener(R.id.text_delete_order);
            helper.addOnClickListener(R.id.tv_adapter_repurchase);
            helper.setText(R.id.text_order_des, "已取消");
        }
    }

    /**
     * Implemented by the host to react to a tapped goods item, given the order's adapter position
     * and the goods index within that order.
     */
    public interface OrderAllListener {
        void onCommodityClick(View view, int orderPosition, int commodityPosition);
    }

    /**
     * A holder subclass that carries the row's countdown timer, so the timer follows the view
     * through recycling.
     */
    class ClockViewHolder extends BaseViewHolder {
        public ClockViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * This is the timer for the row the holder currently shows. convert replaces or clears it,
         * and onFinish sets it to null.
         */
        CountDownTimerUtil countDownTimer;


    }

}
