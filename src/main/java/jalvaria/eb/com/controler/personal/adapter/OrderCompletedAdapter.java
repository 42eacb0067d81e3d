/*
 * Lists finished orders with two layouts. State 4 uses the wait-comments row with an evaluate
 * button, and every other state uses the have-comments row with a delete button. Both layouts
 * share after-sales and repurchase buttons and a nested goods list, whose clicks reach
 * OrderCompletedListener with the order position. Both also show a line with goods count and
 * totals. setOrderCompletedListener is expected to be called before goods can be tapped, because
 * the click callback calls it directly.
 */
package jalvaria.eb.com.controler.personal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.List;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.MyOrderBean;

/**
 * 已完成
 */

public class OrderCompletedAdapter extends BaseQuickAdapter<MyOrderBean.DataBean.OrderlistBean, BaseViewHolder> {
    private Context context;
    /**
     * This is replaced on each convert, so it refers only to the inner adapter of the last bound
     * row.
     */
    private OrderItemAdapter orderItemAdapter;
    private OrderCompletedListener orderCompletedListener;

    public void setOrderCompletedListener(OrderCompletedListener orderCompletedListener) {
        this.orderCompletedListener = orderCompletedListener;
    }

    public OrderCompletedAdapter(Context context, @Nullable List<MyOrderBean.DataBean.OrderlistBean> data) {
        super(data);
        this.context = context;
        setMultiTypeDelegate(new MultiTypeDelegate<MyOrderBean.DataBean.OrderlistBean>() {
            @Override
            protected int getItemType(MyOrderBean.DataBean.OrderlistBean orderlistBean) {
                // Only state 4 maps to type 1. All other states, including unexpected ones, use
                // type 2.
                return orderlistBean.getState() == 4 ? 1 : 2;
            }
        });
        getMultiTypeDelegate().registerItemType(1, R.layout.adapter_order_completed_wait_comments)
                .registerItemType(2, R.layout.adapter_order_completed_have_comments);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MyOrderBean.DataBean.OrderlistBean item) {
        // These buttons exist in both layouts. The evaluate or delete button is then chosen by
        // state, matching the layout picked in getItemType.
        helper.addOnClickListener(R.id.text_apply_after_sales);
        helper.addOnClickListener(R.id.tv_adapter_repurchase);
        if (item.getState() == 4) {
            helper.addOnClickListener(R.id.text_immediately_evaluate);
        } else {
            helper.addOnClickListener(R.id.text_delete_order);
        }

        // A new inner adapter is created per bind, so it holds only that order's goods.
        orderItemAdapter = new OrderItemAdapter(context, item.getGoodslist());
        orderItemAdapter.setOrderCommodityListener(new OrderItemAdapter.OrderCommodityListener() {
            @Override
            public void onCommodityClick(View view, int position) {
                // The order position is taken from the holder at click time, so it reflects the
                // row's current place in the list.
                orderCompletedListener.onCommodityClick(view, helper.getAdapterPosition(), position);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // More than one goods line scrolls horizontally, while a single line is laid out
        // vertically.
        if (item.getGoodslist().size() > 1) {
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        } else {
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
        ((RecyclerView) helper.getView(R.id.recyclerView)).setLayoutManager(linearLayoutManager);
        ((RecyclerView) helper.getView(R.id.recyclerView)).setAdapter(orderItemAdapter);
        // This is the total quantity across goods lines, so nums 1 and 4 give 共5件商品. Price and
        // freight are shown exactly as the order provides them.
        int goodsNum = 0;
        for (MyOrderBean.DataBean.OrderlistBean.GoodslistBean goodslistBean : item.getGoodslist()) {
            goodsNum += goodslistBean.getNum();
        }
        helper.setText(R.id.text_commodity_number, "共" + goodsNum + "件商品 小计￥" + item.getTotal_price() + "（含邮费￥" + item.getFreight_price() + "）");
    }

    /**
     * Host callback for a tapped goods item, receiving the order's adapter position and the goods
     * index within that order.
     */
    public interface OrderCompletedListener {
        void onCommodityClick(View view, int orderPosition, int commodityPosition);
    }
}
