/*
 * Displays a mixed recommendation list in which each item is either a product card or a section
 * title image, chosen by its layoutType. The multi-type delegate set in the constructor picks the
 * layout for each item, and convert then binds the matching views. Product cards expose an
 * add-to-cart icon as a child-click target, and title rows expose their image.
 */
package jalvaria.eb.com.controler.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.squareup.picasso.Picasso;

import java.util.List;

import ui.zennoria.com.network.data.config.BaseApi;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.RecommendGoodListBean;

/**
 * 功能：推荐
 */
public class RecommendAdapter extends BaseQuickAdapter<RecommendGoodListBean.DataBean, BaseViewHolder> {

    private Context context;

    public RecommendAdapter(@Nullable List<RecommendGoodListBean.DataBean> data, Context context) {
        // No single layout is passed here because the layouts are registered per type below.
        super(data);

        this.context = context;
        setMultiTypeDelegate(new MultiTypeDelegate<RecommendGoodListBean.DataBean>() {
            @Override
            protected int getItemType(RecommendGoodListBean.DataBean dataBean) {
                // Any layoutType other than 0 maps to the title type 1.
                return dataBean.getLayoutType() == 0 ? 0 : 1;
            }
        });
        // Registration goes through the delegate set just above, so it must come after
        // setMultiTypeDelegate.
        getMultiTypeDelegate().registerItemType(0, R.layout.adapter_recommend)
                .registerItemType(1, R.layout.adapter_recommend_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendGoodListBean.DataBean item) {

        if (item.getLayoutType() == 0){
            helper.setText(R.id.tv_adapter_sale_name, "" + item.getName())
                    .setText(R.id.tv_home_desc, "" + item.getDescribe());
            Picasso.with(context).load(BaseApi.BASE_IMG_HTTP_HEAD + item.getThumb()).resize(250, 250).into((ImageView) helper.getView(R.id.iv_adapter_content));

            if (item.getStock() == 0) {//售磬
                helper.getView(R.id.ll_adapter_sale_out).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.ll_adapter_sale_out).setVisibility(View.GONE);
            }

            helper.addOnClickListener(R.id.iv_adapter_add_car);

            //判断是否参与了拼团
            if (item.getG_price() == null || Double.valueOf(item.getG_price()) == 0) {//未参与了拼团
                // g_price must be null or numeric text. "0.00" parses to zero and keeps the plain
                // money price, while "39.9" switches to the group price and shows the hint. Any
                // other text makes Double.valueOf throw NumberFormatException.
                helper.getView(R.id.img_hint).setVisibility(View.INVISIBLE);
                helper.setText(R.id.adapter_sale_name, item.getMoney() != null ? "￥" + item.getMoney() : "￥0.00");
            } else {
                helper.getView(R.id.img_hint).setVisibility(View.VISIBLE);
                helper.setText(R.id.adapter_sale_name, item.getG_price() != null ? "￥" + item.getG_price() : "￥0.00");
            }

            //添加中划线
            TextView tvDesc = helper.getView(R.id.adapter_sale_desc);
            tvDesc.setText(item.getMarket_money());
            // setFlags replaces every paint flag with strike-through plus anti-aliasing, so the
            // market price is drawn crossed out.
            tvDesc.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }else if (item.getLayoutType() == 1){
            // Title images are loaded unresized from the layoutIcon path under
            // BaseApi.BASE_IMG_HTTP_HEAD.
            Picasso.with(context).load(BaseApi.BASE_IMG_HTTP_HEAD + item.getLayoutIcon()).into((ImageView) helper.getView(R.id.iv_adapter_rec_title));
            helper.addOnClickListener(R.id.iv_adapter_rec_title);
        }
    }

}
