/*
 * Binds ordered-goods entries for the refund-application list into the order item layout: text
 * fields for name, price, quantity and description, plus a product thumbnail.
 */
package jalvaria.eb.com.controler.order.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

import ui.zennoria.com.network.data.config.BaseApi;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.MyOrderBean;

/**
 * 申请退款--
 */

public class ApplyReturnsRefundAdapter extends BaseQuickAdapter<MyOrderBean.DataBean.OrderlistBean.GoodslistBean, BaseViewHolder> {

    private Context context;

    public ApplyReturnsRefundAdapter(Context context, @Nullable List<MyOrderBean.DataBean.OrderlistBean.GoodslistBean> data) {
        super(R.layout.adapter_order_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderBean.DataBean.OrderlistBean.GoodslistBean item) {
        // The price gets a ￥ prefix, and the quantity number is turned into text by concatenation.
        helper.setText(R.id.text_commodity_name, item.getName())
                .setText(R.id.text_commodity_price, "￥" + item.getPrice())
                .setText(R.id.text_commodity_number, item.getNum() + "")
                .setText(R.id.text_commodity_describe, item.getDescribe());

        // The thumb field is appended to BaseApi.BASE_HTTP_HEAD to build the full image URL;
        // Picasso resizes the image to 240 by 240 pixels before putting it in the row.
        Picasso.with(context).load(BaseApi.BASE_HTTP_HEAD + item.getThumb()).resize(240,240).into((ImageView) helper.getView(R.id.image_commodity));

    }


}
