/*
 * Binds the order-details screen's views to the activity's fields and wires the back text's click
 * to the activity's handler. bind looks up each view in the source by resource id, casts it to the
 * field's type and stores it on the target. unbind later sets all those fields back to null. The
 * ids and field names match the @Bind and @OnClick annotations on the activity.
 */
package jalvaria.eb.com.controler.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jalvaria.eb.com.R;

public class OrderWaitShipmentsDetailsActivity$$ViewBinder<T extends OrderWaitShipmentsDetailsActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each step looks up one view with findRequiredView, which throws if the id is absent. castView
   * then casts that view to the field's declared type. The quoted description names the field, so
   * a failure message says which binding broke.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, so each castView call gets the view that was
    // found just before it.
    View view;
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
    // This description names both the field and the click method because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.text_return, "field 'textReturn' and method 'onViewClicked'");
    target.textReturn = finder.castView(view, R.id.text_return, "field 'textReturn'");
    // ButterKnife's debouncing listener ignores rapid repeat taps. A quick double tap therefore
    // calls onViewClicked once rather than finishing the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_right, "field 'textRight'");
    target.textRight = finder.castView(view, R.id.text_right, "field 'textRight'");
    view = finder.findRequiredView(source, R.id.text_phone, "field 'textPhone'");
    target.textPhone = finder.castView(view, R.id.text_phone, "field 'textPhone'");
    view = finder.findRequiredView(source, R.id.text_content, "field 'textContent'");
    target.textContent = finder.castView(view, R.id.text_content, "field 'textContent'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    // Here the id and the field name differ: the view with id text_order_add_time is stored in
    // tv_add_time. The same holds for the delivery date on the next binding.
    view = finder.findRequiredView(source, R.id.text_order_add_time, "field 'tv_add_time'");
    target.tv_add_time = finder.castView(view, R.id.text_order_add_time, "field 'tv_add_time'");
    view = finder.findRequiredView(source, R.id.text_order_delivery_date, "field 'tv_delivery_date'");
    target.tv_delivery_date = finder.castView(view, R.id.text_order_delivery_date, "field 'tv_delivery_date'");
  }

  /**
   * Nulls the 18 fields that bind set, so the activity no longer holds its views. The click
   * listener attached in bind is left on the text_return view.
   */
  @Override
  public void unbind(T target) {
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
    target.textReturn = null;
    target.textTitle = null;
    target.textRight = null;
    target.textPhone = null;
    target.textContent = null;
    target.llContent = null;
    target.tv_add_time = null;
    target.tv_delivery_date = null;
  }
}
