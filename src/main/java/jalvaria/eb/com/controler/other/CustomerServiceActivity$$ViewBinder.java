/*
 * Wires CustomerServiceActivity to its six views: bind looks up each required view in source and
 * casts it into the matching field. On the return, copy and call views it installs a debounced
 * listener that passes the clicked view to onViewClicked, which tells them apart by id. unbind
 * nulls all six fields.
 */
package jalvaria.eb.com.controler.other;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jalvaria.eb.com.R;

public class CustomerServiceActivity$$ViewBinder<T extends jalvaria.eb.com.controler.other.CustomerServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, so the layout must contain every
    // one of these views.
    view = finder.findRequiredView(source, R.id.text_return, "field 'textReturn' and method 'onViewClicked'");
    target.textReturn = finder.castView(view, R.id.text_return, "field 'textReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    // The phone and WeChat text views get no listener; the activity only reads and writes their
    // text.
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'mTvTel'");
    target.mTvTel = finder.castView(view, R.id.tv_tel, "field 'mTvTel'");
    view = finder.findRequiredView(source, R.id.tv_wechat, "field 'mTvWechat'");
    target.mTvWechat = finder.castView(view, R.id.tv_wechat, "field 'mTvWechat'");
    view = finder.findRequiredView(source, R.id.btn_copy, "field 'mBtnCopy' and method 'onViewClicked'");
    target.mBtnCopy = finder.castView(view, R.id.btn_copy, "field 'mBtnCopy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_tel, "field 'mBtnTel' and method 'onViewClicked'");
    target.mBtnTel = finder.castView(view, R.id.btn_tel, "field 'mBtnTel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.textReturn = null;
    target.textTitle = null;
    target.mTvTel = null;
    target.mTvWechat = null;
    target.mBtnCopy = null;
    target.mBtnTel = null;
  }
}
