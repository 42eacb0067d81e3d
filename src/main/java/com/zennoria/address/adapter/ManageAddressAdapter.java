/*
 * Renders the user's receiving addresses. Each row shows the name, the phone and a space-joined
 * full address, and a checkbox reflects whether the address is the default. When both stored
 * coordinates are zero, a failure marker replaces the edit button. Clicks on the default toggle,
 * delete and edit views are registered with BaseQuickAdapter, so the owning screen receives them
 * as child clicks.
 */
package com.zennoria.address.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zennoria.address.R;
import com.zennoria.address.data.model.ReceivingAddressListBean;

import java.util.List;

/**
 * Lists the user's receiving addresses.
 */
public class ManageAddressAdapter extends BaseQuickAdapter<ReceivingAddressListBean.DataBean, BaseViewHolder> {
    public ManageAddressAdapter(@Nullable List<ReceivingAddressListBean.DataBean> data) {
        super(R.layout.adapter_manage_address_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceivingAddressListBean.DataBean item) {

        String d_name;
        String village;
        // Null district and village become empty strings, so the joined text never shows "null".
        // City and area are not guarded and must each hold at least one entry, because get(0) is
        // read from both.
        if (item.getD_name() == null) {
            d_name = "";
        } else {
            d_name = item.getD_name();
        }
        if (item.getVillage() == null) {
            village = "";
        } else {
            village = item.getVillage();
        }
        // For city A, area B, a null district, village C and address D, the text is "A B  C D",
        // with a double space where the district is empty.
        helper.setText(R.id.text_name, item.getName())
                .setText(R.id.text_phone, item.getTel())
                .setText(R.id.text_address, item.getCity().get(0).getName() + " " + item.getArea().get(0).getName() + " "
                        + d_name + " " + village + " " + item.getAddress());
        helper.addOnClickListener(R.id.linear_check_default).addOnClickListener(R.id.text_delete).addOnClickListener(R.id.text_edit);
        //设置是否为默认收货地址状态
        if (item.getDefaultX() == 1) {
            ((CheckBox) helper.getView(R.id.checkbox)).setChecked(true);
        } else {
            ((CheckBox) helper.getView(R.id.checkbox)).setChecked(false);
        }
        //接口返回经纬度同时为零，失败。
        if (item.getLat() == 0.00 && item.getLng() == 0.00) {
            // Latitude and longitude both exactly 0.00 mark a failed location, so the edit action
            // is hidden. Both branches set both views, so recycled rows are reset.
            helper.getView(R.id.iv_address_failed).setVisibility(View.VISIBLE);
            helper.getView(R.id.text_edit).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_address_failed).setVisibility(View.GONE);
            helper.getView(R.id.text_edit).setVisibility(View.VISIBLE);
        }
    }
}
