/*
 * Lists coupons that can be claimed, using the same couponType mode switch and type-based texts as
 * the owned-coupon list but a different row layout. Instead of a validity range, the time field
 * shows whether the coupon is already held, based on is_coupon. The description comes only from
 * the coupon's own content, and the delete button id is registered as the child click target.
 */
package jalvaria.eb.com.controler.personal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.CouponListBean;
import jalvaria.eb.com.widget.CouponView;

public class GetCouponAdapter extends BaseQuickAdapter<CouponListBean.DataBean, BaseViewHolder> {
    private Context context;
    private int couponType;

    public GetCouponAdapter(Context context, @Nullable List<CouponListBean.DataBean> data, int couponType) {
        super(R.layout.adapter_get_coupon, data);
        this.context = context;
        this.couponType = couponType;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponListBean.DataBean item) {
        // Mode 1 hides the label and mode 2 shows it. Any other value also shows the expired badge
        // and sets the right side colour to color_db.
        if (couponType == 1) {
            helper.getView(R.id.text_type).setVisibility(View.GONE);
        } else if (couponType == 2) {
            helper.getView(R.id.text_type).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.image_expire).setVisibility(View.VISIBLE);
            helper.getView(R.id.text_type).setVisibility(View.VISIBLE);
            ((CouponView) helper.getView(R.id.couponView)).setRightId(R.color.color_db);
        }
        // The amount is shown in yuan for types 0 and 1 and as a discount rate otherwise. For type
        // 1 the threshold comes from getFull, so full 50 and money 5 shows 满50减5.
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
        // An is_coupon of 0 offers 点击领取 (tap to claim). Any other value shows 已领取 (claimed).
        if (item.getIs_coupon() == 0) {
            helper.setText(R.id.text_time, "点击领取");
        } else {
            helper.setText(R.id.text_time, "已领取");
        }
        // Unlike the owned-coupon list, no profile content is consulted here.
        helper.setText(R.id.tv_coupon_get_content,item.getContent());
        helper.addOnClickListener(R.id.btn_delete);

    }

}
