/*
 * Looks up the view with id recyclerView in the given source through findRequiredView, casts it
 * and stores it in the fragment's recyclerView field.
 */
package jalvaria.eb.com.controler.personal.fragment;

import android.view.View;

import jalvaria.eb.com.R;

public class OrderWaitReceivingFragment$$ViewBinder<T extends jalvaria.eb.com.controler.personal.fragment.OrderWaitReceivingFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  /**
   * Clears the field so the fragment stops holding the view after unbind.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
