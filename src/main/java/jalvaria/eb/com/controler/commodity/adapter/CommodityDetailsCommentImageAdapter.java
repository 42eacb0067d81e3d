/*
 * Draws one picture of a detail-page comment by loading BASE_HTTP_HEAD plus its relative url into
 * the row's image view with Picasso. CommodityDetailsCommentAdapter makes one instance for each
 * comment row.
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
import jalvaria.eb.com.data.model.CommodityDetailsBean;

public class CommodityDetailsCommentImageAdapter extends BaseQuickAdapter<CommodityDetailsBean.DataBean.CommentBean.PicturesBeanX, BaseViewHolder> {
    private Context context;

    public CommodityDetailsCommentImageAdapter(Context context, @Nullable List<CommodityDetailsBean.DataBean.CommentBean.PicturesBeanX> data) {
        super(R.layout.adapter_commodity_details_comment_image, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodityDetailsBean.DataBean.CommentBean.PicturesBeanX item) {
        // Pictures are resized to 252 by 252 pixels, a little larger than the 240 used by
        // AllEvaluateImageAdapter. The gray placeholder shows until the download completes.
        Picasso.with(context).load(BaseApi.BASE_HTTP_HEAD + item.getUrl())
                .placeholder(R.mipmap.main_icon_gray_unloaded_default)
                .resize(252, 252)
                .into((ImageView) helper.getView(R.id.image_comment));
    }
}
