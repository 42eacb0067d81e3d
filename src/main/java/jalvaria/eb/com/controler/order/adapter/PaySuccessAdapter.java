/*
 * Fills the post-payment product grid cells with each product's name, price and thumbnail.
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
import jalvaria.eb.com.data.model.GoodsListBean;

public class PaySuccessAdapter extends BaseQuickAdapter<GoodsListBean.DataBean, BaseViewHolder> {

    private Context context;

    public PaySuccessAdapter(Context context, @Nullable List<GoodsListBean.DataBean> data) {
        super(R.layout.adapter_pay_success, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListBean.DataBean item) {
        // The price shown is the money field as given, with no currency prefix.
        helper.setText(R.id.text_name, item.getName())
                .setText(R.id.text_price, item.getMoney());

        // Thumb is a relative path joined to BaseApi.BASE_HTTP_HEAD; the image is resized to 200
        // by 200 pixels.
        Picasso.with(context).load(BaseApi.BASE_HTTP_HEAD + item.getThumb()).resize(200,200).into((ImageView) helper.getView(R.id.image_avatar));

    }

}
