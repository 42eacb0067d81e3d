/*
 * Binds the withdrawal screen's views to its fields and sends clicks on four of them to one
 * handler. bind looks up each view by resource id in source, casts it to the field's type and
 * stores it on the target. For the return text, submit button, list text and bank-update row, bind
 * also attaches a debouncing click listener that passes the clicked view to target.onViewClicked.
 * unbind clears the twelve fields, so bind must run before any field is read.
 */
package jalvaria.eb.com.controler.personal.partner;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jalvaria.eb.com.R;

public class ApplyWithdrawActivity$$ViewBinder<T extends jalvaria.eb.com.controler.personal.partner.ApplyWithdrawActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field, and the method where there is one, in that failure.
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    // castView converts the view to the field's declared type, so a layout view of the wrong type
    // fails here during binding rather than later when the field is used.
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_return, "field 'textReturn' and method 'onViewClicked'");
    target.textReturn = finder.castView(view, R.id.text_return, "field 'textReturn'");
    // All four click listeners call the same onViewClicked with the clicked view p0, and the
    // handler tells the views apart by their ids.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_apply_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_apply_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_apply_hint, "field 'mTvHint'");
    target.mTvHint = finder.castView(view, R.id.tv_apply_hint, "field 'mTvHint'");
    view = finder.findRequiredView(source, R.id.tv_apply_bank_no, "field 'mTvBankNo'");
    target.mTvBankNo = finder.castView(view, R.id.tv_apply_bank_no, "field 'mTvBankNo'");
    view = finder.findRequiredView(source, R.id.tv_apply_bank_name, "field 'mTvBankName'");
    target.mTvBankName = finder.castView(view, R.id.tv_apply_bank_name, "field 'mTvBankName'");
    view = finder.findRequiredView(source, R.id.tv_apply_bank_open_name, "field 'mTvBankOpenName'");
    target.mTvBankOpenName = finder.castView(view, R.id.tv_apply_bank_open_name, "field 'mTvBankOpenName'");
    view = finder.findRequiredView(source, R.id.ll_apply_bank_info, "field 'mLlBankInfo'");
    target.mLlBankInfo = finder.castView(view, R.id.ll_apply_bank_info, "field 'mLlBankInfo'");
    view = finder.findRequiredView(source, R.id.btn_apply_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_apply_submit, "field 'mBtnSubmit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_apply_price, "field 'mEtPrice'");
    target.mEtPrice = finder.castView(view, R.id.et_apply_price, "field 'mEtPrice'");
    view = finder.findRequiredView(source, R.id.tv_apply_list, "field 'mTvList' and method 'onViewClicked'");
    target.mTvList = finder.castView(view, R.id.tv_apply_list, "field 'mTvList'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_apply_bank_update, "field 'mLlBankUpdate' and method 'onViewClicked'");
    target.mLlBankUpdate = finder.castView(view, R.id.ll_apply_bank_update, "field 'mLlBankUpdate'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the fields are cleared here. The click listeners stay attached to the views and still
   * hold a reference to target.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.textReturn = null;
    target.mTvPrice = null;
    target.mTvHint = null;
    target.mTvBankNo = null;
    target.mTvBankName = null;
    target.mTvBankOpenName = null;
    target.mLlBankInfo = null;
    target.mBtnSubmit = null;
    target.mEtPrice = null;
    target.mTvList = null;
    target.mLlBankUpdate = null;
  }
}
