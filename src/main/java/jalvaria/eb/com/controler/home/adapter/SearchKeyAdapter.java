/*
 * Lists hot search keywords, showing each item's title in an adapter_search_key row.
 */
package jalvaria.eb.com.controler.home.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.HotSearchBean;

public class SearchKeyAdapter extends BaseQuickAdapter<HotSearchBean.DataBean, BaseViewHolder> {

    public SearchKeyAdapter(@Nullable List<HotSearchBean.DataBean> data) {
        super(R.layout.adapter_search_key, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotSearchBean.DataBean item) {
        // Only the title is bound, and no child-click target is registered.
        helper.setText(R.id.text_content, item.getTitle());
    }
}
