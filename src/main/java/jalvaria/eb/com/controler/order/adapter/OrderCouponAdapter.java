/*
 * Lists coupons for an order with single choice. Each row shows the coupon's end time, a marker
 * driven by TimeTools for its start time, and a title, amount and description chosen by type.
 * Tapping a row toggles it as the selected one. The selection is kept only as an adapter position,
 * which callers can read and set.
 */
package jalvaria.eb.com.controler.order.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.CouponListBean;
import jalvaria.eb.com.utils.TimeTools;

public class OrderCouponAdapter extends BaseQuickAdapter<CouponListBean.DataBean, BaseViewHolder> {


    /**
     * -1 means no coupon is selected; otherwise this holds an adapter position.
     */
    private int selectPosition = -1;

    public OrderCouponAdapter(@Nullable List<CouponListBean.DataBean> data) {

        super(R.layout.adapter_order_coupon, data);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponListBean.DataBean item) {
        if (selectPosition == helper.getAdapterPosition()) {
            ((CheckBox) helper.getView(R.id.checkbox)).setChecked(true);
        } else {
            ((CheckBox) helper.getView(R.id.checkbox)).setChecked(false);
        }

        helper.setText(R.id.text_effective_time, item.getEnd_time());

        if (TimeTools.isDateOneBigger(item.getStart_time())) {
            helper.getView(R.id.iv_adapter_not_effective).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_adapter_not_effective).setVisibility(View.GONE);
        }


        // Type 0 is a flat reduction of money and type 1 is spend-and-save, with full as the
        // threshold. Any other type is a discount, with money shown followed by the discount
        // character.
        if (item.getType() == 0) {
            helper.setText(R.id.text_title, "全场通用")
                    .setText(R.id.text_coupon_name, item.getMoney() + "")
                    .setText(R.id.text_content, "全场直降" + item.getMoney() + "元");
        } else if (item.getType() == 1) {
            helper.setText(R.id.text_title, "满减优惠")
                    .setText(R.id.text_coupon_name, item.getMoney() + "")
                    .setText(R.id.text_content, "满" + item.getFull() + "减" + item.getMoney());
        } else {
            helper.setText(R.id.text_title, "全场折扣")
                    .setText(R.id.text_coupon_name, item.getMoney() + "折")
                    .setText(R.id.text_content, "全场" + item.getMoney() + "折");
        }

        helper.getView(R.id.ll_pay_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping another row moves the selection there, and tapping the selected row
                // clears it to -1. notifyDataSetChanged then rebinds every row so the previously
                // checked box is unchecked.
                if (selectPosition != helper.getAdapterPosition()) {
                    selectPosition = helper.getAdapterPosition();
                } else {
                    selectPosition = -1;
                }
                notifyDataSetChanged();
            }
        });
    }
}
