/*
 * Binds GoodsListBean.DataBean items to product rows showing the name, description, price and a
 * thumbnail. Picasso loads the thumbnail from BaseApi.BASE_HTTP_HEAD plus the item's thumb path.
 * The cart button is pink and clickable only when stock is non-zero and state is not 2; otherwise
 * it turns gray and shows the sold-out text. The price text is written twice, and the later block
 * decides what is finally shown.
 */
package jalvaria.eb.com.controler.guangguang.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

import ui.zennoria.com.network.data.config.BaseApi;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.GoodsListBean;

public class GuangguangAdapter extends BaseQuickAdapter<GoodsListBean.DataBean, BaseViewHolder> {

    private Context context;

    public GuangguangAdapter(Context context, @Nullable List<GoodsListBean.DataBean> data) {
        super(R.layout.adapter_guang_guang, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListBean.DataBean item) {
        // The price set here is always replaced by one of the two branches below.
        helper.setText(R.id.text_good_name, item.getName()).
                setText(R.id.text_details, item.getDescribe()).
                setText(R.id.text_good_price, "￥" + item.getMoney());
        // The image is scaled to 252 by 252 pixels before it is placed in the view.
        Picasso.with(context).load(BaseApi.BASE_HTTP_HEAD + item.getThumb()).resize(252, 252).
                into((ImageView) helper.getView(R.id.img_good));

        // Only this branch registers the child click, so the owner hears cart taps just for items
        // in stock. The text reads "+ add to cart".
        if (item.getStock() != 0 && item.getState() != 2) {
            helper.getView(R.id.text_shop).setBackgroundResource(R.drawable.text_ffff74a5_big_bg);
            helper.setText(R.id.text_shop, "+ 放入购物车");
            helper.addOnClickListener(R.id.text_shop);
        } else {
            helper.getView(R.id.text_shop).setBackgroundResource(R.drawable.text_d7d7d7_big_bg);
            helper.setText(R.id.text_shop, "已抢光");
            ((TextView) helper.getView(R.id.text_shop)).setClickable(false);
        }

        // A g_price that is null or parses to zero hides the hint and shows money. For example,
        // g_price "0.00" gives 0, so the row shows money, or ¥0.00 when money is null. A g_price
        // of "12.5" shows the hint and ¥12.5.
        if (item.getG_price() == null || Double.valueOf(item.getG_price()) == 0) {
            helper.getView(R.id.img_hint).setVisibility(View.INVISIBLE);
            helper.setText(R.id.text_good_price,
                    item.getMoney() != null ? "￥" + item.getMoney() : "￥0.00");
        } else {
            helper.getView(R.id.img_hint).setVisibility(View.VISIBLE);
            helper.setText(R.id.text_good_price,
                    item.getG_price() != null ? "￥" + item.getG_price() : "￥0.00");
        }


    }


}
