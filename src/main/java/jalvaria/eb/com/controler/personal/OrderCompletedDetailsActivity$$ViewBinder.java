/*
 * Connects OrderCompletedDetailsActivity to its layout. bind looks up each required view by
 * resource id in source, casts it to the type of the matching field and stores it on target.
 * unbind clears those same fields again. The back text, the logistics text and the evaluate button
 * also get click listeners, and all three forward to the one onViewClicked method, which tells
 * them apart by view id.
 */
package jalvaria.eb.com.controler.personal;

import android.view.View;

// Generated code from Butter Knife. Do not modify!
public class OrderCompletedDetailsActivity$$ViewBinder<T extends jalvaria.eb.com.controler.personal.OrderCompletedDetailsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView and castView throw as soon as an id is missing or a view has the wrong type.
   * So every id here must exist in the layout with a compatible widget. The quoted text names the
   * Java field and is used in that error message.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each castView call works on the view found by the line just before
    // it.
    View view;
    view = finder.findRequiredView(source, jalvaria.eb.com.R.id.text_return, "field 'textReturn' and method 'onViewClicked'");
    target.textReturn = finder.castView(view, jalvaria.eb.com.R.id.text_return, "field 'textReturn'");
    // Debouncing drops a click that arrives before the previous one has been handled, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, jalvaria.eb.com.R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, jalvaria.eb.com.R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, jalvaria.eb.com.R.id.text_right, "field 'textRight' and method 'onViewClicked'");
    target.textRight = finder.castView(view, jalvaria.eb.com.R.id.text_right, "field 'textRight'");
    // Same forwarding as for the back text; onViewClicked tells the two apart by view id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, jalvaria.eb.com.R.id.text_order_statue, "field 'textOrderStatue'");
    target.textOrderStatue = finder.castView(view, jalvaria.eb.com.R.id.text_order_statue, "field 'textOrderStatue'");
    view = finder.findRequiredView(source, jalvaria.eb.com.R.id.text_order_number, "field 'textOrderNumber'");
    target.textOrderNumber = finder.castView(view, jalvaria.eb.com.R.id.text_order_number, "field 'textOrderNumber'");
    view = finder.findRequiredView(source, jalvaria.eb.com.R.id.text_express_number, "field 'textExpressNumber'");
    target.textExpressNumber = finder.castView(view, jalvaria.eb.com.R.id.text_express_number, "field 'textExpressNumber'");
    view = finder.findRequiredView(source, jalvaria.eb.com.R.id.text_recipients, "field 'textRecipients'");
    target.textRecipients = finder.castView(view, jalvaria.eb.com.R.id.text_recipients, "field 'textRecipients'");
    view = finder.findRequiredView(source, jalvaria.eb.com.R.id.text_address, "field 'textAddress'");
    target.textAddress = finder.castView(view, jalvaria.eb.com.R.id.text_address, "field 'textAddress'");
    view = finder.findRequiredView(source, jalvaria.eb.com.R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, jalvaria.eb.com.R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, jalvaria.eb.com.R.id.text_remark, "field 'textRemark'");
    target.textRemark = finder.castView(view, jalvaria.eb.com.R.id.text_remark, "field 'textRemark'");
    view = finder.findRequiredView(source, jalvaria.eb.com.R.id.text_distribution_type, "field 'textDistributionType'");
    target.textDistributionType = finder.castView(view, jalvaria.eb.com.R.id.text_distribution_type, "field 'textDistributionType'");
    view = finder.findRequiredView(source, jalvaria.eb.com.R.id.ll_distribution_type, "field 'llDistributionType'");
    target.llDistributionType = finder.castView(view, jalvaria.eb.com.R.id.ll_distribution_type, "field 'llDistributionType'");
    view = finder.findRequiredView(source, jalvaria.eb.com.R.id.text_commodity_number, "field 'textCommodityNumber'");
    target.textCommodityNumber = finder.castView(view, jalvaria.eb.com.R.id.text_commodity_number, "field 'textCommodityNumber'");
    // The evaluate button is the third and last view given a click handler; all three share
    // onViewClicked.
    view = finder.findRequiredView(source, jalvaria.eb.com.R.id.btn_evaluate, "field 'btnEvaluate' and method 'onViewClicked'");
    target.btnEvaluate = finder.castView(view, jalvaria.eb.com.R.id.btn_evaluate, "field 'btnEvaluate'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, jalvaria.eb.com.R.id.text_phone, "field 'textPhone'");
    target.textPhone = finder.castView(view, jalvaria.eb.com.R.id.text_phone, "field 'textPhone'");
    view = finder.findRequiredView(source, jalvaria.eb.com.R.id.text_content, "field 'textContent'");
    target.textContent = finder.castView(view, jalvaria.eb.com.R.id.text_content, "field 'textContent'");
    view = finder.findRequiredView(source, jalvaria.eb.com.R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, jalvaria.eb.com.R.id.ll_content, "field 'llContent'");
    // From here to the end, the ids and field names differ, e.g. text_order_add_time fills
    // tv_add_time and tv_order_desc fills mTvDesc. The pairing comes from each field's @Bind
    // annotation, not from the names.
    view = finder.findRequiredView(source, jalvaria.eb.com.R.id.text_order_add_time, "field 'tv_add_time'");
    target.tv_add_time = finder.castView(view, jalvaria.eb.com.R.id.text_order_add_time, "field 'tv_add_time'");
    view = finder.findRequiredView(source, jalvaria.eb.com.R.id.text_order_delivery_date, "field 'tv_delivery_date'");
    target.tv_delivery_date = finder.castView(view, jalvaria.eb.com.R.id.text_order_delivery_date, "field 'tv_delivery_date'");
    view = finder.findRequiredView(source, jalvaria.eb.com.R.id.text_express_freight_name, "field 'mTvExpressFreightName'");
    target.mTvExpressFreightName = finder.castView(view, jalvaria.eb.com.R.id.text_express_freight_name, "field 'mTvExpressFreightName'");
    view = finder.findRequiredView(source, jalvaria.eb.com.R.id.ll_express_number, "field 'mLlExpressNumber'");
    target.mLlExpressNumber = finder.castView(view, jalvaria.eb.com.R.id.ll_express_number, "field 'mLlExpressNumber'");
    view = finder.findRequiredView(source, jalvaria.eb.com.R.id.ll_express_freight_name, "field 'mLlExpressFreightName'");
    target.mLlExpressFreightName = finder.castView(view, jalvaria.eb.com.R.id.ll_express_freight_name, "field 'mLlExpressFreightName'");
    view = finder.findRequiredView(source, jalvaria.eb.com.R.id.tv_order_desc, "field 'mTvDesc'");
    target.mTvDesc = finder.castView(view, jalvaria.eb.com.R.id.tv_order_desc, "field 'mTvDesc'");
  }

  /**
   * Nulls all 23 fields that bind set, so the activity stops referencing its views. The click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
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
    target.btnEvaluate = null;
    target.textPhone = null;
    target.textContent = null;
    target.llContent = null;
    target.tv_add_time = null;
    target.tv_delivery_date = null;
    target.mTvExpressFreightName = null;
    target.mLlExpressNumber = null;
    target.mLlExpressFreightName = null;
    target.mTvDesc = null;
  }
}
