/*
 * Renders coupons in one of three modes, fixed at construction by couponType. Mode 1 marks a
 * coupon with the 未生效 (not yet effective) label when TimeTools.isDateOneBigger holds for its start
 * time. Mode 2 always shows the label. Any other mode shows the expired badge and recolours the
 * coupon's right side. Each row then gets a title, amount and rule text from the coupon type, its
 * start-to-end time range, a description, and a delete button registered for child clicks.
 */
package jalvaria.eb.com.controler.personal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.CouponListBean;
import jalvaria.eb.com.utils.TimeTools;
import jalvaria.eb.com.widget.CouponView;

public class CouponAdapter extends BaseQuickAdapter<CouponListBean.DataBean, BaseViewHolder> {
    private Context context;
    private int couponType;

    public CouponAdapter(Context context, @Nullable List<CouponListBean.DataBean> data, int couponType) {
        super(R.layout.adapter_coupon, data);
        this.context = context;
        this.couponType = couponType;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponListBean.DataBean item) {
        // In mode 1 the label's text and colour are set only in this branch, so the label is
        // otherwise shown with whatever the layout defines.
        if (couponType == 1) {
            if (TimeTools.isDateOneBigger(item.getStart_time())) {
                helper.getView(R.id.text_type).setVisibility(View.VISIBLE);
                TextView tv = helper.getView(R.id.text_type);
                tv.setText("(未生效)");
                tv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                helper.getView(R.id.text_type).setVisibility(View.GONE);
            }
        } else if (couponType == 2) {
            helper.getView(R.id.text_type).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.image_expire).setVisibility(View.VISIBLE);
            helper.getView(R.id.text_type).setVisibility(View.VISIBLE);
            ((CouponView) helper.getView(R.id.couponView)).setRightId(R.color.color_db);
        }
        // Type 0 is a flat reduction. Type 1 is a threshold reduction: full 100 with money 20
        // shows 满100减20. Any other type is a discount, where money is the rate shown with 折, so 8
        // shows 8折.
        if (item.getType() == 0) {
            helper.setText(R.id.text_name, "全场通用")
                    .setText(R.id.text_money, "￥" + item.getMoney())
                    .setText(R.id.text_detail, "全场直降" + item.getMoney() + "元");
        } else if (item.getType() == 1) {
            helper.setText(R.id.text_name, "满减优惠")
                    .setText(R.id.text_money, "￥" + item.getMoney())
                    .setText(R.id.text_detail, "满" + item.getFull() + "减" + item.getMoney());
        } else {
            helper.setText(R.id.text_name, "全场折扣")
                    .setText(R.id.text_money, item.getMoney() + "折")
                    .setText(R.id.text_detail, "全场" + item.getMoney() + "折");
        }
        helper.setText(R.id.text_time, item.getStart_time() + "-" + item.getEnd_time());
        // The nested profile's content takes precedence over the coupon's own content when a
        // profile is present.
        if(null!=item.getProfile()) {
            helper.setText(R.id.tv_coupon_content, item.getProfile().getContent());
        }else{
            helper.setText(R.id.tv_coupon_content, item.getContent());
        }

        // Delete taps reach the host through the adapter's item-child click listener.
        helper.addOnClickListener(R.id.btn_delete);

    }

}
