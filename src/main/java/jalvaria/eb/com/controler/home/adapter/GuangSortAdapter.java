/*
 * Shows each category's name and logo in an adapter_guangguang_sort cell. The logo is loaded from
 * the server base address, with a gray default icon as the fallback.
 */
package jalvaria.eb.com.controler.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

import ui.zennoria.com.network.data.config.BaseApi;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.GuangSortBean;

/**
 * 功能：分类
 */
public class GuangSortAdapter extends BaseQuickAdapter<GuangSortBean.DataBean, BaseViewHolder> {

    private Context context;

    public GuangSortAdapter(Context context, @Nullable List<GuangSortBean.DataBean> data) {
        super(R.layout.adapter_guangguang_sort, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GuangSortBean.DataBean item) {
        helper.setText(R.id.text_sort_name, item.getName());
        // A null or empty logo starts no load and shows the gray default icon.
        if(!TextUtils.isEmpty(item.getLogo())){
            // The logo path is appended to BaseApi.BASE_HTTP_HEAD and scaled to 100 by 100. If the
            // load fails, the same default icon is shown.
            Picasso.with(context).load(BaseApi.BASE_HTTP_HEAD+item.getLogo()).resize(100, 100).error(R.mipmap.main_icon_gray_unloaded_default).into((ImageView) helper.getView(R.id.image_sort));
        } else {
            ImageView imageView = helper.getView(R.id.image_sort);
            // A recycled view may still have a load pending from an earlier item. Cancelling it
            // keeps that load from later overwriting the default icon set on the next line.
            Picasso.with(context).cancelRequest(imageView);
            imageView.setImageResource(R.mipmap.main_icon_gray_unloaded_default);
        }
    }
}
