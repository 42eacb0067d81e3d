/*
 * Binds the refund screen's view fields by looking each id up in the given source and casting it
 * to the field's type, and sends clicks on three of those views to the activity's onViewClicked.
 * bind must run before the activity reads any of these fields. unbind clears the same fields
 * again. Each lookup is required, so a missing id makes bind fail instead of leaving a field null.
 */
package jalvaria.eb.com.controler.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jalvaria.eb.com.R;

/**
 * T is bounded by the activity type, so this binder also serves subclasses of that activity.
 */
public class ApplyReturnsRefundActivity$$ViewBinder<T extends jalvaria.eb.com.controler.order.ApplyReturnsRefundActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings are used only in error messages when a lookup or a cast fails, so a
   * bad id shows up as the named field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_return, "field 'textReturn' and method 'onViewClicked'");
    target.textReturn = finder.castView(view, R.id.text_return, "field 'textReturn'");
    // The debouncing listener ignores a second click that comes before the first has been handled,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_right, "field 'textRight'");
    target.textRight = finder.castView(view, R.id.text_right, "field 'textRight'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.text_commodity_number, "field 'textCommodityNumber'");
    target.textCommodityNumber = finder.castView(view, R.id.text_commodity_number, "field 'textCommodityNumber'");
    view = finder.findRequiredView(source, R.id.text_refund_state, "field 'textRefundState'");
    target.textRefundState = finder.castView(view, R.id.text_refund_state, "field 'textRefundState'");
    view = finder.findRequiredView(source, R.id.text_refund_price, "field 'textRefundPrice'");
    target.textRefundPrice = finder.castView(view, R.id.text_refund_price, "field 'textRefundPrice'");
    view = finder.findRequiredView(source, R.id.text_refund_cause, "field 'textRefundCause'");
    target.textRefundCause = finder.castView(view, R.id.text_refund_cause, "field 'textRefundCause'");
    // All three clickable views share one handler, and the activity tells them apart by view id.
    // Changing an id here also means changing the switch there.
    view = finder.findRequiredView(source, R.id.ll_refund_cause, "field 'llRefundCause' and method 'onViewClicked'");
    target.llRefundCause = finder.castView(view, R.id.ll_refund_cause, "field 'llRefundCause'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_confirm_refund, "field 'textConfirmRefund' and method 'onViewClicked'");
    target.textConfirmRefund = finder.castView(view, R.id.text_confirm_refund, "field 'textConfirmRefund'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field set in bind, so the target no longer holds these views. The click listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.textReturn = null;
    target.textTitle = null;
    target.textRight = null;
    target.recyclerView = null;
    target.textCommodityNumber = null;
    target.textRefundState = null;
    target.textRefundPrice = null;
    target.textRefundCause = null;
    target.llRefundCause = null;
    target.textConfirmRefund = null;
  }
}
