/*
 * Binds and releases the fragment's recyclerView field for ButterKnife: bind looks up the required
 * view by id, failing with the field name when it is absent, then casts and assigns it, and unbind
 * clears that reference.
 */
package jalvaria.eb.com.controler.personal.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import jalvaria.eb.com.R;

public class OrderObligationFragment$$ViewBinder<T extends jalvaria.eb.com.controler.personal.fragment.OrderObligationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
