/*
 * Connects an OrderWaitReceivingDetailsActivity to its layout. bind looks up each view by resource
 * id in the given source, casts it to the type of the matching field on the target and stores it
 * there. For three of those views it also installs a click listener that forwards to the target's
 * onViewClicked. unbind reverses this by clearing every field that bind set. bind must run before
 * the target reads any of these fields, and after unbind they are all null, so nothing should
 * touch them then.
 */
package jalvaria.eb.com.controler.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jalvaria.eb.com.R;

/**
 * The type parameter lets the binder fill the fields of this activity or of any subclass of it.
 * The fields have no access modifier, so this class in the same package can assign them directly.
 */
public class OrderWaitReceivingDetailsActivity$$ViewBinder<T extends OrderWaitReceivingDetailsActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each found view is stored in its field, and gets
        // its listener if it has one, before the next lookup overwrites the local.
        View view;
        // findRequiredView fails instead of returning null when the id is absent, and the
        // description string names the field and method for that error. A layout missing any of
        // these ids therefore stops binding here rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.text_return, "field 'textReturn' and method 'onViewClicked'");
        // castView checks the found view against the field's declared type, here TextView, and
        // fails with the same description on a mismatch.
        target.textReturn = finder.castView(view, R.id.text_return, "field 'textReturn'");
        // DebouncingOnClickListener ignores a click that arrives right after another accepted
        // click, so a quick double tap on the back label calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
        target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
        view = finder.findRequiredView(source, R.id.text_right, "field 'textRight' and method 'onViewClicked'");
        target.textRight = finder.castView(view, R.id.text_right, "field 'textRight'");
        // This is the same forwarding as for the back label. onViewClicked tells its callers apart
        // by view id, so all three listeners can share one target method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_order_statue, "field 'textOrderStatue'");
        target.textOrderStatue = finder.castView(view, R.id.text_order_statue, "field 'textOrderStatue'");
        view = finder.findRequiredView(source, R.id.text_order_number, "field 'textOrderNumber'");
        target.textOrderNumber = finder.castView(view, R.id.text_order_number, "field 'textOrderNumber'");
        view = finder.findRequiredView(source, R.id.text_express_number, "field 'textExpressNumber'");
        target.textExpressNumber = finder.castView(view, R.id.text_express_number, "field 'textExpressNumber'");
        view = finder.findRequiredView(source, R.id.text_recipients, "field 'textRecipients'");
        target.textRecipients = finder.castView(view, R.id.text_recipients, "field 'textRecipients'");
        view = finder.findRequiredView(source, R.id.text_address, "field 'textAddress'");
        target.textAddress = finder.castView(view, R.id.text_address, "field 'textAddress'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.text_remark, "field 'textRemark'");
        target.textRemark = finder.castView(view, R.id.text_remark, "field 'textRemark'");
        view = finder.findRequiredView(source, R.id.text_distribution_type, "field 'textDistributionType'");
        target.textDistributionType = finder.castView(view, R.id.text_distribution_type, "field 'textDistributionType'");
        view = finder.findRequiredView(source, R.id.ll_distribution_type, "field 'llDistributionType'");
        target.llDistributionType = finder.castView(view, R.id.ll_distribution_type, "field 'llDistributionType'");
        view = finder.findRequiredView(source, R.id.text_commodity_number, "field 'textCommodityNumber'");
        target.textCommodityNumber = finder.castView(view, R.id.text_commodity_number, "field 'textCommodityNumber'");
        view = finder.findRequiredView(source, R.id.btn_confirm_receiving, "field 'btnConfirmReceiving' and method 'onViewClicked'");
        target.btnConfirmReceiving = finder.castView(view, R.id.btn_confirm_receiving, "field 'btnConfirmReceiving'");
        // The confirm-receiving button also forwards to onViewClicked, and the debounce drops a
        // rapid second tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_phone, "field 'textPhone'");
        target.textPhone = finder.castView(view, R.id.text_phone, "field 'textPhone'");
        view = finder.findRequiredView(source, R.id.text_content, "field 'textContent'");
        target.textContent = finder.castView(view, R.id.text_content, "field 'textContent'");
        view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
        target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
        // Here the field name differs from the id (text_order_add_time goes into tv_add_time).
        // Renaming either one means updating the lookup, the cast and the description string
        // together.
        view = finder.findRequiredView(source, R.id.text_order_add_time, "field 'tv_add_time'");
        target.tv_add_time = finder.castView(view, R.id.text_order_add_time, "field 'tv_add_time'");
        view = finder.findRequiredView(source, R.id.text_order_delivery_date, "field 'tv_delivery_date'");
        target.tv_delivery_date = finder.castView(view, R.id.text_order_delivery_date, "field 'tv_delivery_date'");
        view = finder.findRequiredView(source, R.id.text_express_freight_name, "field 'mTvExpressFreightName'");
        target.mTvExpressFreightName = finder.castView(view, R.id.text_express_freight_name, "field 'mTvExpressFreightName'");
        view = finder.findRequiredView(source, R.id.ll_express_freight_name, "field 'mLlExpressFreightName'");
        target.mLlExpressFreightName = finder.castView(view, R.id.ll_express_freight_name, "field 'mLlExpressFreightName'");
    }

    @Override
    public void unbind(T target) {
        target.textReturn = null;
        target.textTitle = null;
        target.textRight = null;
        target.textOrderStatue = null;
        target.textOrderNumber = null;
        target.textExpressNumber = null;
        target.textRecipients = null;
        target.textAddress = null;
        target.recyclerView = null;
        target.textRemark = null;
        target.textDistributionType = null;
        target.llDistributionType = null;
        target.textCommodityNumber = null;
        target.btnConfirmReceiving = null;
        target.textPhone = null;
        target.textContent = null;
        target.llContent = null;
        target.tv_add_time = null;
        target.tv_delivery_date = null;
        target.mTvExpressFreightName = null;
        target.mLlExpressFreightName = null;
    }
}
