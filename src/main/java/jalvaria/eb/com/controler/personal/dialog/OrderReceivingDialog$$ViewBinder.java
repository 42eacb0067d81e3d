/*
 * Connects OrderReceivingDialog's close icon, confirm button and order-number text to views found
 * in the source. Clicks on both the icon and the button go to onViewClicked, which tells them
 * apart by view id. unbind sets all three fields to null.
 */
package jalvaria.eb.com.controler.personal.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jalvaria.eb.com.R;

public class OrderReceivingDialog$$ViewBinder<T extends OrderReceivingDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = finder.findRequiredView(source, R.id.iv_dialog_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = finder.castView(view, R.id.iv_dialog_close, "field 'mIvClose'");
    // The debouncing listener stops a quick double tap from calling onViewClicked twice before the
    // first click is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_dialog_confirm_receiving, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_dialog_confirm_receiving, "field 'mBtnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view only gets a field; it has no click handler.
    view = finder.findRequiredView(source, R.id.tv_dialog_order_sn, "field 'mTvOrderSn'");
    target.mTvOrderSn = finder.castView(view, R.id.tv_dialog_order_sn, "field 'mTvOrderSn'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the dialog no longer holds these views, so any use of the fields after this
    // point would find them null.
    target.mIvClose = null;
    target.mBtnConfirm = null;
    target.mTvOrderSn = null;
  }
}
