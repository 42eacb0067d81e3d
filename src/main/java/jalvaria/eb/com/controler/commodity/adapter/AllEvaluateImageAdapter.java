/*
 * Shows each picture of a comment as one image, loaded with Picasso from BASE_HTTP_HEAD plus the
 * picture's relative url. AllEvaluateAdapter makes one instance for each comment row that has
 * pictures.
 */
package jalvaria.eb.com.controler.commodity.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

import ui.zennoria.com.network.data.config.BaseApi;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.GetCommentBean;

public class AllEvaluateImageAdapter extends BaseQuickAdapter<GetCommentBean.DataBean.PicturesBean, BaseViewHolder> {
    private Context context;

    public AllEvaluateImageAdapter(Context context, @Nullable List<GetCommentBean.DataBean.PicturesBean> data) {
        super(R.layout.adapter_commodity_details_comment_image, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetCommentBean.DataBean.PicturesBean item) {
        // Images are resized to 240 by 240 pixels before display, and the gray placeholder shows
        // while the download runs.
        Picasso.with(context).load(BaseApi.BASE_HTTP_HEAD + item.getUrl())
                .placeholder(R.mipmap.main_icon_gray_unloaded_default)
                .resize(240, 240)
                .into((ImageView) helper.getView(R.id.image_comment));
    }
}
