/*
 * Binds each best-selling item from the home data into an adapter_day_good row: name, thumbnail, a
 * cart button whose look and label depend on stock, and a price that switches to the group price
 * when the item has a group-buy count. Cart taps reach the hosting list through the
 * BaseQuickAdapter child-click listener, which is registered only for rows that still have stock.
 */
package jalvaria.eb.com.controler.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.HomeDataBean;

public class DayGoodAdapter extends BaseQuickAdapter<HomeDataBean.DataBean.BestSellingBean, BaseViewHolder> {

    /**
     * Context used only to obtain the Picasso instance for thumbnails.
     */
    private Context context;

    public DayGoodAdapter(Context context, @Nullable List<HomeDataBean.DataBean.BestSellingBean> data) {
        super(R.layout.adapter_day_good, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataBean.DataBean.BestSellingBean item) {
        helper.setText(R.id.text_good_name, "" + item.getName())
                .setText(R.id.text_good_price, item.getMoney() != null ? "￥" + item.getMoney() : "￥0.00");
        // The thumb value is loaded as given, with no host prefix, and scaled to 252 by 252
        // pixels.
        Picasso.with(context).load(item.getThumb()).resize(252, 252).into((ImageView) helper.getView(R.id.img_good));

        //判断库存是否空白
        if (item.getStock() == 0) {//售磬
            helper.getView(R.id.text_shop).setBackgroundResource(R.drawable.text_d7d7d7_big_bg);
            helper.setText(R.id.text_shop, "已抢光");
            ((TextView) helper.getView(R.id.text_shop)).setClickable(false);
        } else {
            helper.getView(R.id.text_shop).setBackgroundResource(R.drawable.text_ffff74a5_big_bg);
            helper.setText(R.id.text_shop, "+ 放入购物车");
            helper.addOnClickListener(R.id.text_shop);
        }

        //判断是否参与了拼团
        if (item.getRs_num() != null && !item.getRs_num().equals("0")) {//参与了拼团
            // An rs_num of null or the text "0" counts as no group buy. Any other text, such as
            // "3", shows the hint image and g_price, and the price reads "￥0.00" when g_price is
            // null.
            helper.getView(R.id.img_hint).setVisibility(View.VISIBLE);
            helper.setText(R.id.text_good_price, item.getG_price() != null ? "￥" + item.getG_price() : "￥0.00");
        } else {
            helper.getView(R.id.img_hint).setVisibility(View.INVISIBLE);
            helper.setText(R.id.text_good_price, item.getMoney() != null ? "￥" + item.getMoney() : "￥0.00");
        }
    }
}
