/*
 * Renders the comments shown on a product's detail page, row by row. It works like the full
 * comment list, but the time arrives in seconds and the picture grid is never hidden. Each row
 * gets a four-column grid whose spacing decoration is added only once per RecyclerView. A new
 * image adapter and click listener are attached on every bind, and tapping a picture opens
 * AlbumActivity at that picture.
 */
package jalvaria.eb.com.controler.commodity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import ui.zennoria.com.network.data.config.BaseApi;
import ui.zennoria.com.util.DateUtils;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.CommodityDetailsBean;
import jalvaria.eb.com.gallery.ui.AlbumActivity;

public class CommodityDetailsCommentAdapter extends BaseQuickAdapter<CommodityDetailsBean.DataBean.CommentBean, BaseViewHolder> {
    private Context context;

    public CommodityDetailsCommentAdapter(Context context, @Nullable List<CommodityDetailsBean.DataBean.CommentBean> data) {
        super(R.layout.adapter_commodity_details_comment, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommodityDetailsBean.DataBean.CommentBean item) {
        // getTime() is in seconds and is scaled to milliseconds for DateUtils. The long factor
        // keeps the arithmetic in long, so 1,500,000,000 s becomes 1,500,000,000,000 ms without
        // int overflow.
        helper.setText(R.id.tv_content, TextUtils.isEmpty(item.getNickname()) ? "匿名" : item.getNickname())
                .setText(R.id.tv_time, DateUtils.LongToDate(item.getTime()*1000L))
                .setText(R.id.tv_wenzhang, item.getContent())
                .setText(R.id.text_star, item.getStar().equals("1") ? "差评" : item.getStar().equals("3") ? "中评" : "好评");

        if (!TextUtils.isEmpty(item.getAvatars())){
            Picasso.with(context).load(BaseApi.BASE_HTTP_HEAD + item.getAvatars())
                    .placeholder(R.mipmap.img_touxiang_default1)
                    .resize(96, 96)
                    .into((ImageView) helper.getView(R.id.img_picture));
        } else {
            // A row without an avatar also goes through Picasso, which replaces any pending
            // request on that recycled view with the default image.
            Picasso.with(context).load(R.mipmap.img_touxiang_default1).into((ImageView) helper.getView(R.id.img_picture));
        }
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);

        CommodityDetailsCommentImageAdapter commodityDetailsCommentImageAdapter = new CommodityDetailsCommentImageAdapter(context, item.getPictures());

        recyclerView.setLayoutManager(gridLayoutManager);
        // Rows are recycled, so the tag records that this grid already has its decoration. Without
        // the tag, every bind would add another decoration and the gaps would keep growing.
        if (recyclerView.getTag(R.id.recyclerView) == null) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Offsets are raw pixels. The first picture gets 13 left and 5 right, the last
                    // gets 5 and 13, and the rest get 5 on each side. A single picture counts as
                    // the first, so it gets 13 and 5.
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.left = 13;
                        outRect.right = 5;
                    }else if (parent.getChildAdapterPosition(view) == parent.getLayoutManager().getItemCount() - 1){
                        outRect.left = 5;
                        outRect.right = 13;
                    }else {
                        outRect.left = 5;
                        outRect.right = 5;
                    }
                }
            });
            recyclerView.setTag(R.id.recyclerView, Boolean.TRUE);
        }
        // The adapter is replaced on every bind, so the grid always shows this row's pictures even
        // if the view held another row's pictures before.
        recyclerView.setAdapter(commodityDetailsCommentImageAdapter);
        commodityDetailsCommentImageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<String> imageUri = new ArrayList<>();
                for (CommodityDetailsBean.DataBean.CommentBean.PicturesBeanX picBean : item.getPictures()) {
                    imageUri.add(BaseApi.BASE_HTTP_HEAD + picBean.getUrl());
                }
                Intent intent = new Intent(context, AlbumActivity.class);
                intent.putExtra("extra_image", imageUri);
                intent.putExtra("extra_index", position);
                context.startActivity(intent);
            }
        });
    }
}
