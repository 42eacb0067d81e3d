/*
 * Looks up each bound view of the recharge package screen in the given source and casts it into
 * the matching field of the activity. Clicks on the return text and on the recharge button are
 * routed to the activity's onViewClicked through debouncing listeners. unbind clears the same five
 * fields.
 */
package jalvaria.eb.com.controler.personal;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import jalvaria.eb.com.R;

public class SelectRechargePackageActivity$$ViewBinder<T extends SelectRechargePackageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the description
    // string names the field and method it serves, so a layout without text_return stops binding
    // here.
    view = finder.findRequiredView(source, R.id.text_return, "field 'textReturn' and method 'onViewClicked'");
    target.textReturn = finder.castView(view, R.id.text_return, "field 'textReturn'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // fast double tap reaches onViewClicked once. The same handler serves both clickable views and
    // tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_right, "field 'textRight'");
    target.textRight = finder.castView(view, R.id.text_right, "field 'textRight'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.btn_immediate_recharge, "field 'btnImmediateRecharge' and method 'onViewClicked'");
    target.btnImmediateRecharge = finder.castView(view, R.id.btn_immediate_recharge, "field 'btnImmediateRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared; the click listeners set in bind stay attached to the
    // views.
    target.textReturn = null;
    target.textTitle = null;
    target.textRight = null;
    target.recyclerView = null;
    target.btnImmediateRecharge = null;
  }
}
