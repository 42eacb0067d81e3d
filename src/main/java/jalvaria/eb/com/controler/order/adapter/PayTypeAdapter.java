/*
 * Lists payment methods with a title and an icon, keeping one row checked while the list has rows;
 * callers read the choice through getSelectPosition.
 */
package jalvaria.eb.com.controler.order.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

import ui.zennoria.com.network.data.config.BaseApi;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.PayTypeBean;

public class PayTypeAdapter extends BaseQuickAdapter<PayTypeBean.DataBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first payment method is selected before any tap; no member here resets
     * it to none.
     */
    private int selectPosition = 0;
    private Context context;

    public PayTypeAdapter(Context context, @Nullable List<PayTypeBean.DataBean> data) {
        super(R.layout.adapter_pay_type, data);
        this.context = context;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, PayTypeBean.DataBean item) {
        if (selectPosition == helper.getAdapterPosition()) {
            ((CheckBox)helper.getView(R.id.checkbox_pay)).setChecked(true);
        }else {
            ((CheckBox)helper.getView(R.id.checkbox_pay)).setChecked(false);
        }
        helper.setText(R.id.name, item.getTitle());

        // The image path is joined to BaseApi.BASE_HTTP_HEAD and resized to 100 by 100 pixels.
        Picasso.with(context).load(BaseApi.BASE_HTTP_HEAD + item.getImage()).resize(100,100).into((ImageView) helper.getView(R.id.image));

        helper.getView(R.id.layout_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the already selected row does nothing, so a selection is never cleared.
                // A new choice triggers notifyDataSetChanged, so every checkbox is rebound against
                // the new position.
                if (selectPosition != helper.getAdapterPosition()){
                    selectPosition= helper.getAdapterPosition();
                    notifyDataSetChanged();
                }
            }
        });
    }
}
