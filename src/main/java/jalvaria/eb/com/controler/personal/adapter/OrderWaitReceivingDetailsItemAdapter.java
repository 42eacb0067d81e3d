package jalvaria.eb.com.controler.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

import ui.zennoria.com.network.data.config.BaseApi;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.OrderDetailsBean;

/**
 * Goods row on the detail screen of an order awaiting receipt. The thumbnail is BASE_HTTP_HEAD
 * plus the thumb path, scaled to 200 x 200 px.
 */
public class OrderWaitReceivingDetailsItemAdapter extends BaseQuickAdapter<OrderDetailsBean.DataBean.GoodslistBean, BaseViewHolder> {
    private Context context;

    public OrderWaitReceivingDetailsItemAdapter(Context context, @Nullable List<OrderDetailsBean.DataBean.GoodslistBean> data) {
        super(R.layout.adapter_order_wait_receiving_details_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailsBean.DataBean.GoodslistBean item) {
        helper.setText(R.id.text_commodity_name, item.getName())
                .setText(R.id.text_commodity_price, "￥" + item.getPrice())
                .setText(R.id.text_commodity_number, item.getNum() + "")
                .setText(R.id.text_commodity_describe, item.getDescribe());

        // Activityed 0 keeps the plain name. Activityed 1 adds a coloured "(赠品)" suffix. Any other
        // value keeps the name from the chain above.
        if (item.getActivityed() == 0) {
            helper.setText(R.id.text_commodity_name, item.getName());
        } else if (item.getActivityed() == 1) {

            SpannableString spannableString = new SpannableString(item.getName() + "(赠品)");
            // Colours from the end of the name to the end of the text. A 5-char name gives [5, 9)
            // over the 4-char suffix, and EXCLUSIVE_EXCLUSIVE leaves edge insertions uncoloured.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4081")), item.getName().length(), spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ((TextView) helper.getView(R.id.text_commodity_name)).setText(spannableString);
        }
        Picasso.with(context).load(BaseApi.BASE_HTTP_HEAD + item.getThumb()).resize(200, 200).into((ImageView) helper.getView(R.id.image_commodity));
    }
}
