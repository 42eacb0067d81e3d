/*
 * Adapter that feeds a list of strings into the discount-coupon item layout and keeps the context
 * it was given at construction.
 */
package jalvaria.eb.com.controler.order.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jalvaria.eb.com.R;

/**
 * 优惠券—
 */

public class DiscountCouponAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    Context context;

    public DiscountCouponAdapter(@Nullable List<String> data, Context context) {
        super(R.layout.adapter_discount_coupon_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {


    }


}
