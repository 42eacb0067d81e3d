/*
 * Binds an AwaitPayActivity's views to its fields and routes their clicks, in the form of
 * ButterKnife's binder for that screen. bind looks up each required view by id in the source and
 * casts it into the matching field. For the two title texts, the three payment rows and the
 * confirm button, it also attaches a listener that forwards every click to the single
 * onViewClicked method, which switches on the view id. unbind nulls the same fourteen fields. bind
 * must run before any activity code reads those fields.
 */
package jalvaria.eb.com.controler.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jalvaria.eb.com.R;

public class AwaitPayActivity$$ViewBinder<T extends AwaitPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each cast and listener must be applied before the
    // next findRequiredView overwrites it.
    View view;
    // findRequiredView fails with this description when the id is absent from the layout, so a
    // layout missing any of these views breaks binding at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.text_return, "field 'textReturn' and method 'onViewClicked'");
    target.textReturn = finder.castView(view, R.id.text_return, "field 'textReturn'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not run onViewClicked twice.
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.money_symbol, "field 'moneySymbol'");
    target.moneySymbol = finder.castView(view, R.id.money_symbol, "field 'moneySymbol'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    // The three checkboxes get no listener; they change only when their row layouts are clicked
    // and the activity calls checkBox.
    view = finder.findRequiredView(source, R.id.checkbox_pay, "field 'checkboxPay'");
    target.checkboxPay = finder.castView(view, R.id.checkbox_pay, "field 'checkboxPay'");
    view = finder.findRequiredView(source, R.id.layout_pay, "field 'layoutPay' and method 'onViewClicked'");
    target.layoutPay = finder.castView(view, R.id.layout_pay, "field 'layoutPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox_alipay, "field 'checkboxAlipay'");
    target.checkboxAlipay = finder.castView(view, R.id.checkbox_alipay, "field 'checkboxAlipay'");
    view = finder.findRequiredView(source, R.id.layout_alipay, "field 'layoutAlipay' and method 'onViewClicked'");
    target.layoutAlipay = finder.castView(view, R.id.layout_alipay, "field 'layoutAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox_wechat, "field 'checkboxWechat'");
    target.checkboxWechat = finder.castView(view, R.id.checkbox_wechat, "field 'checkboxWechat'");
    view = finder.findRequiredView(source, R.id.layout_wechat, "field 'layoutWechat' and method 'onViewClicked'");
    target.layoutWechat = finder.castView(view, R.id.layout_wechat, "field 'layoutWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // recyclerView gets no click handler here; its rows come from the adapter the activity
    // attaches in initData.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.textReturn = null;
    target.textTitle = null;
    target.textRight = null;
    target.moneySymbol = null;
    target.money = null;
    target.tvMoney = null;
    target.checkboxPay = null;
    target.layoutPay = null;
    target.checkboxAlipay = null;
    target.layoutAlipay = null;
    target.checkboxWechat = null;
    target.layoutWechat = null;
    target.btnConfirm = null;
    target.recyclerView = null;
  }
}
