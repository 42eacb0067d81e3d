/*
 * Shows favourited goods in swipeable rows. In edit mode each row also has a checkbox, and its
 * state is written back into the bound item. setEdit changes the shared isEdit flag and rebinds
 * every row. convert reads that flag to switch between checkbox selection and left swipe, then
 * fills in name, price, sales count and a thumbnail. It also registers the delete button and the
 * goods area as child click targets for the host's item-child listener.
 */
package jalvaria.eb.com.controler.personal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.squareup.picasso.Picasso;

import java.util.List;

import ui.zennoria.com.network.data.config.BaseApi;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.override.CollectionListOverrideBean;

/**
 * 收藏
 */

public class CollectionAdapter extends BaseQuickAdapter<CollectionListOverrideBean, BaseViewHolder> {
    private Context context;
    /**
     * This is edit mode, where checkboxes are shown and left swipe is off. It is read by every
     * convert call.
     */
    private boolean isEdit = false;

    public CollectionAdapter(Context context, @Nullable List<CollectionListOverrideBean> data) {
        super(R.layout.adapter_collection, data);
        this.context = context;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        // A full rebind is needed because each row's checkbox visibility and swipe mode are set
        // only in convert.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionListOverrideBean item) {
        ((CheckBox) helper.getView(R.id.checkbox)).setChecked(item.isCheck());
        if (isEdit) {
            helper.getView(R.id.checkbox).setVisibility(View.VISIBLE);
            ((SwipeMenuLayout)(helper.getView(R.id.swipe))).setLeftSwipe(false);
        } else {
            helper.getView(R.id.checkbox).setVisibility(View.GONE);
            ((SwipeMenuLayout)(helper.getView(R.id.swipe))).setLeftSwipe(true);
        }
        helper.addOnClickListener(R.id.btn_delete)
        .addOnClickListener(R.id.ll_good);
        helper.setText(R.id.text_name, item.getListBean().getName())
                .setText(R.id.text_price, "￥" + item.getListBean().getMoney())
                .setText(R.id.text_payment_number, item.getListBean().getSales_volume() + "人已付款");
        // The image URL is BaseApi.BASE_HTTP_HEAD joined with the item's relative thumb path, and
        // the image is scaled to 276 by 276 pixels.
        Picasso.with(context)
                .load(BaseApi.BASE_HTTP_HEAD + item.getListBean().getThumb())
                .resize(276, 276)
                .into((ImageView) helper.getView(R.id.image_photo));
        ((CheckBox) helper.getView(R.id.checkbox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The flag is stored on the item at the holder's current adapter position, so the
                // selection survives scrolling and the host can read it back through getData.
                if (isChecked) {
                    getData().get(helper.getAdapterPosition()).setCheck(true);
                } else {
                    getData().get(helper.getAdapterPosition()).setCheck(false);
                }
            }
        });

    }
}
