/*
 * Binds each earnings record to one row of the adapter_earning_details layout, showing user, order
 * number, formatted time, total price, earning amount, avatar and a status badge. BaseQuickAdapter
 * calls convert for each row with a holder that may be reused from an earlier item. For that
 * reason every branch below sets the visibility, image, text, colour and background of each view
 * it touches, so nothing from the earlier item is left showing.
 */
package jalvaria.eb.com.controler.personal.partner.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zennoria.login.utils.DateUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

import ui.zennoria.com.network.data.config.BaseApi;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.ProfitListBean;

public class EarningDetailsListAdapter extends BaseQuickAdapter<ProfitListBean.DataBean, BaseViewHolder> {
    /**
     * Used both to start Picasso loads and to look up colours and drawables for the status badge.
     */
    private Context mContext;

    public EarningDetailsListAdapter(@Nullable List<ProfitListBean.DataBean> data, Context context) {
        super(R.layout.adapter_earning_details, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProfitListBean.DataBean item) {
        // Null fields get placeholder text instead of throwing. The earning amount gets a 元
        // suffix, while the total price is shown exactly as the server sends it.
        helper.setText(R.id.tv_adapter_nick, item.getUsername() == null ? "" : "用户" + item.getUsername())
                .setText(R.id.tv_adapter_phone, item.getOrder_sn() == null ? "" : "订单号:" + item.getOrder_sn())
                .setText(R.id.tv_adapter_date, item.getAdd_time() == null ? "未知时间" :  DateUtils.timeS(item.getAdd_time()))
                .setText(R.id.tv_adapter_jiner, item.getTotal_price() == null ? "未知":item.getTotal_price())
                .setText(R.id.tv_adapter_shouyi, item.getPrice() == null ? "未知":item.getPrice()+"元");

        // The avatar path is relative and is appended to BaseApi.BASE_HTTP_HEAD. A null or empty
        // path shows the default avatar.
        if(item.getAvatars() != null && item.getAvatars().length() != 0){
            helper.getView(R.id.iv_adapter_avatar).setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(BaseApi.BASE_HTTP_HEAD+item.getAvatars()).into((ImageView) helper.getView(R.id.iv_adapter_avatar));
        }else{
            helper.getView(R.id.iv_adapter_avatar).setVisibility(View.VISIBLE);
            // Cancelling matters because a reused row may still have a Picasso load running for an
            // earlier item, and that load would replace the default avatar when it finished.
            Picasso.with(mContext).cancelRequest((ImageView) helper.getView(R.id.iv_adapter_avatar));
            ((ImageView) helper.getView(R.id.iv_adapter_avatar)).setImageResource(R.mipmap.img_touxiang_default1);
        }

        TextView textView = (TextView) helper.getView(R.id.tv_adapter_state);
        // Status 1 gets the in-transit style and status 2 the withdrawable style. Any other value,
        // 0 for example, falls to the last branch, which shows an unknown label in the same style
        // as status 1.
        if(item.getStatus() == 1){
            helper.setText(R.id.tv_adapter_state, "在途");
            textView.setTextColor(mContext.getResources().getColor(R.color.colorProfit));
            textView.setBackground(mContext.getResources().getDrawable(R.mipmap.butten_zaitu_default));
        }else if (item.getStatus() == 2){
            helper.setText(R.id.tv_adapter_state, "可提现");
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
            textView.setBackground(mContext.getResources().getDrawable(R.mipmap.butten_tixian_default));
        }else {
            helper.setText(R.id.tv_adapter_state, "未知");
            textView.setTextColor(mContext.getResources().getColor(R.color.colorProfit));
            textView.setBackground(mContext.getResources().getDrawable(R.mipmap.butten_zaitu_default));
        }
    }
}
