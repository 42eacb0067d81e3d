/*
 * Wires the views of the order details screen into the activity's fields and routes two of them to
 * its click handler. bind runs one find-then-cast pair for each view id and stores the result in
 * the matching field. unbind clears those same fields so the target no longer holds the views. The
 * target's fields must not be private, because they are assigned directly here.
 */
package jalvaria.eb.com.controler.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jalvaria.eb.com.R;

public class OrderObligationDetailsActivity$$ViewBinder<T extends jalvaria.eb.com.controler.personal.OrderObligationDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is absent from the source, and the quoted description names
   * the field or method in that error. castView then casts the found view to the field's declared
   * type, so a layout widget of the wrong type fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    // The description names both the field and the click method, because this one view fills
    // textReturn and also gets a listener.
    view = finder.findRequiredView(source, R.id.text_return, "field 'textReturn' and method 'onViewClicked'");
    target.textReturn = finder.castView(view, R.id.text_return, "field 'textReturn'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on back reaches
    // onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The view is passed through so onViewClicked can tell back from payment by its id.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_right, "field 'textRight'");
    target.textRight = finder.castView(view, R.id.text_right, "field 'textRight'");
    view = finder.findRequiredView(source, R.id.btn_payment, "field 'btnPayment' and method 'onViewClicked'");
    target.btnPayment = finder.castView(view, R.id.btn_payment, "field 'btnPayment'");
    // The payment button shares the same handler as back, so both clicks go through one switch on
    // the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_phone, "field 'textPhone'");
    target.textPhone = finder.castView(view, R.id.text_phone, "field 'textPhone'");
    view = finder.findRequiredView(source, R.id.text_content, "field 'textContent'");
    target.textContent = finder.castView(view, R.id.text_content, "field 'textContent'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    // The field names tv_add_time and tv_delivery_date differ from their ids, text_order_add_time
    // and text_order_delivery_date; the id alone decides which view is bound.
    view = finder.findRequiredView(source, R.id.text_order_add_time, "field 'tv_add_time'");
    target.tv_add_time = finder.castView(view, R.id.text_order_add_time, "field 'tv_add_time'");
    view = finder.findRequiredView(source, R.id.text_order_delivery_date, "field 'tv_delivery_date'");
    target.tv_delivery_date = finder.castView(view, R.id.text_order_delivery_date, "field 'tv_delivery_date'");
  }

  /**
   * Only the bound fields are nulled here; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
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
    target.textRight = null;
    target.btnPayment = null;
    target.textTitle = null;
    target.textPhone = null;
    target.textContent = null;
    target.llContent = null;
    target.tv_add_time = null;
    target.tv_delivery_date = null;
  }
}
