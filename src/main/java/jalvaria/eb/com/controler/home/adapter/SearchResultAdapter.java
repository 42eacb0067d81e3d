/*
 * Binds each search result into an adapter_search_result row: a cart button driven by stock, a
 * price that prefers a nonzero group price, then name, description and a 200 by 200 thumbnail
 * under BaseApi.BASE_HTTP_HEAD. Only in-stock rows register the cart button for the host's
 * child-click listener.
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
import jalvaria.eb.com.data.model.GoodsListBean;

/**
 * 功能：搜索
 */
public class SearchResultAdapter extends BaseQuickAdapter<GoodsListBean.DataBean, BaseViewHolder> {

    private Context context;

    public SearchResultAdapter(Context context, @Nullable List<GoodsListBean.DataBean> data) {
        super(R.layout.adapter_search_result, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListBean.DataBean item) {

        //判断库存是否空白
        if (item.getStock() == 0) {//售磬
            // Sold-out rows get the disabled button image and the sold-out label. Stocked rows get
            // the selected image and an add-to-cart label.
            helper.getView(R.id.text_shop).setBackgroundResource(R.mipmap.index_btn_disabled);
            helper.setText(R.id.text_shop, "已抢光");
            ((TextView) helper.getView(R.id.text_shop)).setClickable(false);
        } else {
            helper.getView(R.id.text_shop).setBackgroundResource(R.mipmap.index_btn_selected);
            helper.setText(R.id.text_shop, "加入购物车");
            helper.addOnClickListener(R.id.text_shop);
        }

        if(item.getG_price() != null && Double.valueOf(item.getG_price()) != 0){
            // The group price is used only when g_price is present and parses to a nonzero value,
            // such as "25" but not "0". Non-numeric text makes Double.valueOf throw.
            helper.getView(R.id.img_hint).setVisibility(View.VISIBLE);
            helper.setText(R.id.text_good_price, item.getG_price() != null ? "￥" + item.getG_price() : "￥0.00");
        }else {
            helper.getView(R.id.img_hint).setVisibility(View.INVISIBLE);
            helper.setText(R.id.text_good_price, item.getMoney() != null ? "￥" + item.getMoney() : "￥0.00");
        }

        helper.setText(R.id.text_good_name, item.getName())
                .setText(R.id.text_describe, item.getDescribe());
        Picasso.with(context).load(BaseApi.BASE_HTTP_HEAD+item.getThumb()).resize(200, 200).into((ImageView) helper.getView(R.id.img_good));
    }
}
