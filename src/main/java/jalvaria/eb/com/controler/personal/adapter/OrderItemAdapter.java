/*
 * Binds the goods of one order inside a parent order row, choosing one of two layouts for the
 * whole list. The type delegate looks at the list passed to the constructor. More than one entry
 * puts every row in the horizontal layout and raises isSwitchLayout, so convert fills in only the
 * thumbnail. A single entry, or a null or empty list, keeps the vertical layout with name, price,
 * quantity and description. Row clicks go to the listener given to setOrderCommodityListener, with
 * the row's position in this inner list.
 */
package jalvaria.eb.com.controler.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.squareup.picasso.Picasso;

import java.util.List;

import ui.zennoria.com.network.data.config.BaseApi;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.MyOrderBean;

public class OrderItemAdapter extends BaseQuickAdapter<MyOrderBean.DataBean.OrderlistBean.GoodslistBean, BaseViewHolder> {
    private OrderCommodityListener orderCommodityListener;
    private Context context;
    /**
     * Only the type delegate sets this, and this class never sets it back, so once it is true it
     * stays true for this adapter.
     */
    private boolean isSwitchLayout = false;//是否切换布局

    public void setOrderCommodityListener(OrderCommodityListener orderCommodityListener) {
        this.orderCommodityListener = orderCommodityListener;
    }

    public OrderItemAdapter(Context context, @Nullable List<MyOrderBean.DataBean.OrderlistBean.GoodslistBean> data) {
        super(data);
        this.context = context;

        setMultiTypeDelegate(new MultiTypeDelegate<MyOrderBean.DataBean.OrderlistBean.GoodslistBean>() {
            @Override
            protected int getItemType(MyOrderBean.DataBean.OrderlistBean.GoodslistBean goodslistBean) {
                // This tests the constructor's data argument, not the item, so all rows share one
                // type. RecyclerView asks for the type before binding, which is why convert can
                // rely on the flag.
                if (data != null && data.size() > 1) {
                    isSwitchLayout = true;   //将开关设置为true
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        getMultiTypeDelegate().registerItemType(0, R.layout.adapter_order_item).registerItemType(1, R.layout.adapter_order_item_horizontal);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderBean.DataBean.OrderlistBean.GoodslistBean item) {
        Picasso.with(context).load(BaseApi.BASE_HTTP_HEAD + item.getThumb()).resize(200, 200).into((ImageView) helper.getView(R.id.image_commodity));

        if (!isSwitchLayout) {
            helper.setText(R.id.text_commodity_name, item.getName())
                    .setText(R.id.text_commodity_price, "￥" + item.getPrice())
                    .setText(R.id.text_commodity_number, item.getNum() + "")
                    .setText(R.id.text_commodity_describe, item.getDescribe());

            // Value 1 appends the bracketed suffix and colors only the suffix, since the span runs
            // from the name's length to the end.
            if (item.getActivityed() == 0) {
                helper.setText(R.id.text_commodity_name, item.getName());
            } else if (item.getActivityed() == 1) {
                SpannableString spannableString = new SpannableString(item.getName() + "(赠品)");
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4081")), item.getName().length(), spannableString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) helper.getView(R.id.text_commodity_name)).setText(spannableString);
            }
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Assumes setOrderCommodityListener was called before the first click. The
                // position is read when the click happens, so it follows any later moves of the
                // row.
                orderCommodityListener.onCommodityClick(view, helper.getAdapterPosition());
            }
        });
    }

    public interface OrderCommodityListener {
        void onCommodityClick(View view, int goodsPosition);
    }
}
