/*
 * Binds recommended goods to a topic row: name and description, a 250x250 thumbnail loaded from
 * BaseApi.BASE_IMG_HTTP_HEAD, a sold-out overlay when stock is exactly 0, a price, and a
 * struck-through market price. The price uses g_price when it parses to a nonzero number,
 * otherwise money, and the hint icon is shown only in the g_price case. Only the add-to-cart icon
 * is registered as a child-click target.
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

public class TopicAdapter extends BaseQuickAdapter<RecommendGoodListBean.DataBean, BaseViewHolder> {

    private Context context;

    public TopicAdapter(List<RecommendGoodListBean.DataBean> data, Context context) {
        super(R.layout.adapter_topic, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendGoodListBean.DataBean item) {
        helper.setText(R.id.tv_adapter_sale_name, "" + item.getName())
                .setText(R.id.tv_home_desc, "" + item.getDescribe());
        Picasso.with(context)
                .load(BaseApi.BASE_IMG_HTTP_HEAD + item.getThumb())
                .resize(250, 250)
                .into((ImageView) helper.getView(R.id.iv_adapter_content));
        //库存为0 则是抢光的商品
        if (item.getStock() == 0) {
            helper.getView(R.id.ll_adapter_sale_out).setVisibility(View.VISIBLE);

        } else {
            helper.getView(R.id.ll_adapter_sale_out).setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.iv_adapter_add_car);
        // Example: g_price "0" parses to 0.0, so money is shown with the hint INVISIBLE. g_price
        // "12.5" shows ￥12.5 and the hint icon.
        if (item.getG_price() != null && (Double.valueOf(item.getG_price()) != 0)) {
            helper.getView(R.id.img_hint).setVisibility(View.VISIBLE);
            helper.setText(R.id.adapter_sale_name, item.getG_price() != null ? ("￥" + item.getG_price()) : "￥" + "0.00");
        } else {
            helper.getView(R.id.img_hint).setVisibility(View.INVISIBLE);
            helper.setText(R.id.adapter_sale_name, item.getMoney() != null ? ("￥" + item.getMoney()) : "￥" + "0.00");
        }
        TextView tv = helper.getView(R.id.adapter_sale_desc);
        // The market price is shown as given, with no currency sign added.
        tv.setText(item.getMarket_money());
        // setFlags replaces all existing paint flags, so anti-aliasing is set again alongside the
        // strike-through.
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
