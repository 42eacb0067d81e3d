/*
 * Shows orders waiting for receipt. Each row has a nested OrderItemAdapter for its goods and a
 * summary line built from the summed quantity, total price and freight price. Goods clicks go to
 * OrderWaitReceivingListener with the order's position and the goods position. The logistics and
 * confirm-receiving views are registered as child-click views of the base adapter.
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

public class OrderWaitReceivingAdapter extends BaseQuickAdapter<MyOrderBean.DataBean.OrderlistBean, BaseViewHolder> {
    private OrderItemAdapter orderItemAdapter;
    private Context context;
    private OrderWaitReceivingListener orderWaitReceivingListener;

    public void setOrderWaitReceivingListener(OrderWaitReceivingListener orderWaitReceivingListener) {
        this.orderWaitReceivingListener = orderWaitReceivingListener;
    }

    public OrderWaitReceivingAdapter(Context context, @Nullable List<MyOrderBean.DataBean.OrderlistBean> data) {
        super(R.layout.adapter_order_wait_receiving, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderBean.DataBean.OrderlistBean item) {
        // A new inner adapter is made on every bind, and the field ends up holding only the last
        // one.
        orderItemAdapter = new OrderItemAdapter(context, item.getGoodslist());
        orderItemAdapter.setOrderCommodityListener(new OrderItemAdapter.OrderCommodityListener() {
            @Override
            public void onCommodityClick(View view, int goodsPosition) {
                // Assumes the listener was set before any click. Both positions are read when the
                // click happens.
                orderWaitReceivingListener.onCommodityClick(view, helper.getAdapterPosition(), goodsPosition);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // More than one goods entry lays the inner list out sideways, in step with the horizontal
        // layout OrderItemAdapter uses in that case.
        if (item.getGoodslist().size() > 1) {
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        } else {
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
        ((RecyclerView) helper.getView(R.id.recyclerView)).setLayoutManager(linearLayoutManager);

        ((RecyclerView) helper.getView(R.id.recyclerView)).setAdapter(orderItemAdapter);

        // Registered child views report their clicks through the base adapter's item-child click
        // listener, not through the interface below.
        helper.addOnClickListener(R.id.text_check_logistics);

        // Counts units, not entries: quantities 1 and 4 give 5.
        int goodsNum = 0;
        for (MyOrderBean.DataBean.OrderlistBean.GoodslistBean goodslistBean : item.getGoodslist()) {
            goodsNum += goodslistBean.getNum();
        }
        helper.setText(R.id.text_commodity_number, "共" + goodsNum + "件商品 小计￥" + item.getTotal_price() + "（含邮费￥" + item.getFreight_price() + "）");


        helper.addOnClickListener(R.id.text_check_logistics);

        helper.addOnClickListener(R.id.text_confirm_receiving);
    }

    public interface OrderWaitReceivingListener {
        void onCommodityClick(View view, int position, int goodsPosition);
    }
}
