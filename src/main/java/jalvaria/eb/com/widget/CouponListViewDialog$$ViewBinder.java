/*
 * Binds CouponListViewDialog's recycler view and routes the close icon's clicks to
 * onCancelListener.
 */
package jalvaria.eb.com.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import jalvaria.eb.com.R;

public class CouponListViewDialog$$ViewBinder<T extends CouponListViewDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks this id, naming the field in the
    // error.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.<PullLoadMoreRecyclerView>castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onCancelListener'");
    // The debouncing listener drops clicks that arrive close together, so a double tap dismisses
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelListener();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared; the click listener remains attached to the close view.
    target.recyclerView = null;
  }
}
