/*
 * Binds CouponFragment's recycler view and its action text. A click on the text is sent to the
 * no-argument onViewClicked, and unbind sets both fields back to null.
 */
package jalvaria.eb.com.controler.personal.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jalvaria.eb.com.R;

public class CouponFragment$$ViewBinder<T extends CouponFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // The text view is both stored and given a debounced click listener, so a quick double tap
    // triggers at most one onViewClicked call.
    view = finder.findRequiredView(source, R.id.text_use, "field 'textUse' and method 'onViewClicked'");
    target.textUse = finder.castView(view, R.id.text_use, "field 'textUse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.textUse = null;
  }
}
