/*
 * Shows orders waiting for shipment. Each row has a nested OrderItemAdapter for its goods, a
 * summary line and two after-sales views. Goods clicks reach OrderWaitShipmentsListener with both
 * the order position and the goods position. The two after-sales views report their clicks through
 * the base adapter's item-child click listener.
 */
package jalvaria.eb.com.controler.personal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.MyOrderBean;

public class OrderWaitShipmentsAdapter extends BaseQuickAdapter<MyOrderBean.DataBean.OrderlistBean, BaseViewHolder> {
    private OrderItemAdapter orderItemAdapter;
    private Context context;
    private OrderWaitShipmentsListener orderWaitShipmentsListener;

    public void setOrderWaitShipmentsListener(OrderWaitShipmentsListener orderWaitShipmentsListener) {
        this.orderWaitShipmentsListener = orderWaitShipmentsListener;
    }

    public OrderWaitShipmentsAdapter(Context context, @Nullable List<MyOrderBean.DataBean.OrderlistBean> data) {
        super(R.layout.adapter_order_wait_shipments, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderBean.DataBean.OrderlistBean item) {
        // A new inner adapter is created on every bind, and the field keeps only the most recent
        // one.
        orderItemAdapter = new OrderItemAdapter(context, item.getGoodslist());
        orderItemAdapter.setOrderCommodityListener(new OrderItemAdapter.OrderCommodityListener() {
            @Override
            public void onCommodityClick(View view, int goodsPosition) {
                // Assumes setOrderWaitShipmentsListener was called before any click. Both
                // positions are read when the click happens.
                orderWaitShipmentsListener.onCommodityClick(view, helper.getAdapterPosition(), goodsPosition);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // More than one goods entry scrolls sideways, matching the horizontal layout
        // OrderItemAdapter picks for multi-entry lists.
        if (item.getGoodslist().size() > 1) {
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        } else {
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
        ((RecyclerView) helper.getView(R.id.recyclerView)).setLayoutManager(linearLayoutManager);

        ((RecyclerView) helper.getView(R.id.recyclerView)).setAdapter(orderItemAdapter);

        // Adds each entry's quantity: three goods with quantities 1, 1 and 2 give 4, shown
        // alongside the order's total and freight prices.
        int goodsNum = 0;
        for (MyOrderBean.DataBean.OrderlistBean.GoodslistBean goodslistBean : item.getGoodslist()) {
            goodsNum += goodslistBean.getNum();
        }
        helper.setText(R.id.text_commodity_number, "共" + goodsNum + "件商品 小计￥" + item.getTotal_price() + "（含邮费￥" + item.getFreight_price() + "）");

        helper.addOnClickListener(R.id.text_apply_after_sales);

        helper.addOnClickListener(R.id.text_apply_after_service);
    }

    public interface OrderWaitShipmentsListener {
        void onCommodityClick(View view, int position, int goodsPosition);
    }
}
