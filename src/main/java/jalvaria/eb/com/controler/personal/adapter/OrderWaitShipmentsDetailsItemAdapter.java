/*
 * Binds each goods line of an order's details into one list row, showing the name, the price with
 * a currency sign in front, the quantity, the description and a thumbnail. The context given to
 * the constructor is kept only so Picasso can load images. The row's text is set first, and then
 * the name is set again depending on the item's activityed flag. When the flag is 1, the name gets
 * a suffix and only that suffix is coloured.
 */
package jalvaria.eb.com.controler.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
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

public class OrderWaitShipmentsDetailsItemAdapter extends BaseQuickAdapter<OrderDetailsBean.DataBean.GoodslistBean,BaseViewHolder> {

    private Context context;

    public OrderWaitShipmentsDetailsItemAdapter(Context context,@Nullable List<OrderDetailsBean.DataBean.GoodslistBean> data) {
        super(R.layout.adapter_order_wait_shipments_details_item,data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailsBean.DataBean.GoodslistBean item) {
        helper.setText(R.id.text_commodity_name,item.getName())
                .setText(R.id.text_commodity_price,"￥"+item.getPrice())
                .setText(R.id.text_commodity_number,item.getNum()+"")
                .setText(R.id.text_commodity_describe,item.getDescribe());

        // A flag of 0 sets the plain name again. Any value other than 0 or 1 keeps the plain name
        // already set in the chain above.
        if (item.getActivityed() == 0){
            helper.setText(R.id.text_commodity_name,item.getName());
        }else if (item.getActivityed() == 1){
            SpannableString spannableString = new SpannableString(item.getName() + "(赠品)");
            // The span starts at the name's length, so only the appended suffix is coloured. For
            // example, for the name "Tea" the span runs from index 3 to the end of the string.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4081")), item.getName().length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) helper.getView(R.id.text_commodity_name)).setText(spannableString);
        }

        // The thumb path is appended to BaseApi.BASE_HTTP_HEAD to form the URL. The image is
        // resized to 200 by 200 pixels before it is put into the row's image view.
        Picasso.with(context)
                .load(BaseApi.BASE_HTTP_HEAD + item.getThumb())
                .resize(200, 200)
                .into(((ImageView)helper.getView(R.id.image_commodity)));

    }
}
