/*
 * Shows unpaid orders; each row has a nested goods list, a summary line and a payment countdown.
 * Each bind builds an OrderItemAdapter that forwards goods clicks with both the order position and
 * the goods position. It then compares the order's age with a cancel limit that was read from
 * preferences at construction. An expired order is reported to OrderCancelListener at once.
 * Otherwise the row's ClockViewHolder runs a one-second countdown that ends by reporting the
 * cancellation, and countDownMap keeps every started timer so cancelAllTimers can stop them
 * together.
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
import com.zennoria.login.utils.DateUtils;

import java.util.List;

import ui.zennoria.com.util.PreferenceUtils;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.MyOrderBean;
import jalvaria.eb.com.utils.CountDownTimerUtil;
import jalvaria.eb.com.utils.TimeTools;

public class OrderObligationAdapter extends BaseQuickAdapter<MyOrderBean.DataBean.OrderlistBean, OrderObligationAdapter.ClockViewHolder> {
    private OrderItemAdapter orderItemAdapter;
    private Context context;
    private OrderObligationListener orderObligationListener;
    private OrderCancelListener orderCancelListener;
    /**
     * Keyed by the hash code of each row's countdown TextView, so rebinding a recycled row
     * replaces that row's own entry instead of adding a new one.
     */
    private SparseArray<CountDownTimerUtil> countDownMap;
    private String cancelTime;

    public void setOrderObligationListener(OrderObligationListener orderObligationListener) {
        this.orderObligationListener = orderObligationListener;
    }

    public void setOrderCancelListener(OrderCancelListener orderCancelListener) {
        this.orderCancelListener = orderCancelListener;
    }

    /**
     * Cancels every timer still held in the map without removing any entries. It returns at once
     * when the map is null.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        int length = countDownMap.size();
        for (int i = 0; i < length; i++) {
            CountDownTimerUtil cdt = countDownMap.get(countDownMap.keyAt(i));
            if (cdt != null)
                cdt.cancel();
        }
    }

    public OrderObligationAdapter(Context context, @Nullable List<MyOrderBean.DataBean.OrderlistBean> data) {
        super(R.layout.adapter_order_obligation, data);
        this.context = context;
        countDownMap = new SparseArray<CountDownTimerUtil>();
        // Read once here and used as seconds, so the default 1800 gives a limit of 1,800,000 ms. A
        // non-numeric value makes Long.valueOf throw later in convert.
        cancelTime = PreferenceUtils.getValue("cancel_time", "1800");
    }

    @Override
    protected void convert(ClockViewHolder helper, MyOrderBean.DataBean.OrderlistBean item) {
        // A new inner adapter is built on every bind, and the field keeps only the most recent
        // one.
        orderItemAdapter = new OrderItemAdapter(context, item.getGoodslist());
        orderItemAdapter.setOrderCommodityListener(new OrderItemAdapter.OrderCommodityListener() {
            @Override
            public void onCommodityClick(View view, int goodsPosition) {
                orderObligationListener.onCommodityClick(view, helper.getAdapterPosition(), goodsPosition);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        ((RecyclerView) helper.getView(R.id.recyclerView)).setLayoutManager(linearLayoutManager);

        // More than one goods entry scrolls sideways, matching the horizontal layout that
        // OrderItemAdapter chooses in the same case.
        if (item.getGoodslist().size() > 1) {
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        } else {
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
        ((RecyclerView) helper.getView(R.id.recyclerView)).setAdapter(orderItemAdapter);

        // Sums quantities, not entries: two goods with quantities 2 and 3 give 5, shown alongside
        // the order's total and freight prices.
        int goodsNum = 0;
        for (MyOrderBean.DataBean.OrderlistBean.GoodslistBean goodslistBean : item.getGoodslist()) {
            goodsNum += goodslistBean.getNum();
        }
        helper.setText(R.id.text_commodity_number, "共" + goodsNum + "件商品 小计￥" + item.getTotal_price() + "（含邮费￥" + item.getFreight_price() + "）");


        helper.addOnClickListener(R.id.text_cancel_order).addOnClickListener(R.id.text_immediate_payment);

        // The elapsed time from DateUtils is compared with the limit in milliseconds. With the
        // default, an order added 1,800,000 ms or more ago counts as expired, and the listener is
        // called on every bind of that row.
        if (DateUtils.TimeDifference(String.valueOf(item.getAdd_time())) >= Long.valueOf(cancelTime) * 1000L) {
            helper.setText(R.id.tv_adapter_order_cancel_time, "订单已超时未支付,正在取消");
            orderCancelListener.onOrderCancel(item.getId() + "", helper.getAdapterPosition());
            if (helper.countDownTimer != null) {
                helper.countDownTimer.cancel();
                helper.countDownTimer = null;
            }
        } else {
            // A holder keeps at most one timer. Any earlier one is cancelled before a new one
            // starts, and onFinish empties the field.
            if (helper.countDownTimer != null) {
                helper.countDownTimer.cancel();
            }
            // The timer runs for the limit minus the elapsed time. For example, with the default
            // limit and 600,000 ms elapsed, it runs 1,200,000 ms and ticks once a second.
            helper.countDownTimer = new CountDownTimerUtil(Long.valueOf(cancelTime) * 1000 - DateUtils.TimeDifference(String.valueOf(item.getAdd_time())), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                 helper.setText(R.id.tv_adapter_order_cancel_time,
                         String.format("%s",
                                 TimeTools.getCountTimeByLong(millisUntilFinished) + "分后未支付将取消订单")
                      );
                }

                @Override
                public void onFinish() {
                    helper.setText(R.id.tv_adapter_order_cancel_time, "订单超时未支付");
                    // Cleared before the callback: the holder has no running timer from here on.
                    helper.countDownTimer = null;
                    // Reports the position the row holds when the timer ends, not the one it held
                    // when the timer started.
                    orderCancelListener.onOrderCancel(item.getId() + "", helper.getAdapterPosition());
                }
            }.start();
            // Keeps the timer reachable by cancelAllTimers after the row scrolls away or is
            // rebound.
            countDownMap.put(helper.getView(R.id.tv_adapter_order_cancel_time).hashCode(), helper.countDownTimer);
        }

    }

    /**
     * Row holder that carries the row's current countdown, so a rebind can cancel the timer left
     * over from the previous order.
     */
    class ClockViewHolder extends BaseViewHolder {
        CountDownTimerUtil countDownTimer;

        public ClockViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OrderObligationListener {
        void onCommodityClick(View view, int position, int goodsPosition);
    }

    public interface OrderCancelListener {
        void onOrderCancel(String orderId, int orderPosition);
    }
}
