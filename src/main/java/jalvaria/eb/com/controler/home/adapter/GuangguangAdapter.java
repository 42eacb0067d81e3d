/*
 * Binds each track item into an adapter_guang_guang row: name, description, a thumbnail from the
 * server base address, a cart button and a price. Stock and state decide whether the button is
 * offered, and cart taps reach the host through the registered child-click listener. A nonzero
 * group-buy count switches the price to g_price and shows a hint image.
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

import ui.zennoria.com.network.data.config.BaseApi;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.TracksBean;

/**
 * 功能：逛逛
 */
public class GuangguangAdapter extends BaseQuickAdapter<TracksBean.DataBean, BaseViewHolder> {

    private Context context;

    public GuangguangAdapter(Context context, @Nullable List<TracksBean.DataBean> data) {
        super(R.layout.adapter_guang_guang, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TracksBean.DataBean item) {
        helper.setText(R.id.text_good_name, item.getName())
                .setText(R.id.text_details, item.getDescribe())
                .setText(R.id.text_good_price, "￥" + item.getMoney());
        // Thumb paths are relative here, so they are prefixed with BaseApi.BASE_HTTP_HEAD before
        // loading at 252 by 252.
        Picasso.with(context).load(BaseApi.BASE_HTTP_HEAD + item.getThumb()).resize(252, 252).into((ImageView) helper.getView(R.id.img_good));

        //判断库存是否空白
        if (item.getStock() == 0 || item.getState() == 2) {//售磬
            // Unlike the home best-selling rows, an item here also shows as sold out when its
            // state is 2, even with stock left.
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
            // Any rs_num other than null or "0" marks a group buy.
            helper.getView(R.id.img_hint).setVisibility(View.VISIBLE);
            helper.setText(R.id.text_good_price, item.getG_price() != null ? "￥" + item.getG_price() : "￥0.00");
        } else {
            helper.getView(R.id.img_hint).setVisibility(View.INVISIBLE);
            helper.setText(R.id.text_good_price, item.getMoney() != null ? "￥" + item.getMoney() : "￥0.00");
        }
    }
}
