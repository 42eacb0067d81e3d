/*
 * Renders FiltrateBean filter options as buttons in a BaseQuickAdapter list. Each button shows the
 * item's name. The item's selected flag picks either a pink background with white text or a white
 * background with gray text. Button clicks are registered as child clicks, so the adapter's owner
 * decides what selecting means and must refresh the items after changing the flag.
 */
package jalvaria.eb.com.controler.guangguang.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.FiltrateBean;

public class FiltrateAdapter extends BaseQuickAdapter<FiltrateBean, BaseViewHolder> {

    private Context context;

    public FiltrateAdapter(Context context, @Nullable List<FiltrateBean> data) {
        super(R.layout.item_guanguang_filtrate, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FiltrateBean item) {
        helper.setText(R.id.btn_item_type, item.getName());
        Button buttonItem = (Button) helper.getView(R.id.btn_item_type);
        // Both branches set the background and the text colour, so a reused row never keeps the
        // previous item's style.
        if (item.isSelected()) {
            helper.getView(R.id.btn_item_type).setBackgroundResource(R.drawable.ic_btn_pink);
            ((Button) helper.getView(R.id.btn_item_type)).setTextColor(context.getResources().getColor(R.color.white));
        } else {
            helper.getView(R.id.btn_item_type).setBackgroundResource(R.drawable.ic_btn_white);
            ((Button) helper.getView(R.id.btn_item_type)).setTextColor(context.getResources().getColor(R.color.gray_normal));
        }

        // Lets the owner's child-click listener receive taps on this button.
        helper.addOnClickListener(R.id.btn_item_type);
    }
}
