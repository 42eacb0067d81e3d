/*
 * Fills the adapter_dialog_coupon rows of a coupon list with a title built from the coupon type, a
 * category label and a validity range, with amounts trimmed by getConversion. Types 0 and 1 are
 * matched exactly, and every other type value is shown as a discount coupon.
 */
package jalvaria.eb.com.controler.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zennoria.login.utils.DateUtils;

import java.util.List;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.CouponListBean;

public class DialogCouponAdapter extends BaseQuickAdapter<CouponListBean.DataBean, BaseViewHolder> {

    private Context context;
    private int couponType;

    public DialogCouponAdapter(Context context, @Nullable List<CouponListBean.DataBean> data, int couponType) {
        super(R.layout.adapter_dialog_coupon, data);
        this.context = context;
        this.couponType = couponType;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponListBean.DataBean item) {
        //0 = 通用券；1 = 满减券；2 = 折扣券
        if (item.getType() == 0) {
            //type=0 通用优惠卷 android客户端显示为XX元通用优惠卷，价格为money
            helper.setText(R.id.tv_adapter_coupon_title, getConversion(item.getMoney()) + "元通用优惠券")
                    .setText(R.id.tv_adapter_coupon_type, "全场通用");
        } else if (item.getType() == 1) {
            //type=满减券 显示规则为满full减money元，示例为满50减20元
            helper.setText(R.id.tv_adapter_coupon_title, "满" + getConversion(item.getFull()) + "元减" + getConversion(item.getMoney()) + "元")
                    .setText(R.id.tv_adapter_coupon_type, "满减优惠");
        } else {
            //折扣券显示规则为满full元打money折，示例为满150元打5折
            helper.setText(R.id.tv_adapter_coupon_title, "满" + getConversion(item.getFull()) + "元打" + getConversion(item.getMoney()) + "折")
                    .setText(R.id.tv_adapter_coupon_type, "全场折扣");
        }
        // A range is shown only when both times are present; if either is null the date reads "-".
        // Times that already contain a dash are joined as they are; otherwise each one is first
        // passed through DateUtils.timet.
        if(item.getStart_time() != null && item.getEnd_time() != null){
            if(item.getStart_time().contains("-") && item.getEnd_time().contains("-")){
                helper.setText(R.id.tv_adapter_coupon_date, item.getStart_time() + "-" + item.getEnd_time());
            }else {
                helper.setText(R.id.tv_adapter_coupon_date, DateUtils.timet(item.getStart_time()) + "-" + DateUtils.timet(item.getEnd_time()));
            }
        }else {
            helper.setText(R.id.tv_adapter_coupon_date, "-");
        }
    }

    /**
     * 若能被整除则只显示整数
     * @param money
     */
    private String getConversion(double money){
        String temp = "";
        // Whole values drop the decimal part, so 20.0 gives "20". A value of 7.5 leaves a
        // remainder of 0.5 and stays "7.5", so a full-reduction coupon with full 99.5 and money 10
        // reads "满99.5元减10元".
        if(money % 1 == 0){
            temp = "" + (int)(money);
        }else {
            temp = "" + money;
        }
        return temp;
    }
}
