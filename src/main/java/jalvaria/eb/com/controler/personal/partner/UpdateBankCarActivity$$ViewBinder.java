/*
 * Binds the bank-card form. The title, the back text and the three inputs for card number, bank
 * name and holder name are stored in activity fields. The back text and the submit button both
 * send clicks to one onViewClicked, which tells them apart by view id. unbind clears the five
 * stored fields.
 */
package jalvaria.eb.com.controler.personal.partner;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jalvaria.eb.com.R;

public class UpdateBankCarActivity$$ViewBinder<T extends UpdateBankCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_return, "field 'textReturn' and method 'onViewClicked'");
    target.textReturn = finder.castView(view, R.id.text_return, "field 'textReturn'");
    // Both listeners in this method forward through debouncing to the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_bank_no, "field 'mEtBankNo'");
    target.mEtBankNo = finder.castView(view, R.id.et_bank_no, "field 'mEtBankNo'");
    view = finder.findRequiredView(source, R.id.et_bank_name, "field 'mEtBankName'");
    target.mEtBankName = finder.castView(view, R.id.et_bank_name, "field 'mEtBankName'");
    view = finder.findRequiredView(source, R.id.et_bank_open_name, "field 'mEtBankOpenName'");
    target.mEtBankOpenName = finder.castView(view, R.id.et_bank_open_name, "field 'mEtBankOpenName'");
    // The submit button is looked up only to attach its listener. It has no field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_bank_submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.textTitle = null;
    target.textReturn = null;
    target.mEtBankNo = null;
    target.mEtBankName = null;
    target.mEtBankOpenName = null;
  }
}
