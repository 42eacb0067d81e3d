/*
 * Wires BalanceActivity to its layout. bind looks up six views by id and casts each into the
 * matching field of the target. It gives the return and recharge views debounced click listeners
 * that both call onViewClicked with the clicked view, and unbind nulls the same six fields. Each
 * lookup carries a description of the field and method, so a missing view can be reported by name.
 */
package jalvaria.eb.com.controler.personal;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import jalvaria.eb.com.R;

public class BalanceActivity$$ViewBinder<T extends BalanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_return, "field 'textReturn' and method 'onViewClicked'");
    target.textReturn = finder.castView(view, R.id.text_return, "field 'textReturn'");
    // DebouncingOnClickListener filters out a click that follows too closely on an earlier one, so
    // a quick double tap reaches onViewClicked once.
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
    view = finder.findRequiredView(source, R.id.text_balance, "field 'textBalance'");
    target.textBalance = finder.castView(view, R.id.text_balance, "field 'textBalance'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.text_recharge, "field 'textRecharge' and method 'onViewClicked'");
    target.textRecharge = finder.castView(view, R.id.text_recharge, "field 'textRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Drops the view references so the activity no longer holds its views; the listeners set in bind
   * are not removed from the views.
   */
  @Override public void unbind(T target) {
    target.textReturn = null;
    target.textTitle = null;
    target.textRight = null;
    target.textBalance = null;
    target.recyclerView = null;
    target.textRecharge = null;
  }
}
