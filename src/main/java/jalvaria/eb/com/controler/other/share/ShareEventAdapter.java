/*
 * Fills one row per recommended-friend entry from adapter_share_event: convert writes the phone
 * number and the invite, registration and order times, then colours and labels a status badge from
 * the entry's status code.
 */
package jalvaria.eb.com.controler.other.share;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.RecommendedFriends;

public class ShareEventAdapter extends BaseQuickAdapter<RecommendedFriends.DataBean, BaseViewHolder> {
    public ShareEventAdapter(@Nullable List<RecommendedFriends.DataBean> data) {
        super(R.layout.adapter_share_event, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendedFriends.DataBean item) {
        // Only the invite time has a fallback: when it is null the row shows a placeholder instead
        // of the labelled time, while the registration and order times are appended as they are.
        helper.setText(R.id.tv_adapter_share_tel, item.getR_telephone())
                .setText(R.id.tv_adapter_share_reg_time_1,item.getR_add_time()==null?"未知时间":"受邀时间"+ item.getR_add_time())
                .setText(R.id.tv_adapter_share_reg_time_2, "注册时间:" + item.getReg_time())
                .setText(R.id.tv_adapter_share_reg_time_3, "下单时间:" + item.getOrder_time());
        // Status 1, 2 and 3 map to pink, yellow and qing backgrounds labelled claim coupon,
        // register and order; any other value, including 0, gets a gray unknown badge.
        if (item.getStatus() == 1) {
            helper.getView(R.id.tv_adapter_share_statue).setBackgroundResource(R.drawable.corner_text_view_pink);
            helper.setText(R.id.tv_adapter_share_statue, "领券");
        } else if (item.getStatus() == 2) {
            helper.getView(R.id.tv_adapter_share_statue).setBackgroundResource(R.drawable.corner_text_view_yellow);
            helper.setText(R.id.tv_adapter_share_statue, "注册");
        } else if (item.getStatus() == 3) {
            helper.getView(R.id.tv_adapter_share_statue).setBackgroundResource(R.drawable.corner_text_view_qing);
            helper.setText(R.id.tv_adapter_share_statue, "下单");
        } else {
            helper.getView(R.id.tv_adapter_share_statue).setBackgroundResource(R.drawable.corner_text_view_gray);
            helper.setText(R.id.tv_adapter_share_statue, "未知");
        }
    }
}
