/*
 * Binds address search results (LocationBean) to adapter_search_address rows, each showing a
 * title, a content line and a distance string. Rows whose isContains flag is 1 are drawn in dark
 * color_33 and all others in grey color_99. This is the same rule the choose-address list uses,
 * extended here to the distance text. The context from the constructor supplies the colour
 * resources.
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
 * Lists address search results with their distance; entries outside the service area are greyed out.
 */
public class SearchAddressAdapter extends BaseQuickAdapter<LocationBean, BaseViewHolder> {
    private Context mContext;

    public SearchAddressAdapter(Context context, @Nullable List<LocationBean> data) {
        super(R.layout.adapter_search_address, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LocationBean item) {
        // All three text views are recoloured in both branches, so a recycled row never carries
        // over the colour of the item it last showed.
        if (item.getIsContains() == 1) {
            ((TextView) helper.getView(R.id.adapter_address_title)).setTextColor(mContext.getResources().getColor(R.color.color_33));
            ((TextView) helper.getView(R.id.adapter_address_content)).setTextColor(mContext.getResources().getColor(R.color.color_33));
            ((TextView) helper.getView(R.id.tv_adapter_distance)).setTextColor(mContext.getResources().getColor(R.color.color_33));

        } else {
            ((TextView) helper.getView(R.id.adapter_address_title)).setTextColor(mContext.getResources().getColor(R.color.color_99));
            ((TextView) helper.getView(R.id.adapter_address_content)).setTextColor(mContext.getResources().getColor(R.color.color_99));
            ((TextView) helper.getView(R.id.tv_adapter_distance)).setTextColor(mContext.getResources().getColor(R.color.color_99));
        }
        // Address and content are joined with no separator, so address "X" and content "Y" give
        // "XY". The distance string is shown exactly as the bean holds it.
        helper.setText(R.id.adapter_address_title, item.getTitle())
                .setText(R.id.adapter_address_content, item.getAddress() + item.getContent())
                .setText(R.id.tv_adapter_distance, item.getDistance());

    }
}
