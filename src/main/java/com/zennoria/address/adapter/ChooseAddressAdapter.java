/*
 * Binds each LocationBean in a list of candidate addresses to an adapter_choose_address row;
 * BaseQuickAdapter calls convert once for each row it binds. The context passed to the constructor
 * is used only to look up colour resources during convert.
 */
package com.zennoria.address.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zennoria.address.R;
import com.zennoria.address.bean.LocationBean;

import java.util.List;

/**
 * Lists candidate addresses; entries outside the service area are greyed out.
 */
public class ChooseAddressAdapter extends BaseQuickAdapter<LocationBean, BaseViewHolder> {

    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, LocationBean item) {
        // An isContains value of 1 gives dark color_33 text, and any other value gives grey
        // color_99. Both branches set both views, so a recycled row never keeps the colour of the
        // item it showed before.
        if (item.getIsContains() == 1) {
            ((TextView) helper.getView(R.id.adapter_address_title)).setTextColor(context.getResources().getColor(R.color.color_33));
            ((TextView) helper.getView(R.id.adapter_address_content)).setTextColor(context.getResources().getColor(R.color.color_33));

        } else {
            ((TextView) helper.getView(R.id.adapter_address_title)).setTextColor(context.getResources().getColor(R.color.color_99));
            ((TextView) helper.getView(R.id.adapter_address_content)).setTextColor(context.getResources().getColor(R.color.color_99));
        }
        helper.setText(R.id.adapter_address_title, item.getTitle())
                .setText(R.id.adapter_address_content, item.getContent());
    }

    public ChooseAddressAdapter(Context context, @Nullable List<LocationBean> data) {
        // The layout id goes to BaseQuickAdapter, which inflates it for every row; data may be
        // null.
        super(R.layout.adapter_choose_address, data);
        this.context = context;
    }


}
