/*
 * Fills one comment row per item with the author name, time, text, a rating label, an avatar and,
 * when the comment has pictures, a four-column grid of them. Each bind builds a fresh grid adapter
 * for that row. Tapping a picture opens AlbumActivity with all of the row's picture URLs and the
 * index of the tapped one.
 */
package jalvaria.eb.com.controler.commodity.adapter;

import android.content.Context;
import android.content.Intent;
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

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.GetCommentBean;
import jalvaria.eb.com.gallery.ui.AlbumActivity;

public class AllEvaluateAdapter extends BaseQuickAdapter<GetCommentBean.DataBean, BaseViewHolder> {
    private Context context;

    public AllEvaluateAdapter(Context context, @Nullable List<GetCommentBean.DataBean> data) {
        super(R.layout.adapter_all_evaluate, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GetCommentBean.DataBean item) {
        // An empty or null nickname shows as "匿名". Star "1" maps to "差评", "3" maps to "中评", and
        // any other value, such as "5", maps to "好评". getStar() must not be null, because equals
        // is called on it.
        helper.setText(R.id.tv_content, TextUtils.isEmpty(item.getNickname()) ? "匿名" : item.getNickname())
                .setText(R.id.tv_time, item.getTime())
                .setText(R.id.tv_wenzhang, item.getContent())
                .setText(R.id.text_star, item.getStar().equals("1") ? "差评" : item.getStar().equals("3") ? "中评" : "好评");

        if (!TextUtils.isEmpty(item.getAvatars())) {
            Picasso.with(context).load(BaseApi.BASE_HTTP_HEAD + item.getAvatars())
                    .placeholder(R.mipmap.img_touxiang_default1)
                    .resize(96, 96)
                    .into((ImageView) helper.getView(R.id.img_picture));
        } else {
            // Rows are recycled, so a pending avatar request from an earlier row is cancelled
            // before the default image is set. Without this, that late download could overwrite
            // the default.
            ImageView avatarView = helper.getView(R.id.img_picture);
            Picasso.with(context).cancelRequest(avatarView);
            avatarView.setImageResource(R.mipmap.img_touxiang_default1);
        }

        // getPictures() must be non-null. An empty list hides the grid, so a recycled row does not
        // keep showing an earlier row's pictures.
        if (item.getPictures().size() == 0) {
            helper.getView(R.id.recyclerView).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.recyclerView).setVisibility(View.VISIBLE);
            RecyclerView recyclerView = helper.getView(R.id.recyclerView);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);

            AllEvaluateImageAdapter allEvaluateImageAdapter = new AllEvaluateImageAdapter(context, item.getPictures());

            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(allEvaluateImageAdapter);

            allEvaluateImageAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ArrayList<String> imageUri = new ArrayList<>();
                    // URLs are built from the row's pictures when the tap happens, each prefixed
                    // with BASE_HTTP_HEAD. Tapping the third picture sends index 2 together with
                    // all the URLs.
                    for (GetCommentBean.DataBean.PicturesBean picBean : item.getPictures()) {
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
}
