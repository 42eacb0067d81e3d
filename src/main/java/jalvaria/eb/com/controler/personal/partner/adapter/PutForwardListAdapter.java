/*
 * Binds each withdrawal record to one row of the adapter_put_forward layout, showing the amount,
 * the formatted time and a status label with a coloured rounded background.
 */
package jalvaria.eb.com.controler.personal.partner.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zennoria.login.utils.DateUtils;

import java.util.List;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.PutForwardListBean;

public class PutForwardListAdapter extends BaseQuickAdapter<PutForwardListBean.DataBean, BaseViewHolder> {
    private Context context;

    public PutForwardListAdapter(@Nullable List<PutForwardListBean.DataBean> data, Context context) {
        super(R.layout.adapter_put_forward, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PutForwardListBean.DataBean item) {
        // The price string is shown as given, with no unit and no placeholder.
        helper.setText(R.id.tv_adapter_forward_money, item.getPrice())
                .setText(R.id.tv_adapter_date, item.getAdd_time() == null ? "未知时间" :  DateUtils.timeS(item.getAdd_time()));
        // The status is compared as a string, so it must be non-null. Only "1" through "4" set the
        // label and background, mapping to applying, processing, completed and rejected in that
        // order.
        if(item.getStatus().equals("1")){
            helper.getView(R.id.tv_adapter_status).setBackgroundResource(R.drawable.corner_text_view);
            helper.setText(R.id.tv_adapter_status, "申请中");
        }else if (item.getStatus().equals("2")){
            helper.getView(R.id.tv_adapter_status).setBackgroundResource(R.drawable.corner_text_view_blue);
            helper.setText(R.id.tv_adapter_status, "处理中");
        }else if (item.getStatus().equals("3")){
            helper.getView(R.id.tv_adapter_status).setBackgroundResource(R.drawable.corner_text_view_gray);
            helper.setText(R.id.tv_adapter_status, "已完成");
        }else if (item.getStatus().equals("4")){
            helper.getView(R.id.tv_adapter_status).setBackgroundResource(R.drawable.corner_text_view_red);
            helper.setText(R.id.tv_adapter_status, "被拒绝");
        }
    }
}
