/*
 * Shows GetCommunBean entries in item_zitidian rows, each row displaying only the entry's address
 * text.
 */
package com.zennoria.address.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zennoria.address.R;
import com.zennoria.address.data.model.GetCommunBean;
import com.zennoria.address.data.model.ZitidianBean;

import java.util.List;

public class ZitidianAdapter extends BaseQuickAdapter<GetCommunBean.DataBean, BaseViewHolder> {
    private Context context;
    private List<ZitidianBean.ZitidianListBean> listBeans;

    public ZitidianAdapter(Context context, @Nullable List<GetCommunBean.DataBean> data) {
        super(R.layout.item_zitidian, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetCommunBean.DataBean item) {
        // A null item and a null address both produce empty text rather than a crash or "null",
        // and setting it every time also clears any text left on a recycled row.
        if (item != null) {
            ((TextView) helper.getView(R.id.tv_zitidian_content)).setText(item.getAddress() == null ? "" : item.getAddress());
        } else {
            ((TextView) helper.getView(R.id.tv_zitidian_content)).setText("");
        }
    }
}
