/*
 * Binds each special-offer item from the home data into an adapter_kill_good row: name,
 * description, a 300 by 300 thumbnail loaded from the thumb value as given, a buy button and a
 * price. A stocked item gets the selected button image and a child-click listener on btn_pay,
 * while an empty one gets the disabled image. The price is set only in the group-buy branch:
 * g_price when rs_num is set and not "0", otherwise money.
 */
package jalvaria.eb.com.controler.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.HomeDataBean;

public class KillGoodAdapter extends BaseQuickAdapter<HomeDataBean.DataBean.SpecialBean, BaseViewHolder> {

    private Context context;

    public KillGoodAdapter(Context context, @Nullable List<HomeDataBean.DataBean.SpecialBean> data) {
        super(R.layout.adapter_kill_good, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataBean.DataBean.SpecialBean item) {
        // Prefixing with an empty string turns a null name or description into the text "null"
        // instead of passing null to setText.
        helper.setText(R.id.text_good_name, "" + item.getName())
                .setText(R.id.text_content, "" + item.getDescribe());
        Picasso.with(context).load(item.getThumb()).resize(300, 300).into((ImageView) helper.getView(R.id.img_good));

        //判断库存是否空白
        if (item.getStock() == 0) {//售磬
            helper.getView(R.id.btn_pay).setBackgroundResource(R.mipmap.index_btn_disabled);
            helper.setText(R.id.btn_pay, "已抢光");
            ((Button) helper.getView(R.id.btn_pay)).setClickable(false);
        } else {
            helper.getView(R.id.btn_pay).setBackgroundResource(R.mipmap.index_btn_selected);
            helper.setText(R.id.btn_pay, "立即抢购");
            helper.addOnClickListener(R.id.btn_pay);
        }

        //判断是否参与了拼团
        if (item.getRs_num() != null && !item.getRs_num().equals("0")) {//参与了拼团
            helper.getView(R.id.img_hint).setVisibility(View.VISIBLE);
            helper.setText(R.id.text_good_price, item.getG_price() != null ? "￥" + item.getG_price() : "￥0.00");
        } else {
            helper.getView(R.id.img_hint).setVisibility(View.INVISIBLE);
            helper.setText(R.id.text_good_price, item.getMoney() != null ? "￥" + item.getMoney() : "￥0.00");
        }
    }
}
