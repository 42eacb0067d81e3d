/*
 * Binds each balance record to the adapter_balance row, filling in its add time, a label chosen
 * from its type code, and its amount prefixed with the yuan sign.
 */
package jalvaria.eb.com.controler.personal.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.BalanceInfoBean;

/**
 * 我的余额
 */
public class BalanceAdapter extends BaseQuickAdapter<BalanceInfoBean.DataBean.InfoBean, BaseViewHolder> {
    public BalanceAdapter(@Nullable List<BalanceInfoBean.DataBean.InfoBean> data) {
        super(R.layout.adapter_balance, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BalanceInfoBean.DataBean.InfoBean item) {
        // Type "0" shows 充值 (top-up), "1" shows 消费 (spending), and any other value shows 退款
        // (refund). getType must not be null, because equals is called on it.
        helper.setText(R.id.text_time, item.getAdd_time())
                .setText(R.id.text_detail, item.getType().equals("0") ? "充值" : item.getType().equals("1") ? "消费" : "退款")
                .setText(R.id.text_money, "￥" + item.getMoney());
    }
}
