/*
 * Binds hot-selling products into an adapter_sale_kicked row: name, description, a 250 by 250
 * thumbnail under BaseApi.BASE_IMG_HTTP_HEAD, a sold-out overlay, a price and a crossed-out market
 * price. The price shown is g_price with a hint image when g_price parses to a nonzero number, and
 * money otherwise.
 */
package jalvaria.eb.com.controler.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

import ui.zennoria.com.network.data.config.BaseApi;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.RecommendGoodListBean;

/**
 * 功能：热卖爆款
 */
public class SaleKickedAdapter extends BaseQuickAdapter<RecommendGoodListBean.DataBean, BaseViewHolder> {

    private Context context;

    public SaleKickedAdapter(List<RecommendGoodListBean.DataBean> data, Context context) {
        super(R.layout.adapter_sale_kicked, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendGoodListBean.DataBean item) {
        helper.setText(R.id.tv_adapter_sale_name, "" + item.getName())
                .setText(R.id.tv_adapter_sale_desc, "" + item.getDescribe());
        Picasso.with(context).load(BaseApi.BASE_IMG_HTTP_HEAD + item.getThumb()).resize(250, 250).into((ImageView) helper.getView(R.id.iv_adapter_content));

        //判断库存是否空白
        if (item.getStock() == 0) {//售磬
            // When stock remains, the overlay is set to GONE rather than INVISIBLE, so it takes no
            // layout space in the recycled row.
            helper.getView(R.id.ll_adapter_sale_out).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_adapter_sale_out).setVisibility(View.GONE);
        }

        //判断是否参与了拼团
        if (item.getG_price() == null || Double.valueOf(item.getG_price()) == 0) {//未参与了拼团
            // A null g_price, or one that parses to 0 such as "0.0", keeps the regular money
            // price. Non-numeric text would make Double.valueOf throw.
            helper.getView(R.id.img_hint).setVisibility(View.INVISIBLE);
            helper.setText(R.id.adapter_sale_name, item.getMoney() != null ? "￥" + item.getMoney() : "￥0.00");
        } else {
            helper.getView(R.id.img_hint).setVisibility(View.VISIBLE);
            helper.setText(R.id.adapter_sale_name, item.getG_price() != null ? "￥" + item.getG_price() : "￥0.00");
        }

        //添加中划线
        TextView tvDesc = helper.getView(R.id.adapter_sale_desc);
        // The market price is set as given, without a currency sign, and is then drawn crossed out
        // with anti-aliasing.
        tvDesc.setText(item.getMarket_money());
        tvDesc.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
