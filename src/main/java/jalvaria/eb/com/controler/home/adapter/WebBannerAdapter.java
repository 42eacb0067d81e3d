/*
 * Each page is a bare ImageView made in code, and Picasso loads the page's address into it,
 * showing the same gray placeholder while loading and on failure. setUrlList only swaps the list
 * reference. RecyclerView learns of the change only when the caller calls a notify method
 * afterwards. Taps are reported through the listener from setOnBannerItemClickListener; until one
 * is set, taps do nothing.
 */
package jalvaria.eb.com.controler.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import jalvaria.eb.com.R;
import jalvaria.eb.com.widget.banner.BannerLayout;

/**
 * The home banner's pages: one picture per web address, filling the banner. A tap on a page
 * tells the OnBannerItemClickListener its position, which is also the position in the lists the
 * addresses came from.
 */
public class WebBannerAdapter extends RecyclerView.Adapter<WebBannerAdapter.BannerViewHolder> {

    private Context context;
    /**
     * May be null, which getItemCount reports as zero pages.
     */
    private List<String> urlList;
    private BannerLayout.OnBannerItemClickListener onBannerItemClickListener;

    public WebBannerAdapter(Context context, List<String> urlList) {
        this.context = context;
        this.urlList = urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // RecyclerView.LayoutParams, because the view is attached directly to the RecyclerView.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the page and keeps the aspect ratio by cutting the edges off.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final BannerViewHolder holder, int position) {
        // Loading into a reused ImageView replaces Picasso's earlier request for it, so a recycled
        // page does not end up with the old picture.
        Picasso.with(context)
                .load(urlList.get(position))
                .placeholder(R.mipmap.main_icon_gray_unloaded_default)
                .error(R.mipmap.main_icon_gray_unloaded_default)
                .into(holder.imageView);
        // Every bind sets a new listener, replacing the one from the view's previous position.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not from the bind, because items can move
                // after binding. A tap that gets NO_POSITION, while the holder is removed or
                // changes are pending, is dropped.
                int adapterPosition = holder.getAdapterPosition();
                if (onBannerItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onBannerItemClickListener.onItemClick(adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return urlList == null ? 0 : urlList.size();
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        /**
         * The cached view is the holder's itemView, so no lookup is needed on bind.
         */
        final ImageView imageView;

        BannerViewHolder(ImageView itemView) {
            super(itemView);
            this.imageView = itemView;
        }
    }
}
