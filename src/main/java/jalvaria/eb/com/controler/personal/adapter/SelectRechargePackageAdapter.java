/*
 * Shows recharge packages as a list in which at most one row shows a selection frame. That row is
 * the one whose adapter position equals selectPosition. Callers change the choice through
 * setSelectPosition and read it back through getSelectPosition.
 */
package jalvaria.eb.com.controler.personal.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.SelectRechargePackageBean;

public class SelectRechargePackageAdapter extends BaseQuickAdapter<SelectRechargePackageBean.DataBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first package appears selected before the user makes any choice.
     */
    private int selectPosition = 0;

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // Every row is rebound, because both the previously selected row and the newly selected
        // row must change their frame.
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public SelectRechargePackageAdapter(@Nullable List<SelectRechargePackageBean.DataBean> data) {
        super(R.layout.adapter_select_recharge_package, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectRechargePackageBean.DataBean item) {
        if (selectPosition == helper.getAdapterPosition()) {
            helper.getView(R.id.frame_select).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the space the frame takes up, so rows do not change size when the
            // selection moves.
            helper.getView(R.id.frame_select).setVisibility(View.INVISIBLE);
        }

        helper.setText(R.id.text_price, item.getMoney() + "元");
    }
}
